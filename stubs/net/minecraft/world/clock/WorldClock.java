// Stand-in for Minecraft's WorldClock: a clock of the world (an entry of the world_clock registry); the clock manager keeps its ticks.
package net.minecraft.world.clock;

public final class WorldClock {
}
