// Stand-in for Minecraft's BlockStateProvider: the block state a feature places.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public static SimpleStateProvider of(Block block) {
        return of(block.defaultBlockState());
    }

    public static SimpleStateProvider of(BlockState state) {
        return new SimpleStateProvider(state);
    }
}
