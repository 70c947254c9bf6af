// Stand-in for Minecraft's DeltaTracker: how far the frame is between two game ticks.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = ignoreFrozenGame -> 0.0F;

    /** The fraction of a tick (0..1) since the last game tick. */
    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
