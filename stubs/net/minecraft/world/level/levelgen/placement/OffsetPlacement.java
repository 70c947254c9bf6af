// Stand-in for Minecraft's random offset placement: shifts each position by triangular-distributed offsets.
package net.minecraft.world.level.levelgen.placement;

/** Offsets up to {@code xzSpread} sideways and {@code ySpread} vertically, most often near zero. */
public record OffsetPlacement(int xzSpread, int ySpread) implements PlacementModifier {
    public static OffsetPlacement ofTriangle(int xzSpread, int ySpread) {
        return new OffsetPlacement(xzSpread, ySpread);
    }
}
