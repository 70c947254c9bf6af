// Stand-in for Minecraft's SimpleBlockFeature: places one block state, taken from its provider.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class SimpleBlockFeature extends Feature {
    private final BlockStateProvider toPlace;

    public SimpleBlockFeature(BlockStateProvider toPlace) {
        this.toPlace = toPlace;
    }

    public BlockStateProvider toPlace() {
        return toPlace;
    }

    @Override
    public String toString() {
        return "SimpleBlockFeature{" + toPlace + "}";
    }
}
