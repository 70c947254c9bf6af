/*
 * Registers the mod's tools, soil amendments, processed ingredients and drinkware as items while
 * the class loads, each through ModCrops.registerItem, and groups some of them into lists. Soil
 * amendments wrap a SoilRules method and a use sound. Two of them also carry a condition with a
 * message key for when it fails. Ingredients go through the ingredient helper with default
 * properties. give hands a stack to a player and drops any part that does not fit at the player's
 * position.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.item.DescribedItem;
import io.github.dralanex.regenerativeagriculture.item.HydrometerItem;
import io.github.dralanex.regenerativeagriculture.item.ManualItem;
import io.github.dralanex.regenerativeagriculture.item.MateItem;
import io.github.dralanex.regenerativeagriculture.item.PruningShearsItem;
import io.github.dralanex.regenerativeagriculture.item.SoilAmendmentItem;
import io.github.dralanex.regenerativeagriculture.item.SoilTestKitItem;
import io.github.dralanex.regenerativeagriculture.item.ThermohygrometerItem;
import io.github.dralanex.regenerativeagriculture.item.ThermosItem;
import io.github.dralanex.regenerativeagriculture.soil.SoilRules;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * The mod's non-crop items: tools, soil amendments, processed
 * ingredients and drinkware. Crops and their produce live in
 * {@link ModCrops}.
 */
public final class ModItems {

    private ModItems() {
    }

    // ─── Tools & devices ───────────────────────────────────────────────

    public static final Item MANUAL = ModCrops.registerItem("manual",
            ManualItem::new,
            new Item.Properties().stacksTo(1));

    /**
     * durability gives the shears 238 uses and, as with any damageable item, a stack size of one.
     */
    public static final Item PRUNING_SHEARS = ModCrops.registerItem("pruning_shears",
            PruningShearsItem::new,
            new Item.Properties().durability(238));

    /**
     * A single-item stack, like the other devices here.
     */
    public static final Item THERMOHYGROMETER = ModCrops.registerItem("thermohygrometer",
            ThermohygrometerItem::new,
            new Item.Properties().stacksTo(1));

    // ─── Soil amendments ───────────────────────────────────────────────

    public static final Item COMPOST = ModCrops.registerItem("compost",
            properties -> new SoilAmendmentItem(properties, SoilRules::compost,
                    SoundEvents.BONE_MEAL_USE),
            new Item.Properties());

    /**
     * Besides the rule and sound, passes a condition that holds only for soil whose mulch value is
     * zero. It is paired with the translation key of the "already" message.
     */
    public static final Item STRAW_MULCH = ModCrops.registerItem("straw_mulch",
            properties -> new SoilAmendmentItem(properties, SoilRules::mulch,
                    SoundEvents.ROOTED_DIRT_PLACE,
                    soil -> soil.mulch() == 0, "item.regenerative_agriculture.straw_mulch.already"),
            new Item.Properties());

    // ─── The soil test ─────────────────────────────────────────────────

    public static final Item SOIL_TEST_KIT = ModCrops.registerItem("soil_test_kit",
            SoilTestKitItem::new,
            new Item.Properties().stacksTo(1));

    /**
     * A plain described item with no behaviour of its own. It also appears in MODELLED.
     */
    public static final Item ANEMOMETER = ModCrops.registerItem("anemometer",
            DescribedItem::new,
            new Item.Properties());

    // ─── Soil life and fertility ───────────────────────────────────────

    public static final Item EARTHWORMS = ModCrops.registerItem("earthworms",
            properties -> new SoilAmendmentItem(properties, SoilRules::worms,
                    SoundEvents.ROOTED_DIRT_PLACE,
                    SoilRules::wormsCanLive, "item.regenerative_agriculture.earthworms.refused"),
            new Item.Properties());

    /**
     * Uses the three-argument form of SoilAmendmentItem, with no condition or message, like
     * compost and chicken manure.
     */
    public static final Item HUMUS = ModCrops.registerItem("humus",
            properties -> new SoilAmendmentItem(properties, SoilRules::humus,
                    SoundEvents.BONE_MEAL_USE),
            new Item.Properties());

    /**
     * Works as a soil amendment and also carries a compostable component built by
     * ModCrops.compostable at the "high" level.
     */
    public static final Item CHICKEN_MANURE = ModCrops.registerItem("chicken_manure",
            properties -> new SoilAmendmentItem(properties, SoilRules::chickenManure,
                    SoundEvents.ROOTED_DIRT_PLACE),
            new Item.Properties()
                    // Also compostable.
                    .component(DataComponents.COMPOSTABLE, ModCrops.compostable("high")));

    // ─── Processed forms ───────────────────────────────────────────────

    public static final Item CURED_GARLIC = ingredient("cured_garlic");

    public static final Item CURED_ONION = ingredient("cured_onion");

    public static final Item DRIED_TOBACCO = ingredient("dried_tobacco");

    public static final Item DRIED_CANNABIS = ingredient("dried_cannabis");

    public static final Item DRIED_COFFEE = ingredient("dried_coffee");

    public static final Item DRIED_CHILI = ingredient("dried_chili");

