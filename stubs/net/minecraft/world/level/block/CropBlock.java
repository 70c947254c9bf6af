// Stand-in for Minecraft's CropBlock: a plant with an age from 0 to 7 that drops its seed.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return MAX_AGE;
    }

    public int getAge(BlockState state) {
        return state.getValue(getAgeProperty());
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(getAgeProperty(), age);
    }

    public final boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return !isMaxAge(state);
    }

    /** Grows one stage at a chance that rises with the soil below: moist farmland best, then dry farmland. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        // There is no light check here, while the game also needs raw brightness 9 or more. On
        // moist farmland 25 / 4 gives 6, so nextInt(7) grows one stage about once in 7 ticks.
        if (age < getMaxAge() && random.nextInt((int) (25.0F / getGrowthSpeed(level, pos)) + 1) == 0) {
            level.setBlock(pos, getStateForAge(age + 1), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Only the block directly below counts here, while the game also adds the surrounding farmland
     * and slows crops planted beside the same crop.
     */
    private static float getGrowthSpeed(LevelReader level, BlockPos pos) {
        BlockState soil = level.getBlockState(pos.below());
        if (!(soil.getBlock() instanceof FarmlandBlock)) {
            return 1.0F;
        }
        return soil.getValue(FarmlandBlock.MOISTURE) > 0 ? 4.0F : 2.0F;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** Two to five stages at once, up to ripe. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(getMaxAge(), getAge(state) + 2 + random.nextInt(4));
        level.setBlock(pos, getStateForAge(age), Block.UPDATE_CLIENTS);
    }

    protected ItemLike getBaseSeedId() {
        return Items.WHEAT_SEEDS;
    }
}
