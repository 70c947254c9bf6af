/*
 * Holds the drying and curing recipe tables as immutable lists of records and finds a recipe by
 * its exact input Item. Each lookup returns the first matching entry, or an empty Optional when
 * nothing matches. Drying outputs such as dried tobacco, cannabis and yerba are the inputs of the
 * curing table, so one harvest can pass through both stations in turn. At rate 1.0 in
 * DryingRules.rate (for example humidity 50 and temperature 20), a 2-day entry such as garlic
 * reaches progress 1 after 2 × DAY ticks.
 */
package io.github.dralanex.regenerativeagriculture.processing;

import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

// Recipe tables as plain data. The drying rack and curing jar look recipes up
// by input item.
public final class ProcessingRecipes {
    private ProcessingRecipes() {}

    // days is the drying time at the reference rate.
    public record Drying(Item input, Item output, float days) {}

    // qualityDays: days aged to earn quality 1/2/3.
    public record Curing(Item input, Item output, int[] qualityDays) {
        /**
         * Days needed for the lowest tier. Quality.afterDays returns 0 below this many days. The
         * array must be non-empty and ascending, because afterDays stops at the first threshold it
         * has not reached; for tobacco {3, 6, 10}, 7 days gives tier 2.
         */
        public int minDays() {
            return qualityDays[0];
        }
    }

    /**
     * Each input appears once here. If an input were listed twice, the lookup would only ever
     * return the earlier entry.
     */
    public static final List<Drying> DRYING = List.of(
            new Drying(ModCrops.GARLIC.produce(), ModItems.CURED_GARLIC, 2f),
            new Drying(ModCrops.ONION.produce(), ModItems.CURED_ONION, 2f),
            new Drying(ModCrops.TOBACCO.produce(), ModItems.DRIED_TOBACCO, 2f),
            new Drying(ModCrops.CANNABIS.produce(), ModItems.DRIED_CANNABIS, 1.5f),
            new Drying(ModCrops.COFFEE.produce(), ModItems.DRIED_COFFEE, 3f),
            new Drying(ModCrops.CHILI.produce(), ModItems.DRIED_CHILI, 2f),
            new Drying(ModCrops.HOP.produce(), ModItems.DRIED_HOPS, 1f),
            new Drying(ModCrops.YERBA_MATE.produce(), ModItems.DRIED_YERBA, 1f),
            new Drying(ModCrops.CORN.produce(), ModItems.DRIED_CORN, 2f),
            new Drying(Items.WHEAT, ModItems.MALT, 1f),
            new Drying(ModCrops.SQUASH.produce(), ModItems.CURED_GOURD, 4f));

    // Days needed for quality 1, 2, 3.
    public static final List<Curing> CURING = List.of(
            new Curing(ModItems.DRIED_TOBACCO, ModItems.CURED_TOBACCO, new int[] {3, 6, 10}),
            new Curing(ModItems.DRIED_CANNABIS, ModItems.CURED_CANNABIS, new int[] {2, 4, 7}),
            new Curing(ModItems.DRIED_YERBA, ModItems.YERBA, new int[] {2, 5, 9}));

    /**
     * Linear scan that compares Item references with ==, which works because each registered item
     * is a single instance. A null or unlisted item yields Optional.empty().
     */
    public static Optional<Drying> drying(Item input) {
        return DRYING.stream().filter(r -> r.input() == input).findFirst();
    }

    /**
     * Same lookup over CURING. Only dried tobacco, dried cannabis and dried yerba match.
     */
    public static Optional<Curing> curing(Item input) {
        return CURING.stream().filter(r -> r.input() == input).findFirst();
    }
}
