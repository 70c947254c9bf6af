/*
 * Dries the rack's single slot under weather supplied by the caller. update advances a
 * DryingRules.Batch using the recipe's days and the given conditions. When the batch reports
 * spoiled or done, update replaces the contents with SPOILED_HARVEST or the recipe output. The
 * batch resets to FRESH after either outcome and whenever a new batch starts, and it is saved as
 * its progress and damp ticks. visualState maps the contents to the rack's CONTENTS property.
 */
package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.block.DryingRackBlock;
import io.github.dralanex.regenerativeagriculture.processing.DryingRules;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Drying rack: one slot, and the block shows what's on it via a block state. */
public class DryingRackBlockEntity extends ProcessingBlockEntity {
    /**
     * Drying progress for the current contents. It is reset to FRESH whenever the contents convert
     * or a batch starts.
     */
    private DryingRules.Batch batch = DryingRules.Batch.FRESH;

    public DryingRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DRYING_RACK, pos, state);
    }

    public DryingRules.Batch batch() { return batch; }

    public Optional<ProcessingRecipes.Drying> recipe() {
        return contents.isEmpty() ? Optional.empty() : ProcessingRecipes.drying(contents.getItem());
    }

    /** Advances drying under the given weather. Converts when done, spoils when ruined. */
    public void update(double temperature, double humidity, boolean rain, int ticks) {
        var recipe = recipe();
        // Contents with no drying recipe, including an empty slot, are left untouched and changed
        // is not called.
        if (recipe.isEmpty()) return;
        batch = batch.advance(recipe.get().days(), temperature, humidity, rain, ticks);
        // Spoiled is checked before done, so a batch that reports both ends up as spoiled harvest.
        if (batch.spoiled()) {
            // The replacement keeps the stack count, and the batch restarts from FRESH.
            contents = new ItemStack(ModItems.SPOILED_HARVEST, contents.getCount());
            batch = DryingRules.Batch.FRESH;
        } else if (batch.done()) {
            contents = new ItemStack(recipe.get().output(), contents.getCount());
            batch = DryingRules.Batch.FRESH;
        }
        // Runs on every update that has a recipe, not only on conversion.
        changed();
    }

    @Override
    protected boolean accepts(ItemStack stack) {
        return ProcessingRecipes.drying(stack.getItem()).isPresent();
    }

    /**
     * For example, a progress of 0.04 still accepts more items, while 0.06 refuses them.
     */
    @Override
    protected boolean canTopUp() {
        // Only a batch that has barely started drying can be topped up.
        return recipe().isPresent() && batch.progress() < 0.05f;
    }

    @Override
    protected void startBatch() {
        batch = DryingRules.Batch.FRESH;
    }

    @Override
    protected BlockState visualState(BlockState state) {
        // Checked in this order: empty, spoiled, still has a drying recipe (FRESH), and anything
        // else shown as DRY.
        DryingRackBlock.Contents shown = contents.isEmpty() ? DryingRackBlock.Contents.EMPTY
                : contents.is(ModItems.SPOILED_HARVEST) ? DryingRackBlock.Contents.SPOILED
                : recipe().isPresent() ? DryingRackBlock.Contents.FRESH : DryingRackBlock.Contents.DRY;
        return state.hasProperty(DryingRackBlock.CONTENTS) ? state.setValue(DryingRackBlock.CONTENTS, shown) : state;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as progress 0 with 0 damp ticks.
        batch = new DryingRules.Batch(input.getFloatOr("progress", 0f), input.getIntOr("damp", 0));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putFloat("progress", batch.progress());
        output.putInt("damp", batch.dampTicks());
    }
}
