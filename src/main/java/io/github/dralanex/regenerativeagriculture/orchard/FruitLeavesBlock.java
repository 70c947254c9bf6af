/*
 * Leaves of a fruit tree whose age counts the fruit, from bare (0) to ripe (3). On each random
 * tick of non-persistent leaves, the vanilla leaf logic runs first. Then the climate at the
 * position, taken for the tree's sapling, decides the outcome: a stage is gained, damage resets
 * the leaf to bare, or ripe or out-of-season fruit falls. Ripe leaves can be picked by hand.
 * setTree must be called before any tick or use, because both read the sapling and fruit from the
 * tree.
 */
package io.github.dralanex.regenerativeagriculture.orchard;

import io.github.dralanex.regenerativeagriculture.crop.CropClimate;
import io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A fruit tree's leaves. Their age tracks the fruit: it grows with the season's
 * climate, is set back by damaging conditions and falls off when overripe.
 */
public class FruitLeavesBlock extends LeavesBlock {

    /** Age at which the fruit can be picked. */
    public static final int RIPE = 3;

    /**
     * Only age 3 can be picked or drop fruit; ages 1 and 2 are unripe fruit.
     */
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, RIPE);

    /** The tree these leaves belong to. */
    private FruitTree tree;

    public FruitLeavesBlock(BlockBehaviour.Properties properties) {
        super(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
        // Every leaf starts bare, and FruitTreeGrower places the crown from this default state
        // without setting AGE.
        registerDefaultState(defaultBlockState().setValue(AGE, 0));
    }

    public void setTree(FruitTree tree) {
        this.tree = tree;
    }

    public FruitTree tree() {
        return tree;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(AGE);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Persistent leaves never tick, so they neither decay nor grow fruit. The crown
        // FruitTreeGrower places is non-persistent, so it does both.
        return !state.getValue(PERSISTENT);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);
        // Without this check, the setBlock calls below would write an aged leaf back over the
        // block that decay just removed.
        if (!level.getBlockState(pos).is(this)) return; // the engine decayed it away
        Optional<GrowthCalculator.Growth> growth = CropClimate.growth(level, pos, tree.sapling());
        // When CropClimate yields no growth, the tick ends with the age unchanged.
        if (growth.isEmpty()) return;

        int age = state.getValue(AGE);
        int days = SeasonManager.daysPerSeason(level.getServer());
        if (growth.get().damaging()) {
            // Damage only matters once there is fruit: at ages 1 to 3, a quarter of damaging ticks
            // reset the leaf to bare. A damaging tick never advances growth.
            if (age > 0 && random.nextFloat() < FruitGrowth.DAMAGE_CHANCE) {
                level.setBlock(pos, state.setValue(AGE, 0), Block.UPDATE_CLIENTS);
            }
            return;
        }
        // Out of season, unripe fruit at ages 1 and 2 also falls, but only age 3 pops an item.
        // overripeChance uses factor 1, so the climate never speeds or slows the fall.
        if (age == RIPE || (age > 0 && growth.get().stress() == GrowthCalculator.Stress.OUT_OF_SEASON)) {
            // Overripe rots and falls; an unpicked ripe crown drops its fruit with it.
            if (random.nextDouble() < FruitGrowth.overripeChance(days)) {
                // The fruit is popped at the block below the leaf, under the crown.
                if (age == RIPE) Block.popResource(level, pos.below(), new ItemStack(tree.fruit()));
                level.setBlock(pos, state.setValue(AGE, 0), Block.UPDATE_CLIENTS);
            }
            return;
        }
        // Positions that don't bear fruit stay bare.
        if (age == 0 && !FruitGrowth.bearsFruit(Mth.getSeed(pos))) return;
        // chance = factor / (daysPerSeason × 0.2 × RANDOM_TICKS_PER_DAY), so at factor 1 a stage
        // takes on average a fifth of a season of random ticks. Going from 0 to 3 takes about 0.6
        // of a season, and at factor 0.5 twice that.
        if (random.nextDouble() < FruitGrowth.fruitChance(growth.get().factor(), days)) {
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Other ages return PASS, so the click is not consumed.
        if (state.getValue(AGE) != RIPE) return InteractionResult.PASS;
        // The drop, reset and sound happen only on the server, while both sides return SUCCESS.
        if (!level.isClientSide()) {
            // nextInt(2) yields 0 or 1, so a pick gives one or two fruit.
            Block.popResource(level, pos, new ItemStack(tree.fruit(), 1 + level.getRandom().nextInt(2)));
            level.setBlock(pos, state.setValue(AGE, 0), Block.UPDATE_CLIENTS);
            // The pitch varies between 0.9 and 1.1.
            level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES,
                    SoundSource.BLOCKS, 1.0f, 0.9f + level.getRandom().nextFloat() * 0.2f);
        }
        return InteractionResult.SUCCESS;
    }
}
