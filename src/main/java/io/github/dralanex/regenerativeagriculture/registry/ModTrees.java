/*
 * Registers the orchard's fruit items, one sapling block and one leaves block per fruit tree with
 * their items, and the grapevine block with its cutting item, all from static initializers that
 * run when the class is first loaded. Static fields initialize in textual order, so the fruit
 * items exist before the tree fields pass them to tree(), and MUTABLE_ALL exists before the first
 * tree() call appends to it. Each tree() call registers the sapling, then the leaves, wraps both
 * in a FruitTree, links both blocks back to it and records it in ALL.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.item.DescribedBlockItem;
import io.github.dralanex.regenerativeagriculture.orchard.FruitLeavesBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitSaplingBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitTree;
import io.github.dralanex.regenerativeagriculture.orchard.GrapevineBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModTrees {
    /**
     * Must stay above every tree field: tree() adds to this list during static initialization, and
     * it would still be null if declared later. ALL is a read-only view over it, so it also shows
     * trees added after ALL itself was created.
     */
    private static final List<FruitTree> MUTABLE_ALL = new ArrayList<>();

    /** Every registered fruit tree. */
    public static final List<FruitTree> ALL = Collections.unmodifiableList(MUTABLE_ALL);

    /**
     * Arguments are nutrition and saturation modifier; for example, ORANGE restores 4 nutrition
     * with modifier 0.4. These items are declared before the trees because tree() takes them as
     * its fruit.
     */
    public static final Item ORANGE = fruit("orange", 4, 0.4F);
    public static final Item LEMON  = fruit("lemon",  1, 0.2F);
    public static final Item PEACH  = fruit("peach",  4, 0.5F);
    public static final Item GRAPES = fruit("grapes", 2, 0.3F);

    /**
     * The apple tree reuses the vanilla apple item instead of registering a new fruit. The log
     * block and leaf map color are passed through to the FruitTree and the leaves properties.
     */
    public static final FruitTree APPLE_TREE  = tree("apple",  Items.APPLE, Blocks.OAK_LOG,    MapColor.PLANT);
    public static final FruitTree ORANGE_TREE = tree("orange", ORANGE,      Blocks.JUNGLE_LOG, MapColor.COLOR_GREEN);
    public static final FruitTree LEMON_TREE  = tree("lemon",  LEMON,       Blocks.JUNGLE_LOG, MapColor.COLOR_GREEN);
    public static final FruitTree PEACH_TREE  = tree("peach",  PEACH,       Blocks.CHERRY_LOG, MapColor.PLANT);

    /** Grapes grow on a vine, not a free-standing tree. */
    public static final GrapevineBlock GRAPEVINE = registerBlock("grapevine",
            properties -> new GrapevineBlock(properties, () -> GRAPES),
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollision()
                .randomTicks()
                .strength(0.4F)
                .sound(SoundType.SWEET_BERRY_BUSH)
                .pushReaction(PushReaction.POPPED));
    /**
     * The cutting is registered under the same name as the block it places.
     * useBlockDescriptionPrefix gives it the block's translation key.
     */
    public static final Item GRAPEVINE_CUTTING = ModCrops.registerItem("grapevine",
            p -> new DescribedBlockItem(GRAPEVINE, p),
            new Item.Properties().useBlockDescriptionPrefix());

    /** Every fruit the orchard produces. */
    public static final List<Item> FRUITS = List.of(Items.APPLE, ORANGE, LEMON, PEACH, GRAPES);

    private ModTrees() {}

    /** Calling this loads the class, which registers all the static entries above. */
    public static void init() {}

    /**
     * Builds the food component from the two numbers and adds the compostable component from
     * ModCrops with the "medium" level before registering a plain Item.
     */
    private static Item fruit(String name, int nutrition, float saturation) {
        return ModCrops.registerItem(name, Item::new, new Item.Properties()
                .food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build())
                .component(DataComponents.COMPOSTABLE, ModCrops.compostable("medium")));
    }

    /**
     * Both blocks must be constructed and registered before the FruitTree that references them can
     * exist, so the back-links are set afterwards through setTree.
     */
    private static FruitTree tree(String name, Item fruit, Block log, MapColor leafColor) {
        FruitSaplingBlock sapling = registerBlock(name + "_sapling", FruitSaplingBlock::new,
                BlockBehaviour.Properties.of()
                    .mapColor(MapColor.PLANT)
                    .noCollision()
                    .randomTicks()
                    .instabreak()
                    .sound(SoundType.GRASS)
                    .pushReaction(PushReaction.POPPED));
        ModCrops.registerItem(name + "_sapling", p -> new DescribedBlockItem(sapling, p),
                new Item.Properties().useBlockDescriptionPrefix());

        // Leaves copy every property of vanilla oak leaves and change only the map color.
        FruitLeavesBlock leaves = registerBlock(name + "_leaves", FruitLeavesBlock::new,
                BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).mapColor(leafColor));
        ModCrops.registerItem(name + "_leaves", p -> new BlockItem(leaves, p),
                new Item.Properties().useBlockDescriptionPrefix());

        FruitTree tree = new FruitTree(name, sapling, leaves, fruit, log);
        // The blocks cannot receive the tree in their constructors, because the tree is built from
        // them, so it is attached here.
        sapling.setTree(tree);
        leaves.setTree(tree);
        MUTABLE_ALL.add(tree);
        return tree;
    }

    /**
     * The key is stored in the properties before the factory builds the block. The same key is
     * then used to register it, so the block's own id and its registry entry match.
     */
    private static <B extends Block> B registerBlock(String name, Function<BlockBehaviour.Properties, B> factory,
            BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, RegenerativeAgriculture.id(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
