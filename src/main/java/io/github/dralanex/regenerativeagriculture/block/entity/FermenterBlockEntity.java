package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.brewing.BrewStage;
import io.github.dralanex.regenerativeagriculture.brewing.BrewingRules;
import io.github.dralanex.regenerativeagriculture.greenhouse.MicroClimate;
import io.github.dralanex.regenerativeagriculture.processing.Quality;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Fermenter: takes the kettle's boiled wort (beer) or a batch of grapes (wine) and ferments it over
 * game time. The temperature it ferments at, averaged over the whole fermentation, sets the
 * quality of the bottles it fills.
 */
public class FermenterBlockEntity extends BreweryBlockEntity {
    /** What is fermenting; null while the fermenter holds no brew. */
    private BrewingRules.@Nullable Ferment ferment;
    /** Grapes gathered toward a wine batch, before fermentation starts. */
    private int grapes;
    /** Game time the fermentation started at. */
    private long startedAt;
    /** Sum of the readings' distance from the ideal temperature band, and their count. */
    private double offIdealTotal;
    private int readings;
    /** Bottles the finished brew still fills. */
    private int bottles;

    public FermenterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FERMENTER, pos, state);
    }

    /**
     * Takes the kettle's boiled batch, which starts a beer. Refused while the fermenter holds a
     * brew or grapes. Returns true only when the wort was taken.
     */
    public boolean acceptWort() {
        if (ferment != null || grapes > 0) return false;
        start(BrewingRules.Ferment.BEER);
        sound(SoundEvents.BUCKET_EMPTY);
        changed();
        return true;
    }

    @Override
    public InteractionResult use(ItemStack stack, Player player) {
        // Glass bottles draw off a finished brew, as many as the stack and the brew allow.
        if (stack.is(Items.GLASS_BOTTLE)) {
            if (!done()) return InteractionResult.PASS;
            int filled = Math.min(stack.getCount(), bottles);
            ItemStack drink = new ItemStack(drink(ferment), filled);
            drink.set(ModComponents.QUALITY, quality());
            consume(stack, player, filled);
            ModItems.give(player, drink);
            bottles -= filled;
            // The last bottle empties the fermenter for the next batch.
            if (bottles == 0) clear();
            sound(SoundEvents.BOTTLE_FILL);
            changed();
            return InteractionResult.SUCCESS;
        }
        // Grapes gather toward a wine batch only in an empty fermenter.
        if (stack.is(ModTrees.GRAPES) && ferment == null) {
            int added = Math.min(stack.getCount(), BrewingRules.GRAPES_PER_BATCH - grapes);
            grapes += added;
            consume(stack, player, added);
            // The last grape starts the wine.
            if (grapes >= BrewingRules.GRAPES_PER_BATCH) {
                grapes = 0;
                start(BrewingRules.Ferment.WINE);
            }
            sound(SoundEvents.COMPOSTER_FILL);
            changed();
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void serverTick(ServerLevel level) {
        if (ferment == null) return;
        // Each call while fermenting takes one temperature reading for the quality average.
        // Once the time is up the readings stop, so the quality is fixed.
        if (!done()) {
            offIdealTotal += ferment.offIdeal(temperature(level));
            readings++;
        }
        // Called every time: the readings must be saved, and the stage turns DONE on its own
        // when the time runs out.
        changed();
    }

    /** What the hydrometer reads: gravity, alcohol and how far the fermentation has come. */
    public Component hydrometerReading(ServerLevel level) {
        // Without a brew there is nothing to measure, so the status says why.
        if (ferment == null) return status();
        long elapsed = level.getGameTime() - startedAt;
        return Component.translatable("block.regenerative_agriculture.fermenter.reading",
                String.format(Locale.ROOT, "%.3f", ferment.gravity(elapsed)),
                String.format(Locale.ROOT, "%.1f", ferment.alcohol(elapsed)),
                progress());
    }

    @Override
    protected BrewStage stage() {
        if (ferment == null) return grapes > 0 ? BrewStage.FILLED : BrewStage.EMPTY;
        return done() ? BrewStage.DONE : BrewStage.WORKING;
    }

    @Override
    public Component status() {
        if (ferment == null) {
            return grapes > 0
                    ? Component.translatable("block.regenerative_agriculture.fermenter.grapes",
                            grapes, BrewingRules.GRAPES_PER_BATCH)
                    : Component.translatable("block.regenerative_agriculture.fermenter.empty");
        }
        Component name = new ItemStack(drink(ferment)).getHoverName();
        if (done()) {
            // A finished brew shows the quality its bottles will carry.
            MutableComponent text = Component.translatable("block.regenerative_agriculture.fermenter.done", name);
            return text.append(" · ").append(Quality.stars(quality()));
        }
        // While fermenting, the stars show the quality the temperature has earned so far.
        return Component.translatable("block.regenerative_agriculture.fermenter.status", name, progress(),
                Quality.stars(quality()));
    }

    private void start(BrewingRules.Ferment kind) {
        ferment = kind;
        // Without a level the start falls back to 0.
        startedAt = level == null ? 0 : level.getGameTime();
        offIdealTotal = 0;
        readings = 0;
        bottles = kind.bottles;
    }

    private void clear() {
        ferment = null;
        startedAt = 0;
        offIdealTotal = 0;
        readings = 0;
        bottles = 0;
    }

    /** The fermentation time has run out. */
    private boolean done() {
        return ferment != null && level != null && level.getGameTime() - startedAt >= ferment.ticks;
    }

    /** Share of the fermentation time gone by, in percent, capped at 100. */
    private long progress() {
        if (ferment == null || level == null) return 0;
        return Math.clamp((level.getGameTime() - startedAt) * 100 / ferment.ticks, 0, 100);
    }

    /** Quality from the average distance to the ideal band; a brew with no readings yet counts as ideal. */
    private int quality() {
        return BrewingRules.quality(readings == 0 ? 0 : offIdealTotal / readings);
    }

    private double temperature(ServerLevel level) {
        return MicroClimate
                .measure(level, worldPosition, SeasonManager.climate(level.getServer()), SeasonManager.ticks(level.getServer()))
                .temperature();
    }

    private static Item drink(BrewingRules.Ferment kind) {
        return kind == BrewingRules.Ferment.BEER ? ModFoods.BEER.item() : ModFoods.WINE.item();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing or unknown kind loads as an empty fermenter.
        String kind = input.getStringOr("ferment", "");
        ferment = null;
        for (BrewingRules.Ferment value : BrewingRules.Ferment.values()) {
            if (value.name().toLowerCase(Locale.ROOT).equals(kind)) ferment = value;
        }
        grapes = input.getIntOr("grapes", 0);
        startedAt = input.getLongOr("started_at", 0L);
        offIdealTotal = input.getDoubleOr("off_ideal", 0.0);
        readings = input.getIntOr("readings", 0);
        bottles = input.getIntOr("bottles", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (ferment != null) output.putString("ferment", ferment.name().toLowerCase(Locale.ROOT));
        output.putInt("grapes", grapes);
        output.putLong("started_at", startedAt);
        output.putDouble("off_ideal", offIdealTotal);
        output.putInt("readings", readings);
        output.putInt("bottles", bottles);
    }
}
