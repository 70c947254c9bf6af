// Stand-in for Minecraft's FarmlandBlock: tilled soil with a moisture level from 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmlandBlock extends Block {
    public static final IntegerProperty MOISTURE = BlockStateProperties.MOISTURE;

    /** What the farmland turns back into when trampled or dried out. */
    private final Block baseBlock;

    public FarmlandBlock(BlockBehaviour.Properties properties) {
        this(Blocks.DIRT, properties);
    }

    public FarmlandBlock(Block baseBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.baseBlock = baseBlock;
        registerDefaultState(defaultBlockState().setValue(MOISTURE, 0));
    }

    /** Share of a fall that farmland absorbs before the fall damage; none. */
    protected float getFallDistanceReduction() {
        return 0.0F;
    }

    /**
     * Landing on farmland: on the server a long enough fall of a living entity tramples it back
     * into its base block (a chance of fall distance minus half a block), then the fall hurts as
     * anywhere.
     */
    @Override
    public void fallOn(net.minecraft.world.level.Level level, BlockState state, net.minecraft.core.BlockPos pos,
            net.minecraft.world.entity.Entity entity, double fallDistance) {
        if (!level.isClientSide() && entity instanceof net.minecraft.world.entity.LivingEntity
                && level.getRandom().nextFloat() < fallDistance - 0.5) {
            turnToBaseBlock(entity, state, level, pos);
        }
        super.fallOn(level, state, pos, entity, fallDistance);
    }

    /** Wet from water within four blocks or rain; else it dries a step, and dry with no crop on it turns back. */
    @Override
    protected void randomTick(BlockState state, net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
        int moisture = state.getValue(MOISTURE);
        boolean wet = level.isRainingAt(pos.above());
        for (net.minecraft.core.BlockPos near : net.minecraft.core.BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4))) {
            wet |= level.getBlockState(near).is(Blocks.WATER);
        }
        int next = wet ? 7 : moisture - 1;
        if (next >= 0 && next != moisture) {
            level.setBlock(pos, state.setValue(MOISTURE, next), UPDATE_CLIENTS);
        } else if (next < 0 && !(level.getBlockState(pos.above()).getBlock() instanceof CropBlock)) {
            turnToBaseBlock(null, state, level, pos);
        }
    }

    /** Turns the farmland back into its base block. */
    public void turnToBaseBlock(net.minecraft.world.entity.@org.jspecify.annotations.Nullable Entity entity,
            BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        level.setBlockAndUpdate(pos, baseBlock.defaultBlockState());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(MOISTURE);
    }
}
