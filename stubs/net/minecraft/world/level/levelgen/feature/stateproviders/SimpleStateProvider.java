// Stand-in for Minecraft's SimpleStateProvider: always the same block state.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.world.level.block.state.BlockState;

public class SimpleStateProvider extends BlockStateProvider {
    private final BlockState state;

    protected SimpleStateProvider(BlockState state) {
        this.state = state;
    }

    public BlockState state() {
        return state;
    }

    @Override
    public String toString() {
        return "SimpleStateProvider{" + state + "}";
    }
}
