// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    private Mth() {}

    /** A stable hash of a position, the same every time for the same block. */
    public static long getSeed(Vec3i pos) {
        long seed = (long) (pos.getX() * 3129871) ^ (long) pos.getZ() * 116129781L ^ (long) pos.getY();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }
}
