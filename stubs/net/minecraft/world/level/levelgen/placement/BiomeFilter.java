// Stand-in for Minecraft's BiomeFilter: keeps a position only if its biome lists the feature being placed.
package net.minecraft.world.level.levelgen.placement;

public record BiomeFilter() implements PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() {
        return INSTANCE;
    }
}
