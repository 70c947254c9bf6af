package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.soil.SoilManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Farmland under mulch. Landing on it is not trampling — the block only
 * applies fall damage and stays as it is.
 */
public class MulchedFarmlandBlock extends FarmlandBlock {
    public MulchedFarmlandBlock(BlockBehaviour.Properties properties) {
        super(Blocks.DIRT, properties);
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        // Apply only the fall damage; skip the farmland trampling logic.
        entity.causeFallDamage(fallDistance * (1.0F - getFallDistanceReduction()), 1.0F, entity.damageSources().fall());
    }

    @Override
    public void turnToBaseBlock(@Nullable Entity entity, BlockState state, Level level, BlockPos pos) {
        // The soil record is only changed on the server.
        if (!level.isClientSide()) {
            // Clear the recorded mulch when the block reverts.
            SoilManager.update(level, pos, soil -> soil.withMulch(0));
        }
        // The mulch is cleared before the block changes, while the position still holds this
        // block.
        super.turnToBaseBlock(entity, state, level, pos);
    }
}
