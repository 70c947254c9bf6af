/*
 * Turns every route node into a generated advancement during data generation. generateAdvancement
 * walks RouteNodes.ALL in order and builds each display from the node's translation keys and icon.
 * It then links the node to a parent, or marks it as the tree root with the husbandry background,
 * and asks criterion for the single trigger that earns it. criterion maps each known node id to an
 * inventory, consumption, effect or custom player trigger, and uses has for the many item checks.
 * Node ids and the switch in criterion must stay in step, or generation stops with an exception.
 */
package io.github.dralanex.regenerativeagriculture.client.datagen;

import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.guide.RouteNodes;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricAdvancementProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.predicates.MobEffectsPredicate;
import net.minecraft.advancements.triggers.ConsumeItemTrigger;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.EffectsChangedTrigger;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.advancements.triggers.PlayerTrigger;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Builds the route advancements from {@link RouteNodes}. A node without parents
 * becomes the root; every other node hangs under its first parent.
 *
 * Each node's trigger comes from {@link #criterion}, keyed by the node id.
 */
public class ModAdvancementProvider extends FabricAdvancementProvider {
    /**
     * Vanilla husbandry tab texture, used only by the root display; child advancements are drawn
     * on the tab of their root.
     */
    private static final Identifier BACKGROUND =
            Identifier.withDefaultNamespace("gui/advancements/backgrounds/husbandry");

    public ModAdvancementProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    public void generateAdvancement(HolderLookup.Provider registries, Consumer<AdvancementHolder> consumer) {
        // Item lookup from the datagen registries, passed into criterion so that item predicates
        // resolve against registry holders.
        var items = registries.lookupOrThrow(Registries.ITEM);
        for (var node : RouteNodes.ALL) {
            var display = Component.translatable(node.titleKey());
            var blurb = Component.translatable(node.descriptionKey());
            var builder = Advancement.Builder.advancement();
            // The root display turns off toast, chat announcement and hiding; every child below
            // shows a toast but is neither announced in chat nor hidden.
            if (node.parents().isEmpty()) {
                builder.rootDisplay(node.icon().get(), display, blurb, BACKGROUND, node.type(), false, false, false);
            } else {
                // Resolving the first parent id through byId throws NoSuchElementException if the
                // id names no node, so a wrong id in parents aborts generation instead of writing
                // an advancement with a dangling parent.
                var parent = RouteNodes.byId(node.parents().getFirst()).orElseThrow();
                builder.parent(parent.advancement())
                        .display(node.icon().get(), display, blurb, node.type(), true, false, false);
            }
            // The criterion is named after the node id and is the only one, so meeting it
            // completes the advancement.
            builder.addCriterion(node.id(), criterion(node.id(), items));
            consumer.accept(builder.build(node.advancement()));
        }
    }

    private static Criterion<?> criterion(String id, HolderGetter<Item> items) {
        return switch (id) {
            // One predicate covers all seed items, so picking up the seeds of any single crop is
            // enough; with three crops, for example, the array holds three seeds and any one of
            // them fires the trigger.
            case "wild_seeds" -> has(items, ModCrops.ALL.stream().map(ModCrops.Crop::seeds).toArray(ItemLike[]::new));
            case "first_harvest" ->
                has(items, ModCrops.ALL.stream().map(ModCrops.Crop::produce).toArray(ItemLike[]::new));
            case "pruning_shears" -> has(items, ModItems.PRUNING_SHEARS);
            case "soil_test" -> has(items, ModItems.SOIL_TEST_KIT);
            case "compost" -> has(items, ModItems.COMPOST);
            case "mulch" -> has(items, ModItems.STRAW_MULCH);
            case "worm_bin" -> has(items, ModItems.HUMUS);
            // Custom player triggers with no player condition fire each time Guide.GREEN_MANURE is
            // triggered for a player; coop, terere, greenhouse and grow_room use the same pattern.
            case "green_manure" -> Guide.GREEN_MANURE.createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty()));
            case "coop" -> Guide.HEN_ADOPTED_COOP.createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty()));
            case "orchard" -> has(items, ModTrees.ORANGE, ModTrees.LEMON, ModTrees.PEACH, ModTrees.GRAPES);
            case "terere" -> Guide.TERERE.createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty()));
            case "wine" -> has(items, ModFoods.WINE.item());
            // Consumption triggers: the salad or the hamburger must be eaten, and merely holding
            // it does not count.
            case "salad" -> ConsumeItemTrigger.TriggerInstance.usedItem(items, ModFoods.GREEN_SALAD.item());
            case "hamburger" -> ConsumeItemTrigger.TriggerInstance.usedItem(items, ModFoods.HAMBURGER.item());
            // Fires on any effect change that leaves the player with NOURISHED, whatever its level
            // or duration.
            case "nourished" ->
                EffectsChangedTrigger.TriggerInstance.hasEffects(MobEffectsPredicate.Builder.effects().and(ModEffects.NOURISHED));
            case "drying_rack" -> has(items, ModBlocks.DRYING_RACK);
            // The output of any drying recipe counts; the cured case below does the same for
            // curing recipes.
            case "dried" -> has(items, ProcessingRecipes.DRYING.stream().map(ProcessingRecipes.Drying::output).toArray(ItemLike[]::new));
            case "cured" -> has(items, ProcessingRecipes.CURING.stream().map(ProcessingRecipes.Curing::output).toArray(ItemLike[]::new));
            case "mate" -> has(items, ModItems.MATE);
            case "thermos" -> has(items, ModItems.THERMOS_HOT);
            case "malt" -> has(items, ModItems.MALT);
            case "brewery" -> has(items, ModBlocks.FERMENTER);
            case "beer" -> has(items, ModFoods.BEER.item());
            case "weather_station" -> has(items, ModBlocks.WEATHER_STATION);
            case "thermohygrometer" -> has(items, ModItems.THERMOHYGROMETER);
            case "greenhouse" -> Guide.GREENHOUSE_HARVEST.createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty()));
            case "extractor" -> has(items, ModBlocks.EXTRACTOR);
            case "grow_light" -> has(items, ModBlocks.GROW_LIGHT);
            case "grow_room" -> Guide.GROW_ROOM_HARVEST.createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty()));
            // A node id with no case here throws, so every node added to RouteNodes needs a
            // matching case.
            default -> throw new IllegalArgumentException("no criterion for route node " + id);
        };
    }

    /**
     * Builds one inventory-change criterion whose single item predicate accepts any of the given
     * items, so the varargs act as alternatives rather than a set of items that are all required.
     */
    private static Criterion<?> has(HolderGetter<Item> items, ItemLike... any) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(items, any));
    }
}
