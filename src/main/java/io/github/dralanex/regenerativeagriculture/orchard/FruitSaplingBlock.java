package io.github.dralanex.regenerativeagriculture.orchard;

import com.mojang.serialization.MapCodec;

import io.github.dralanex.regenerativeagriculture.crop.CropClimate;
import io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A fruit tree's sapling. It grows through its stages on the season's climate
 * and, from the last stage, into the whole tree at once.
 */
public class FruitSaplingBlock extends VegetationBlock {

    /** Made from its properties alone. */
    public static final MapCodec<FruitSaplingBlock> CODEC = simpleCodec(FruitSaplingBlock::new);

    /** The last sapling stage; growing past it raises the tree. */
    public static final int MAX_STAGE = FruitGrowth.SAPLING_STAGES - 1;

    /** 0 to MAX_STAGE: one model per stage, each lasting a quarter season at factor 1. */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, MAX_STAGE);

    /** 12 x 12 x 12, centred on the block's foot. */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 12, 14);

    /** The tree this sapling grows into. */
    private FruitTree tree;

    public FruitSaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(STAGE, 0));
    }

    @Override
    protected MapCodec<FruitSaplingBlock> codec() {
        return CODEC;
    }

    /**
     * Must be set before the block ticks; randomTick dereferences tree.
     */
    public void setTree(FruitTree tree) {
        this.tree = tree;
    }

    public FruitTree tree() {
        return tree;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Grows one stage at a climate-scaled chance; from the last stage the same roll
     * raises the tree. Damaging conditions stall a sapling but never set it back.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Climate is judged for this sapling block itself; no result means the tick does nothing.
        Optional<GrowthCalculator.Growth> growth = CropClimate.growth(level, pos, this);
        if (growth.isEmpty() || growth.get().damaging()) return;
        int days = SeasonManager.daysPerSeason(level.getServer());
        if (random.nextDouble() >= FruitGrowth.saplingChance(growth.get().factor(), days)) return;
        int stage = state.getValue(STAGE);
        if (stage < MAX_STAGE) {
            level.setBlock(pos, state.setValue(STAGE, stage + 1), Block.UPDATE_CLIENTS);
        } else {
            // A blocked trunk column leaves the sapling as it is, to try again on a later tick.
            FruitTreeGrower.grow(level, pos, tree);
        }
    }
}
