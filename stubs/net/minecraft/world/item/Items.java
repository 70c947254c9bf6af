// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item EGG = register("egg", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WHEAT_SEEDS = registerBlock("wheat_seeds", Blocks.WHEAT);
    public static final Item WHEAT = register("wheat", Item::new);
    public static final Item BONE_MEAL = register("bone_meal", BoneMealItem::new);
    public static final Item BOWL = register("bowl", Item::new);
    public static final Item GLASS_BOTTLE = register("glass_bottle", Item::new);
    /** A bottle of some potion; a water bottle carries Potions.WATER in its potion contents. */
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1)
            .component(net.minecraft.core.component.DataComponents.POTION_CONTENTS, net.minecraft.world.item.alchemy.PotionContents.EMPTY)
            .component(net.minecraft.core.component.DataComponents.CONSUMABLE, net.minecraft.world.item.component.Consumables.defaultDrink().build())
            .usingConvertsTo(GLASS_BOTTLE));
    public static final Item APPLE = register("apple", Item::new, new Item.Properties().food(food(4, 0.3F))
            .component(net.minecraft.core.component.DataComponents.COMPOSTABLE, new net.minecraft.world.item.component.Compostable(
                    ResourceKey.create(Registries.CONTEXT_INT_PROVIDER, Identifier.withDefaultNamespace("compostable/high")))));
    public static final Item CARROT = registerBlock("carrot", Blocks.CARROTS, new Item.Properties().food(food(3, 0.6F)));
    public static final Item POTATO = registerBlock("potato", Blocks.POTATOES, new Item.Properties().food(food(1, 0.3F)));
    public static final Item BAKED_POTATO = register("baked_potato", Item::new, new Item.Properties().food(food(5, 0.6F)));
    public static final Item BEETROOT_SEEDS = registerBlock("beetroot_seeds", Blocks.BEETROOTS);
    public static final Item BEETROOT = register("beetroot", Item::new, new Item.Properties().food(food(1, 0.6F)));
    public static final Item BEETROOT_SOUP = register("beetroot_soup", Item::new,
            new Item.Properties().stacksTo(1).food(food(6, 0.6F)).usingConvertsTo(BOWL));
    public static final Item PUMPKIN = registerBlock("pumpkin", Blocks.PUMPKIN, new Item.Properties());
    public static final Item PUMPKIN_PIE = register("pumpkin_pie", Item::new, new Item.Properties().food(food(8, 0.3F)));
    public static final Item IRON_INGOT = register("iron_ingot", Item::new);
    public static final Item COPPER_INGOT = register("copper_ingot", Item::new);
    public static final Item IRON_NUGGET = register("iron_nugget", Item::new);
    public static final Item SUGAR = register("sugar", Item::new);
    public static final Item REDSTONE = register("redstone", Item::new);
    public static final Item STRING = register("string", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item CLOCK = register("clock", Item::new);
    public static final Item BOOK = register("book", Item::new);
    public static final Item PAPER = register("paper", Item::new);
    public static final Item COMPASS = register("compass", Item::new);
    public static final Item COCOA_BEANS = register("cocoa_beans", Item::new);
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item BREAD = register("bread", Item::new, new Item.Properties().food(food(5, 0.6F)));
    public static final Item COOKED_BEEF = register("cooked_beef", Item::new, new Item.Properties().food(food(8, 0.8F)));
    public static final Item DIRT = registerBlock("dirt", Blocks.DIRT);
    public static final Item GLASS = registerBlock("glass", Blocks.GLASS);
    public static final Item GLASS_PANE = registerBlock("glass_pane", Blocks.GLASS_PANE);
    public static final Item GLOWSTONE = registerBlock("glowstone", Blocks.GLOWSTONE);
    public static final Item IRON_BARS = registerBlock("iron_bars", Blocks.IRON_BARS);
    public static final Item HAY_BLOCK = registerBlock("hay_block", Blocks.HAY_BLOCK);
    public static final Item DAYLIGHT_DETECTOR = registerBlock("daylight_detector", Blocks.DAYLIGHT_DETECTOR);
    public static final Item BARREL = registerBlock("barrel", Blocks.BARREL);

    public static final Item WOODEN_HOE = register("wooden_hoe", HoeItem::new, new Item.Properties().durability(59));
    public static final Item IRON_HOE = register("iron_hoe", HoeItem::new, new Item.Properties().durability(250));

    static {
        // This stub fills the hoe tag in code with just these two hoes, whereas in Minecraft item
        // tags are loaded from data pack tag files and the hoe tag lists every hoe.
        BuiltInRegistries.ITEM.addToTag(net.minecraft.tags.ItemTags.HOES, java.util.List.of(WOODEN_HOE, IRON_HOE));
    }

    private Items() {}

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    private static Item registerBlock(String name, Block block, Item.Properties properties) {
        return register(name, p -> new BlockItem(block, p), properties);
    }

    private static net.minecraft.world.food.FoodProperties food(int nutrition, float saturationModifier) {
        return new net.minecraft.world.food.FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
    }

    private static Item registerBlock(String name, Block block) {
        return register(name, properties -> new BlockItem(block, properties));
    }
}
