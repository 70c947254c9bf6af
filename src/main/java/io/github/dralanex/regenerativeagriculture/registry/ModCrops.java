/*
 * Declares each crop as one register call. That call creates the crop block, a seed BlockItem that
 * places it and a produce item, links the seed and produce back into the block, adds a wild plant
 * block, and appends a Crop record to ALL. All of this runs during static initialization in
 * declaration order, so ALL and the creative tab follow the order of the constants. init() only
 * registers the creative tab; its display lambda reads ModItems, ModBlocks, ModTrees and ModFoods
 * when the tab contents are built. Helpers are package-private so other registry classes can reuse
 * the item and compostable helpers.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.SeasonalCropBlock;
import io.github.dralanex.regenerativeagriculture.block.WildPlantBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import org.jspecify.annotations.Nullable;

// The crops in the mod, as data that drives the crop, seed, produce and
// wild-plant registrations and the creative tab. The block class is shared.
public final class ModCrops {
    private ModCrops() {}

    /**
     * Must stay declared above the crop constants: static initializers run in textual order, and
     * register adds to this list, which would still be null if declared later.
     */
    private static final List<Crop> MUTABLE_ALL = new ArrayList<>();
    // Read-only view of every registered crop, in registration order.
    public static final List<Crop> ALL = Collections.unmodifiableList(MUTABLE_ALL);

    /**
     * Registers ids "lettuce_crop", "lettuce_seeds", "lettuce" and "wild_lettuce"; the other crops
     * follow the same pattern.
     */
    public static final Crop LETTUCE = register("lettuce", "lettuce", food(2, 0.3f), 2);
    public static final Crop TOMATO = register("tomato", "tomato", food(3, 0.4f), 3);
    public static final Crop ARUGULA = register("arugula", "arugula", food(1, 0.3f), 2);
    public static final Crop BROCCOLI = register("broccoli", "broccoli", food(3, 0.6f), 2);
    /**
     * The produce id can differ from the crop name: this gives "soybean_seeds" and "soybean_crop"
     * but produce "soybeans".
     */
    public static final Crop SOYBEAN = register("soybean", "soybeans", food(2, 0.5f), 2);
    // Sunflower: inedible head, four seeds per craft.
    public static final Crop SUNFLOWER = register("sunflower", "sunflower_head", null, 4);
    public static final Crop BASIL = register("basil", "basil", food(1, 0.2f), 2);
    public static final Crop SQUASH = register("squash", "squash", food(4, 0.6f), 3);
    public static final Crop ONION = register("onion", "onion", food(2, 0.3f), 2);
    /**
     * Null food properties make the produce inedible; register then skips the food component.
     */
    public static final Crop GARLIC = register("garlic", "garlic", null, 4);

    public static final Crop CANNABIS = register("cannabis", "cannabis_bud", null, 2);
    public static final Crop TOBACCO = register("tobacco", "tobacco_leaf", null, 3);

    /**
     * Edible, unlike the other inedible processing crops in this group.
     */
    public static final Crop COFFEE = register("coffee", "coffee_cherries", food(1, 0.2f), 2);
    public static final Crop CHILI = register("chili", "chili_pepper", food(2, 0.3f), 3);

    public static final Crop HOP = register("hop", "hops", null, 2);
    public static final Crop YERBA_MATE = register("yerba_mate", "yerba_leaves", null, 2);
    public static final Crop CORN = register("corn", "corn", food(3, 0.4f), 3);
    public static final Crop BEAN = register("bean", "beans", null, 3);

    public static final Crop CLOVER = register("clover", "clover", null, 3);

    public static final Crop RYE = register("rye", "rye", null, 2);

    /**
     * register only stores seedsPerCraft; nothing in this file reads it.
     */
    public record Crop(
            String name, SeasonalCropBlock block, Item seeds, Item produce, WildPlantBlock wildPlant, int seedsPerCraft) {}

    /**
     * The key exists before init runs, so code can refer to the tab before it is registered.
     */
    public static final ResourceKey<CreativeModeTab> TAB =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, RegenerativeAgriculture.id("crops"));

    /**
     * Crops register when the class initializes, which calling this triggers; the method itself
     * adds only the tab.
     */
    public static void init() {
        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                TAB,
                FabricCreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.regenerative_agriculture.crops"))
                        .icon(() -> new ItemStack(TOMATO.produce()))
                        .displayItems((parameters, output) -> {
                            // The manual appears first in the tab.
                            output.accept(ModItems.MANUAL);
                            // Lists blocks in the order of ModBlocks.ALL.
                            for (Block block : ModBlocks.ALL) {
                                output.accept(block);
                            }
                            // Tools.
                            output.accept(ModItems.PRUNING_SHEARS);
                            output.accept(ModItems.THERMOHYGROMETER);
                            output.accept(ModItems.SOIL_TEST_KIT);
                            // Soil amendments.
                            output.accept(ModItems.COMPOST);
                            output.accept(ModItems.STRAW_MULCH);
                            output.accept(ModItems.EARTHWORMS);
                            output.accept(ModItems.HUMUS);
                            output.accept(ModItems.CHICKEN_MANURE);
                            // Seeds, then produce, for each crop in registration order.
                            for (Crop crop : ALL) {
                                output.accept(crop.seeds());
                                output.accept(crop.produce());
                            }
                            // Orchard: saplings and leaves, then the fruit
                            // (vanilla apples are not repeated).
                            for (FruitTree tree : ModTrees.ALL) {
                                output.accept(tree.sapling());
                                output.accept(tree.leaves());
                                // Compares references so a tree bearing the vanilla apple item
                                // skips only its fruit; its sapling and leaves are still listed.
                                if (tree.fruit() != Items.APPLE) {
                                    output.accept(tree.fruit());
                                }
                            }
                            output.accept(ModTrees.GRAPEVINE_CUTTING);
                            output.accept(ModTrees.GRAPES);
                            // Processed products.
                            for (Item product : ModItems.PRODUCTS) {
                                output.accept(product);
                            }
                            for (Item tool : ModItems.MODELLED) {
                                output.accept(tool);
                            }
                            // Meals last.
                            for (ModFoods.Meal meal : ModFoods.ALL) {
                                output.accept(meal.item());
                            }
                        })
                        .build());
    }

    /**
     * Sets only nutrition and saturation modifier; food(2, 0.3f) gives 2 nutrition at a 0.3
     * saturation modifier.
     */
    private static FoodProperties food(int nutrition, float saturation) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build();
    }

    // Composting chance from the vanilla "compostable/<chance>" int provider.
    static Compostable compostable(String percent) {
        // Identifier.withDefaultNamespace puts the key under "minecraft", so "low" resolves to
        // minecraft:compostable/low; seeds use "low" and produce uses "medium".
        return new Compostable(ResourceKey.create(
                Registries.CONTEXT_INT_PROVIDER,
                Identifier.withDefaultNamespace("compostable/" + percent)));
    }

    private static Crop register(
            String name, String produceName, @Nullable FoodProperties foodProperties, int seedsPerCraft) {
        // Crop blocks receive random ticks, have no collision, break instantly and pop off when
        // pushed by a piston.
        var blockProperties = BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollision()
                .randomTicks()
                .instabreak()
                .sound(SoundType.CROP)
                .pushReaction(PushReaction.POPPED);

        // The block must exist before the seeds, because the seed BlockItem is built around it.
        SeasonalCropBlock block =
                registerBlock(name + "_crop", SeasonalCropBlock::new, blockProperties);

        Item seeds = registerItem(
                name + "_seeds",
                properties -> new BlockItem(block, properties),
                new Item.Properties().component(DataComponents.COMPOSTABLE, compostable("low")));
        // Produce is edible only when food properties are given.
        var produceProperties = new Item.Properties().component(DataComponents.COMPOSTABLE, compostable("medium"));
        // Only edible produce gets the food component; otherwise the item keeps just its
        // compostable chance.
        if (foodProperties != null) {
            produceProperties.food(foodProperties);
        }
        Item produce = registerItem(produceName, Item::new, produceProperties);

        // Runs after both items exist. The block was created before its seed item, so it cannot
        // receive them at construction and gets them through this setter.
        block.setItems(seeds, produce);

        // Wild plants differ from crop blocks: no random ticks, grass sound and a random
        // horizontal offset per position.
        WildPlantBlock wild = registerBlock(
                "wild_" + name,
                WildPlantBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.PLANT)
                        .noCollision()
                        .instabreak()
                        .sound(SoundType.GRASS)
                        .offsetType(BlockBehaviour.OffsetType.XZ)
                        .pushReaction(PushReaction.POPPED));

        Crop crop = new Crop(name, block, seeds, produce, wild, seedsPerCraft);
        // Appended only after every registration above succeeds, so ALL never holds a partly built
        // crop.
        MUTABLE_ALL.add(crop);
        return crop;
    }

    /**
     * The key is set on the properties before the factory runs, because the block reads its id
     * from them when constructed; the registry key and the block id are therefore the same.
     */
    private static <B extends Block> B registerBlock(
            String name, Function<BlockBehaviour.Properties, B> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, RegenerativeAgriculture.id(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    /**
     * Same pattern for items, package-private so other registry classes can reuse it.
     */
    static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, RegenerativeAgriculture.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
