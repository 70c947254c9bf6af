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
