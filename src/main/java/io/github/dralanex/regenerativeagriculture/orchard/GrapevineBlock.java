/*
 * A grapevine whose age runs from 0 to 6. Ages 0 to 2 are sapling stages, 3 is a bare mature vine,
 * and 4 to 6 are ripening grapes. Each random tick asks CropClimate for growth at the vine itself.
 * Damaging conditions can strip the grapes back to 3, ripe or out-of-season grapes eventually fall
 * back to 3, and otherwise a stage is gained at a chance from FruitGrowth. Picking also returns
 * the vine to 3, so once mature, this code never sets it lower.
 */
package io.github.dralanex.regenerativeagriculture.orchard;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.dralanex.regenerativeagriculture.crop.CropClimate;
import io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A grapevine: grows through sapling stages to a mature vine, then ripens grapes
 * on the season's climate. Harvesting or losing the grapes sets it back to mature.
 */
public class GrapevineBlock extends VegetationBlock {

    /** Written with the item its grapes drop as. */
    public static final MapCodec<GrapevineBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("grapes").forGetter(block -> block.grapes.get()),
            propertiesCodec()).apply(instance, (grapes, properties) -> new GrapevineBlock(properties, () -> grapes)));

    /** Fully grown vine without grapes. */
    public static final int MATURE = 3;

    /** Grapes on the vine. */
    public static final int RIPE = 6;

    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, RIPE);

    /**
     * The outline is 1 to 15 pixels across on x and z and a full block high.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 16, 15);

    /**
     * The supplier is called at each drop and each encode, not in the constructor. A decoded block
     * wraps its item in a constant supplier.
     */
    private final Supplier<Item> grapes;

    public GrapevineBlock(BlockBehaviour.Properties properties, Supplier<Item> grapes) {
        super(properties);
        this.grapes = grapes;
        // The default is the stateDefinition entry with AGE 0.
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected MapCodec<GrapevineBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only AGE defines this block's states, because the parent's builder method is not called.
        builder.add(AGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Every state ticks, including a ripe vine, because ripe grapes can still fall.
        return true;
    }

    /**
     * Grows one stage at a climate-scaled chance; damaging conditions knock the grapes
     * off, and out of season or ripe the grapes eventually fall.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Climate is looked up for the vine block itself, whereas fruit leaves use their tree's
        // sapling.
        Optional<GrowthCalculator.Growth> growth = CropClimate.growth(level, pos, this);
        if (growth.isEmpty()) return;
        int age = state.getValue(AGE);
        int days = SeasonManager.daysPerSeason(level.getServer());
        if (growth.get().damaging()) {
            // Damage only strips grapes (ages 4 to 6) back to mature. Sapling stages and a bare
            // vine are untouched, and a damaging tick never grows the vine.
            if (age > MATURE && random.nextFloat() < FruitGrowth.DAMAGE_CHANCE) {
                level.setBlock(pos, state.setValue(AGE, MATURE), Block.UPDATE_CLIENTS);
            }
            return;
        }
        // Ripe grapes, and grapes still ripening out of season, fall at overripeChance. That
        // chance ignores the climate factor and averages 0.4 of a season of random ticks.
        if (age == RIPE || (age > MATURE && growth.get().stress() == GrowthCalculator.Stress.OUT_OF_SEASON)) {
            if (random.nextDouble() < FruitGrowth.overripeChance(days)) {
                // A fallen ripe bunch pops a single grape at the vine's own position.
                if (age == RIPE) Block.popResource(level, pos, new ItemStack(grapes.get()));
                level.setBlock(pos, state.setValue(AGE, MATURE), Block.UPDATE_CLIENTS);
            }
            return;
        }
        // At factor 1 and the random-tick rate FruitGrowth assumes, each sapling stage averages a
        // quarter season and each grape stage a fifth. In 20-day seasons, 0 to 3 takes about 15
        // days and 3 to 6 about 12.
        double chance = age < MATURE
                ? FruitGrowth.saplingChance(growth.get().factor(), days)
                : FruitGrowth.fruitChance(growth.get().factor(), days);
        if (random.nextDouble() < chance) {
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    /** Picking sets the vine back to mature; it never kills the plant. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only age 6 can be picked; any other age returns PASS.
        if (state.getValue(AGE) != RIPE) return InteractionResult.PASS;
        if (!level.isClientSide()) {
            // nextInt(3) yields 0 to 2, so a pick gives two to four grapes.
            Block.popResource(level, pos, new ItemStack(grapes.get(), 2 + level.getRandom().nextInt(3)));
            level.setBlock(pos, state.setValue(AGE, MATURE), Block.UPDATE_CLIENTS);
            level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES,
                    SoundSource.BLOCKS, 1.0f, 0.8f);
        }
        // SUCCESS is returned on both sides once ripe, while the drop and reset happen only on the
        // server.
        return InteractionResult.SUCCESS;
    }
}
