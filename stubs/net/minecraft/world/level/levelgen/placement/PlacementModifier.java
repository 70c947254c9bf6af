// Stand-in for Minecraft's PlacementModifier: one step that turns a placed feature's positions into others, held as data.
package net.minecraft.world.level.levelgen.placement;

public interface PlacementModifier {}
