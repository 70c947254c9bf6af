/*
 * Cures the jar's contents by comparing game time with the recorded seal time, with no per-tick
 * work. startBatch records the seal time, and daysCured and quality are derived on demand from
 * whatever game time the caller passes. takeOut(long) swaps the raw batch for the recipe output
 * stamped with QUALITY once the quality is above zero. ageBy moves the seal time back to add
 * curing days immediately.
 */
package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.block.CuringJarBlock;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.processing.Quality;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Curing jar: curing time counts from when the batch was sealed. */
public class CuringJarBlockEntity extends ProcessingBlockEntity {
    /** Game time the current batch was sealed at. */
    private long sealedAt;

    public CuringJarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CURING_JAR, pos, state);
    }

    public Optional<ProcessingRecipes.Curing> recipe() {
        // An empty jar has no recipe. Otherwise the recipe is looked up by the contents' item.
        return contents.isEmpty() ? Optional.empty() : ProcessingRecipes.curing(contents.getItem());
    }

    /** Days the batch has been sealed. */
    public double daysCured(long gameTime) {
        // Clamped at zero, so a seal time ahead of gameTime reads as 0 days. For example, if
        // TICKS_PER_DAY were 24000, 36000 ticks since sealing would give 1.5 days.
        return Math.max(0, gameTime - sealedAt) / (double) SeasonCalendar.TICKS_PER_DAY;
    }

    public int quality(long gameTime) {
        // Returns 0 when the jar is empty or holds an item with no curing recipe.
        return recipe().map(r -> Quality.afterDays(daysCured(gameTime), r.qualityDays())).orElse(0);
    }

    /** Pulls the batch out, as the cured product stamped with its quality once it has any. */
    public ItemStack takeOut(long gameTime) {
        // Quality and recipe are read before the base takeOut empties the contents, because both
        // depend on those contents.
        int quality = quality(gameTime);
        var recipe = recipe();
        ItemStack taken = takeOut();
        // With quality 0 the raw batch comes back unchanged.
        if (quality == 0 || recipe.isEmpty()) return taken;
        // The cured product keeps the batch's count.
        ItemStack cured = new ItemStack(recipe.get().output(), taken.getCount());
        cured.set(ModComponents.QUALITY, quality);
        return cured;
    }

    @Override
    protected boolean accepts(ItemStack stack) {
        return ProcessingRecipes.curing(stack.getItem()).isPresent();
    }

    @Override
    protected boolean canTopUp() {
        // Topping up is allowed only within the first 1/24 of a day after sealing. With no level
        // it is never allowed.
        return level != null && daysCured(level.getGameTime()) < 1.0 / 24.0;
    }

    @Override
    protected void startBatch() {
        // Without a level the seal time falls back to 0.
        sealedAt = level == null ? 0 : level.getGameTime();
    }

    /** Moves the seal time back by the given days, pushing the batch toward fully cured. */
    public void ageBy(double days) {
        // The cast truncates fractional ticks. For example, if TICKS_PER_DAY were 24000,
        // ageBy(0.5) would move the seal time back by 12000 ticks.
        sealedAt -= (long) (days * SeasonCalendar.TICKS_PER_DAY);
        setChanged();
    }

    @Override
    protected BlockState visualState(BlockState state) {
        // States without the FILLED property pass through unchanged.
        return state.hasProperty(CuringJarBlock.FILLED)
                ? state.setValue(CuringJarBlock.FILLED, !contents.isEmpty()) : state;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        sealedAt = input.getLongOr("sealed_at", 0L);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("sealed_at", sealedAt);
    }
}
