// Stand-in for Minecraft's RarityFilter: keeps a position with a chance of one in `chance`.
package net.minecraft.world.level.levelgen.placement;

public record RarityFilter(int chance) implements PlacementModifier {
    public static RarityFilter onAverageOnceEvery(int chance) {
        return new RarityFilter(chance);
    }
}
