package io.github.dralanex.regenerativeagriculture.block;

import com.mojang.serialization.MapCodec;

import io.github.dralanex.regenerativeagriculture.greenhouse.Mold;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A crop lost to mold. It never grows and drops nothing; on its random ticks the mold may spread
 * to a neighbouring crop that stands in the same humid shelter.
 */
public class MoldyCropBlock extends VegetationBlock {

    /** Made from its properties alone. */
    public static final MapCodec<MoldyCropBlock> CODEC = simpleCodec(MoldyCropBlock::new);

    /** 12 x 8 x 12, a slumped crop on the block's floor. */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 8, 14);

    public MoldyCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<MoldyCropBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Mold.spread rolls its own chance and checks the neighbour's shelter and humidity.
        Mold.spread(level, pos, random);
    }
}
