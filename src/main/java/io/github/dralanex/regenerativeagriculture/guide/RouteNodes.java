/*
 * Defines the fixed route tree of 29 nodes and two lookups over it. Each node names its parents by
 * id string rather than by reference, so links between nodes are resolved through byId. A node's
 * advancement id and both translation keys are all derived from its string id. Icons are
 * suppliers, so no registry item is read when ALL is built, only when an icon is requested. root()
 * depends on the list's first entry being the parentless start node.
 */
package io.github.dralanex.regenerativeagriculture.guide;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.advancements.AdvancementType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The route tree: 29 nodes, each with an icon, its parent nodes, a grid
 * position and an advancement frame type.
 *
 * Each node is backed by an advancement ({@code route/<id>}) and has a
 * title and description translation key.
 */
public final class RouteNodes {
    /**
     * The parents list holds ids of other entries in ALL. An empty list marks the root, and
     * grow_room is the one node with two parents; x and y place the node on the route grid.
     */
    public record Node(String id, Supplier<Item> icon, List<String> parents, int x, int y, AdvancementType type) {
        /**
         * For example, id "compost" yields RegenerativeAgriculture.id("route/compost"), so
         * renaming a node also changes which advancement backs it.
         */
        public Identifier advancement() {
            return RegenerativeAgriculture.id("route/" + id);
        }

        /**
         * For example, id "compost" gives "route.regenerative_agriculture.compost"; the title and
         * description keys both depend on the id.
         */
        public String titleKey() {
            return "route.regenerative_agriculture." + id;
        }

        /**
         * The description key is the title key plus ".desc", for example
         * "route.regenerative_agriculture.compost.desc".
         */
        public String descriptionKey() {
            return titleKey() + ".desc";
        }
    }

    /**
     * The order of this list matters: root() takes the first entry, and byId returns the first
     * match, so ids should stay distinct. Every parent named here is listed before the nodes that
     * name it. The comments group the entries into branches that spread out from wild_seeds.
     */
    public static final List<Node> ALL = List.of(
        // Land — how to work it
        node("wild_seeds",        () -> ModCrops.TOMATO.seeds(),        0, 4, AdvancementType.TASK),
        node("first_harvest",     () -> ModCrops.LETTUCE.produce(),     2, 2, AdvancementType.TASK, "wild_seeds"),
        node("pruning_shears",    () -> ModItems.PRUNING_SHEARS,        4, 0, AdvancementType.TASK, "first_harvest"),
        node("soil_test",         () -> ModItems.SOIL_TEST_KIT,         4, 1, AdvancementType.TASK, "first_harvest"),
        node("compost",           () -> ModItems.COMPOST,               6, 0, AdvancementType.TASK, "soil_test"),
        node("mulch",             () -> ModItems.STRAW_MULCH,           6, 1, AdvancementType.TASK, "soil_test"),
        node("worm_bin",          () -> ModItems.HUMUS,                 8, 0, AdvancementType.TASK, "compost"),
        node("green_manure",      () -> ModCrops.CLOVER.produce(),      8, 1, AdvancementType.TASK, "mulch"),
        node("coop",              () -> ModBlocks.CHICKEN_COOP.asItem(), 10, 1, AdvancementType.GOAL, "green_manure"),
        node("orchard",           () -> ModTrees.PEACH,                 2, 5, AdvancementType.GOAL, "wild_seeds"),
        // Kitchen — food is the proof
        node("salad",             () -> ModFoods.GREEN_SALAD.item(),    4, 2, AdvancementType.TASK, "first_harvest"),
        node("hamburger",         () -> ModFoods.HAMBURGER.item(),      6, 2, AdvancementType.TASK, "salad"),
        node("nourished",         () -> ModFoods.LOCRO.item(),          8, 2, AdvancementType.GOAL, "hamburger"),
        // Hearth — tobacco into mate
        node("drying_rack",       () -> ModBlocks.DRYING_RACK.asItem(), 4, 4, AdvancementType.TASK, "first_harvest"),
        node("dried",             () -> ModItems.DRIED_TOBACCO,         6, 4, AdvancementType.TASK, "drying_rack"),
        node("cured",             () -> ModItems.CURED_TOBACCO,         8, 3, AdvancementType.GOAL, "dried"),
        node("mate",              () -> ModItems.MATE,                  8, 4, AdvancementType.TASK, "dried"),
        node("thermos",           () -> ModItems.THERMOS_HOT,           10, 4, AdvancementType.GOAL, "mate"),
        node("terere",            () -> ModItems.THERMOS_COLD,          10, 3, AdvancementType.TASK, "mate"),
        // Brew — malt and grape
        node("malt",              () -> ModItems.MALT,                  8, 5, AdvancementType.TASK, "dried"),
        node("brewery",           () -> ModBlocks.FERMENTER.asItem(),   10, 5, AdvancementType.TASK, "malt"),
        node("beer",              () -> ModFoods.BEER.item(),           12, 5, AdvancementType.CHALLENGE, "brewery"),
        node("wine",              () -> ModFoods.WINE.item(),           12, 6, AdvancementType.CHALLENGE, "brewery"),
        // Feedback — the weather shapes the world
        node("weather_station",   () -> ModBlocks.WEATHER_STATION.asItem(), 2, 7, AdvancementType.TASK, "wild_seeds"),
        node("thermohygrometer",  () -> ModItems.THERMOHYGROMETER,      4, 7, AdvancementType.TASK, "weather_station"),
        // Controlled Environments — weather made irrelevant
        node("greenhouse",        () -> Items.GLASS,                    6, 6, AdvancementType.GOAL, "thermohygrometer"),
        node("extractor",         () -> ModBlocks.EXTRACTOR.asItem(),   6, 7, AdvancementType.TASK, "thermohygrometer"),
        node("grow_light",        () -> ModBlocks.GROW_LIGHT.asItem(),  6, 8, AdvancementType.TASK, "thermohygrometer"),
        node("grow_room",         () -> ModCrops.BASIL.produce(),       8, 8, AdvancementType.GOAL, "grow_light", "extractor")
    );

    private RouteNodes() {
    }

    /**
     * Returns wild_seeds, the first entry and the only node with no parents; ALL is never empty,
     * so getFirst does not throw.
     */
    public static Node root() {
        return ALL.getFirst();
    }

    /**
     * Linear scan over the 29 entries. An unknown id gives an empty Optional, while byId("malt")
     * gives the node at (8, 5).
     */
    public static Optional<Node> byId(String id) {
        return ALL.stream().filter(node -> node.id().equals(id)).findFirst();
    }

    /**
     * Parents come last as varargs, so each entry lists them after the frame type, and a root
     * passes none and gets an empty list. List.of builds an immutable list and rejects a null
     * parent id.
     */
    private static Node node(String id, Supplier<Item> icon, int x, int y, AdvancementType type, String... parents) {
        return new Node(id, icon, List.of(parents), x, y, type);
    }
}