    public static final Item DRIED_HOPS = ingredient("dried_hops");

    public static final Item DRIED_YERBA = ingredient("dried_yerba");

    /**
     * Ingredients get default item properties, so they stack to 64, unlike meals and devices.
     */
    public static final Item DRIED_CORN = ingredient("dried_corn");

    /** A compostable leftover. */
    public static final Item SPOILED_HARVEST = ModCrops.registerItem("spoiled_harvest",
            DescribedItem::new,
            new Item.Properties().component(DataComponents.COMPOSTABLE,
                    ModCrops.compostable("high")));

    public static final Item CURED_TOBACCO = ingredient("cured_tobacco");

    public static final Item CURED_CANNABIS = ingredient("cured_cannabis");

    public static final Item YERBA = ingredient("yerba");

    public static final Item ROASTED_COFFEE = ingredient("roasted_coffee");

    public static final Item GROUND_CHILI = ingredient("ground_chili");

    /**
     * Stacks to 16. Through craftRemainder, it leaves a glass bottle in the grid when used in
     * crafting.
     */
    public static final Item CHIMICHURRI = ModCrops.registerItem("chimichurri",
            DescribedItem::new,
            new Item.Properties()
                    .stacksTo(16)
                    .craftRemainder(Items.GLASS_BOTTLE));

    // ─── Fermentation ──────────────────────────────────────────────────

    public static final Item MALT = ingredient("malt");

    /** Spent grain; compostable. */
    public static final Item SPENT_GRAIN = ModCrops.registerItem("spent_grain",
            DescribedItem::new,
            new Item.Properties().component(DataComponents.COMPOSTABLE,
                    ModCrops.compostable("high")));

    public static final Item YEAST = ingredient("yeast");

    /**
     * A device, so a single-item stack. It is listed in MODELLED.
     */
    public static final Item HYDROMETER = ModCrops.registerItem("hydrometer",
            HydrometerItem::new,
            new Item.Properties().stacksTo(1));

    public static final Item CURED_GOURD = ingredient("cured_gourd");

    // ─── Mate ──────────────────────────────────────────────────────────

    public static final Item MATE = ModCrops.registerItem("mate",
            MateItem::new,
            new Item.Properties().stacksTo(1));

    // ─── Thermos variants ──────────────────────────────────────────────

    public static final Item THERMOS = ModCrops.registerItem("thermos",
            properties -> new ThermosItem(properties, ThermosItem.Kind.EMPTY),
            new Item.Properties().stacksTo(1));

    /** Filled thermoses start with 10 servings. */
    public static final Item THERMOS_COLD = ModCrops.registerItem("thermos_cold",
            properties -> new ThermosItem(properties, ThermosItem.Kind.COLD),
            new Item.Properties()
                    .stacksTo(1)
                    .component(ModComponents.THERMOS_SERVINGS, ThermosItem.SERVINGS));

    /**
     * The hot and cold thermoses differ only in the Kind they pass. Both start with
     * ThermosItem.SERVINGS in the THERMOS_SERVINGS component, while the empty THERMOS has no such
     * component.
     */
    public static final Item THERMOS_HOT = ModCrops.registerItem("thermos_hot",
            properties -> new ThermosItem(properties, ThermosItem.Kind.HOT),
            new Item.Properties()
                    .stacksTo(1)
                    .component(ModComponents.THERMOS_SERVINGS, ThermosItem.SERVINGS));

    // ─── Item groups ───────────────────────────────────────────────────

    public static final List<Item> PRODUCTS = List.of(
            CURED_GARLIC, CURED_ONION, DRIED_TOBACCO, DRIED_CANNABIS, DRIED_COFFEE,
            DRIED_CHILI, DRIED_HOPS, DRIED_YERBA, DRIED_CORN, SPOILED_HARVEST,
            CURED_TOBACCO, CURED_CANNABIS,
            YERBA, ROASTED_COFFEE, GROUND_CHILI, CHIMICHURRI,
            MALT, SPENT_GRAIN, YEAST, CURED_GOURD);

    /**
     * Groups the drinkware and measuring devices, the anemometer included.
     */
    public static final List<Item> MODELLED = List.of(
            HYDROMETER, MATE, THERMOS, THERMOS_COLD, THERMOS_HOT, ANEMOMETER);

    /** Loads the class so the items above get registered. */
    public static void init() {
    }

    /**
     * Adds the stack to the player's inventory, dropping whatever does not fit.
     */
    public static void give(Player player, ItemStack stack) {
        // Inventory.add moves as much of the stack as fits and shrinks it, so what remains is the
        // part that did not fit. For example, 64 items with room for 40 leave 24, which are
        // dropped. The emptiness check avoids spawning an empty drop.
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            // popResource spawns the leftover as an item entity at the player's block position.
            Block.popResource(player.level(), player.blockPosition(), stack);
        }
    }

    /**
     * A plain described item.
     */
    private static Item ingredient(String name) {
        // Default properties, registered as a DescribedItem like the other plain ingredients.
        return ModCrops.registerItem(name, DescribedItem::new, new Item.Properties());
    }
}
