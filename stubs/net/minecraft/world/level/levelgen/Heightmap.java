// Stand-in for Minecraft's Heightmap: the kinds of column height a level answers.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    public enum Types {
        WORLD_SURFACE,
        WORLD_SURFACE_WG,
        MOTION_BLOCKING
    }
}
