package io.github.dralanex.regenerativeagriculture.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The wild form of a crop, found growing in patches out in the world. It never
 * grows; breaking it drops the crop's seeds (see the block loot provider).
 */
public class WildPlantBlock extends VegetationBlock {

    /** Made from its properties alone. */
    public static final MapCodec<WildPlantBlock> CODEC = simpleCodec(WildPlantBlock::new);

    /** 12 x 13 x 12, like a tuft of grass, before the random offset. */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public WildPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<WildPlantBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline follows the model's per-position XZ offset.
        Vec3 offset = state.getOffset(pos);
        return SHAPE.move(offset.x(), offset.y(), offset.z());
    }
}
