package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.block.WormBinBlock;
import io.github.dralanex.regenerativeagriculture.greenhouse.MicroClimate;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A worm bin: compostable scraps become humus, and well-fed worms multiply.
 *
 * <p>Each tick the worms add their count to the work progress; every {@code WORK_PER_FOOD} work digests one food
 * unit, and every {@code FOOD_PER_HUMUS} digested units yield one humus. Worms without food die one at a time on a
 * timer, and temperatures outside the allowed band stop the work.
 */
public class WormBinBlockEntity extends BlockEntity {

    /** Worm capacity. */
    public static final int MAX_WORMS = 8;
    /** Food holding capacity. */
    public static final int MAX_FOOD = 16;
    /** Humus holding capacity. */
    public static final int MAX_HUMUS = 8;
    /** Worm work needed to digest one food unit. */
    public static final int WORK_PER_FOOD = 240;
    /** Food consumed per humus produced. */
    public static final int FOOD_PER_HUMUS = 2;
    /** Chance, per consumed food unit, of a new worm while well fed. */
    public static final float BREED_CHANCE = 0.15F;
    /** Ticks without food before one worm dies. */
    public static final int STARVE_TICKS = 2400;
    /** Below this air temperature (°C) the worms sit out the cold. */
    public static final double MIN_TEMPERATURE = 5.0;
    /** Above this air temperature (°C) the worms sit out the heat. */
    public static final double MAX_TEMPERATURE = 30.0;

    /**
     * Every counter here is saved and loaded by name. Missing keys read back as 0, so an empty tag
     * gives an empty bin.
     */
    private int worms;
    private int food;
    private int progress;
    /**
     * Food units eaten toward the next humus, from 0 to FOOD_PER_HUMUS - 1.
     */
    private int digested;
    private int humus;
    /**
     * Ticks spent with no food. Feeding resets it, and so does each starvation death.
     */
    private int hungry;

