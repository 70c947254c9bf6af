// Stand-in for the codecs Minecraft writes generated data with: each generated record as vanilla's JSON.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.predicates.MobEffectsPredicate;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.MultiPartGenerator;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.Variant;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.SimpleBlockFeature;
import net.minecraft.world.level.levelgen.feature.stateproviders.SimpleStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.OffsetPlacement;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchBlock;

public final class GeneratedJson {
    private GeneratedJson() {}

    /** Writes the value's JSON to {@code <folder>/<assets|data>/<namespace>/<kind>/<path>.json}. */
    public static void save(CachedOutput output, Path folder, String pack, String kind, Identifier id, Object value) {
        Path path = folder.resolve(pack + "/" + id.getNamespace() + "/" + kind + "/" + id.getPath() + ".json");
        try {
            // Keys come out in the order they were added, unlike vanilla's stable saving, which
            // sorts them before writing.
            output.writeIfNeeded(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(toJson(value))
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An object of name/value pairs; null, empty and absent values are left out. */
    public static JsonObject obj(Object... fields) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            JsonElement value = toJson(fields[i + 1]);
            if (!value.toString().matches("null|\\[]|\\{}|\"\"")) {
                json.add((String) fields[i], value);
            }
        }
        return json;
    }

    private static JsonObject spread(int n) {
        return obj("type", "minecraft:trapezoid", "min", -n, "max", n, "plateau", 0);
    }

    public static JsonElement toJson(Object value) {
        return switch (value) {
            case null -> JsonNull.INSTANCE;
            case JsonElement json -> json;
            case String _, Number _, Boolean _ -> new Gson().toJsonTree(value);
            case Identifier id -> new JsonPrimitive(id.toString());
            case ResourceKey<?> key -> toJson(key.identifier());
            case TagKey<?> tag -> new JsonPrimitive("#" + tag.location());
            case Holder<?> holder -> toJson(holder.unwrapKey().isPresent() ? holder.unwrapKey() : holder.value());
            case Item item -> toJson(BuiltInRegistries.ITEM.getKey(item));
            case Block block -> toJson(BuiltInRegistries.BLOCK.getKey(block));
            case DataComponentType<?> type -> toJson(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            case CriterionTrigger<?> trigger -> toJson(BuiltInRegistries.TRIGGER_TYPES.getKey(trigger));
            case StringRepresentable named -> new JsonPrimitive(named.getSerializedName());
            case Enum<?> constant -> new JsonPrimitive(constant.name());
            case Optional<?> optional -> toJson(optional.orElse(null));
            case Iterable<?> list -> {
                JsonArray array = new JsonArray();
                list.forEach(element -> array.add(toJson(element)));
                yield array;
            }
            case Map<?, ?> map -> {
                JsonObject json = new JsonObject();
                map.forEach((key, element) -> json.add(String.valueOf(key), toJson(element)));
                yield json;
            }
            // Translatable text keeps only its key, dropping any arguments, and other text is
            // flattened to its plain string, losing the style and siblings that vanilla's
            // component codec keeps.
            case Component text -> text instanceof MutableComponent m && m.getKey() != null
                    ? obj("translate", m.getKey()) : new JsonPrimitive(text.getString());
            // Writes only id and count, leaving out any component changes on the stack, which
            // vanilla's item stack codec adds under components.
            case ItemStack stack -> obj("id", stack.getItem(), "count", stack.getCount());
            case BlockState state -> obj("Name", state.getBlock(), "Properties", state.getValues());
            case Ingredient ingredient -> ingredient.tag().isPresent() ? toJson(ingredient.tag())
                    : toJson(ingredient.items().size() == 1 ? ingredient.items().getFirst() : ingredient.items());
            case MultiVariantGenerator states -> obj("variants", states.variants());
            case MultiPartGenerator states -> obj("multipart", states.parts());
            case MultiVariant(var variants) -> toJson(variants.size() == 1 ? variants.getFirst() : variants);
            case Variant(var model, int x, int y, boolean uvLock) ->
                    obj("model", model, "x", x == 0 ? null : x, "y", y == 0 ? null : y, "uvlock", uvLock ? true : null);
            case ItemModel.Plain(var model) -> obj("type", "minecraft:model", "model", model);
            case ItemModel.Conditional(ItemModel.HasComponent(var component), var onTrue, var onFalse) -> obj(
                    "type", "minecraft:condition", "property", "minecraft:has_component", "component", component,
                    "on_true", onTrue, "on_false", onFalse);
            case LootPool pool -> obj("rolls", pool.rolls(), "entries", pool.entries(), "conditions", pool.conditions());
            case LootItem entry -> obj("type", "minecraft:item", "name", entry.item(),
                    "conditions", entry.conditions(), "functions", entry.functions());
            case AlternativesEntry entry -> obj("type", "minecraft:alternatives", "children", entry.children(),
                    "conditions", entry.conditions());
            case MatchBlock(var block, var properties) -> obj("condition", "minecraft:block_state_property",
                    "block", block, "properties", properties.exactValues());
            case BonusLevelTableCondition(var enchantment, var chances) -> obj("condition", "minecraft:table_bonus",
                    "enchantment", enchantment, "chances", chances);
            case SetItemCountFunction(int min, int max) -> obj("function", "minecraft:set_count",
                    "count", obj("type", "minecraft:uniform", "min", min, "max", max));
            case ApplyBonusCount(var enchantment, int extra, float probability) -> obj("function", "minecraft:apply_bonus",
                    "enchantment", enchantment, "formula", "minecraft:binomial_with_bonus_count",
                    "parameters", obj("extra", extra, "probability", probability));
            // The notification flag is never written, unlike vanilla's shaped recipe codec, which
            // adds show_notification when it is false.
            case ShapedRecipe(var group, var category, var pattern, var key, var result, boolean notify) -> obj(
                    "type", "minecraft:crafting_shaped", "category", category, "group", group,
                    "pattern", pattern, "key", key, "result", result);
            case ShapelessRecipe(var group, var category, var result, var ingredients) -> obj(
                    "type", "minecraft:crafting_shapeless", "category", category, "group", group,
                    "ingredients", ingredients, "result", result);
            case AbstractCookingRecipe recipe -> obj("type", "minecraft:" + recipe.getClass().getSimpleName()
                            .replace("Recipe", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(),
                    "category", recipe.category(), "group", recipe.group(), "ingredient", recipe.input(),
                    "result", recipe.result(), "experience", recipe.experience(), "cookingtime", recipe.cookingTime());
            // Every flag is written even at its default, unlike vanilla's display codec, which
            // leaves out show_toast and announce_to_chat when true and hidden when false.
            case DisplayInfo(var icon, var title, var description, var background, var frame, boolean toast,
                             boolean chat, boolean hidden) -> obj("icon", icon, "title", title, "description", description,
                    "background", background, "frame", frame, "show_toast", toast, "announce_to_chat", chat, "hidden", hidden);
            case Criterion<?>(var trigger, var conditions) -> obj("trigger", trigger, "conditions", conditions);
            case MobEffectsPredicate(var effects) -> {
                JsonObject json = new JsonObject();
                effects.forEach(effect -> json.add(toJson(effect).getAsString(), new JsonObject()));
                yield json;
            }
            case SimpleBlockFeature feature -> obj("type", "minecraft:simple_block", "config", obj("to_place", feature.toPlace()));
            case SimpleStateProvider provider -> obj("type", "minecraft:simple_state_provider", "state", provider.state());
            case RarityFilter(int chance) -> obj("type", "minecraft:rarity_filter", "chance", chance);
            case InSquarePlacement placement -> obj("type", "minecraft:in_square");
            case HeightmapPlacement(var heightmap) -> obj("type", "minecraft:heightmap", "heightmap", heightmap);
            case BiomeFilter filter -> obj("type", "minecraft:biome");
            case CountPlacement(int count) -> obj("type", "minecraft:count", "count", count);
            case OffsetPlacement(int xz, int y) -> obj("type", "minecraft:random_offset", "xz_spread", spread(xz),
                    "y_spread", spread(y));
            case BlockPredicateFilter(var predicate) -> obj("type", "minecraft:block_predicate_filter", "predicate", predicate);
            case BlockPredicate.AllOf(var predicates) -> obj("type", "minecraft:all_of", "predicates", predicates);
            case BlockPredicate.MatchingBlocks(var blocks) -> obj("type", "minecraft:matching_blocks", "blocks", blocks);
            case BlockPredicate.WouldSurvive(var state) -> obj("type", "minecraft:would_survive", "state", state);
            // the rest (models, advancements, criteria, placed features): their fields by name
            case Record record -> {
                List<Object> fields = new ArrayList<>();
                for (RecordComponent field : record.getClass().getRecordComponents()) {
                    try {
                        fields.add(field.getName());
                        fields.add(field.getAccessor().invoke(record));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                yield obj(fields.toArray());
            }
            default -> throw new IllegalArgumentException("No JSON form for " + value.getClass().getName());
        };
    }
}
