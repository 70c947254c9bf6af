// Stand-in for Minecraft's EntityBlock: a block that carries a block entity, and optionally ticks it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public interface EntityBlock {
    /** The block entity for a state of this block placed at pos; null when that state has none. */
    @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state);

    /** What the level runs every tick for the block entity; null for none. */
    default <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                           BlockEntityType<T> type) {
        return null;
    }
}