    public WormBinBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WORM_BIN, pos, state);
    }

    /** Worms currently in the bin. */
    public int worms() {
        return worms;
    }

    /** Vegetal material waiting to be eaten. */
    public int food() {
        return food;
    }

    /** Finished castings waiting to be collected. */
    public int humus() {
        return humus;
    }

    /**
     * Use with an item: earthworms join the bin, any compostable feeds the worms, anything else passes.
     */
    public InteractionResult use(ItemStack stack, Player player) {
        if (stack.is(ModItems.EARTHWORMS)) {
            if (worms >= MAX_WORMS) {
                player.sendOverlayMessage(Component.translatable("block.regenerative_agriculture.worm_bin.full_of_worms"));
                // FAIL leaves the held stack untouched when the bin is full.
                return InteractionResult.FAIL;
            }
            worms++;
            consume(stack, player);
            sound(SoundEvents.ROOTED_DIRT_PLACE);
        } else if (stack.has(DataComponents.COMPOSTABLE)) {
            if (food >= MAX_FOOD) {
                player.sendOverlayMessage(Component.translatable("block.regenerative_agriculture.worm_bin.full_of_food"));
                return InteractionResult.FAIL;
            }
            // Each compostable item adds exactly one food unit, whatever the item.
            food++;
            hungry = 0; // feeding resets the starvation timer
            consume(stack, player);
            sound(SoundEvents.COMPOSTER_FILL);
        } else {
            return InteractionResult.PASS;
        }
        // Runs after every successful branch so the WORMS and READY block state follows the new
        // counts.
        changed();
        return InteractionResult.SUCCESS;
    }

    /**
     * Finished humus always comes out first; otherwise a sneaking player may lift a worm while more than one
     * remains, and anyone else gets the bin's status.
     */
    public void takeOut(Player player) {
        if (humus > 0) {
            // All humus leaves in one stack of at most MAX_HUMUS, 8.
            ModItems.give(player, new ItemStack(ModItems.HUMUS, humus));
            humus = 0;
            sound(SoundEvents.COMPOSTER_EMPTY);
            changed();
        } else if (player.isSecondaryUseActive() && worms > 1) {
            ModItems.give(player, new ItemStack(ModItems.EARTHWORMS));
            worms--;
            sound(SoundEvents.ROOTED_DIRT_BREAK);
            changed();
        } else {
            player.sendOverlayMessage(status());
        }
    }

    /** Advances the digestion cycle one tick. */
    public void serverTick(ServerLevel level) {
        // An empty bin does nothing: no starvation timer, no work, and its food stays put.
        if (worms == 0) {
            return;
        }
        // Hunger is checked before temperature, so worms starve at any temperature. With 8 worms
        // and no food, the bin is empty after 8 × 2400 = 19200 ticks.
        if (food == 0) {
            if (++hungry >= STARVE_TICKS) {
                hungry = 0;
                worms--;
                changed();
            }
            return;
        }

        // Out-of-band temperature halts work but leaves hunger alone, since food is above zero
        // here.
        double temperature = temperature(level);
        if (temperature < MIN_TEMPERATURE || temperature > MAX_TEMPERATURE) {
            return;
        }
        // work() does not check food itself; the food == 0 return above keeps it from running on
        // an empty pile.
        work(level.getRandom().nextFloat());
    }

    /** One tick of digestion: {@code worms} work spent against the current food pile. */
    public void work(float breedRoll) {
        // Work scales with worm count: 8 worms reach 240 in 30 ticks, one worm takes 240. At most
        // one food unit goes per call, and excess progress carries over.
        progress += worms;
        if (progress < WORK_PER_FOOD) {
            // Only progress changed here, so the block-state flags cannot differ and setChanged
            // alone marks the entity for saving.
            setChanged();
            return;
        }
        progress -= WORK_PER_FOOD;
        food--;
        if (++digested >= FOOD_PER_HUMUS) {
            digested = 0;
            // When the bin already holds MAX_HUMUS, the new humus is lost even though the food was
            // eaten.
            humus = Math.min(MAX_HUMUS, humus + 1);
        }
        // Breeding needs at least 4 food left after this bite, so 5 before it. The roll is passed
        // in, so a caller can fix the outcome.
        if (food >= FOOD_PER_HUMUS * 2 && worms < MAX_WORMS && breedRoll < BREED_CHANCE) {
            worms++;
        }
        changed();
    }

    private double temperature(ServerLevel level) {
        return MicroClimate
                .measure(level, worldPosition, SeasonManager.climate(level.getServer()), SeasonManager.ticks(level.getServer()))
                .temperature();
    }

    /** Status line: worm, food and humus counts plus any temperature or hunger warning. */
    public Component status() {
        if (worms == 0) {
            return Component.translatable("block.regenerative_agriculture.worm_bin.no_worms");
        }
        MutableComponent text = Component.translatable(
                "block.regenerative_agriculture.worm_bin.status",
                worms,
                MAX_WORMS,
                food,
                MAX_FOOD,
                humus
        );
        // Temperature is measured only on the server. Elsewhere the line carries the counts
        // without warnings.
        if (level instanceof ServerLevel serverLevel) {
            double temperature = temperature(serverLevel);
            // Cold or heat takes precedence over hunger, so at most one warning is shown.
            if (temperature < MIN_TEMPERATURE) {
                text.append(Component.translatable("block.regenerative_agriculture.worm_bin.cold", SeasonText.celsius(temperature)));
            } else if (temperature > MAX_TEMPERATURE) {
                text.append(Component.translatable("block.regenerative_agriculture.worm_bin.hot", SeasonText.celsius(temperature)));
            } else if (food == 0) {
                text.append(Component.translatable("block.regenerative_agriculture.worm_bin.hungry"));
            }
        }
        return text;
    }

    private void changed() {
        setChanged();
        // Block state is changed only on the server; clients receive it through setBlock.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            BlockState wanted = state.setValue(WormBinBlock.WORMS, worms > 0).setValue(WormBinBlock.READY, humus > 0);
            if (wanted != state) {
                // UPDATE_ALL updates neighbours and sends the change to clients. It is skipped when
                // the flags already match.
                level.setBlock(worldPosition, wanted, Block.UPDATE_ALL);
            }
        }
    }

    private void sound(SoundEvent sound) {
        if (level != null) {
            // A null player plays the sound to everyone nearby, the acting player included.
            level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    private static void consume(ItemStack stack, Player player) {
        // Creative players keep the item.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        worms = input.getIntOr("worms", 0);
        food = input.getIntOr("food", 0);
        progress = input.getIntOr("progress", 0);
        digested = input.getIntOr("digested", 0);
        humus = input.getIntOr("humus", 0);
        hungry = input.getIntOr("hungry", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("worms", worms);
        output.putInt("food", food);
        output.putInt("progress", progress);
        output.putInt("digested", digested);
        output.putInt("humus", humus);
        output.putInt("hungry", hungry);
    }
}
