/*
 * Builds and registers each meal, drink and smokable as an item while the class loads, and reports
 * which vegetables a food is made of. Each constant goes through meal or register. Those methods
 * attach the effects to a consumable builder, register the item with a stack size of 16 and append
 * a Meal record to MUTABLE_ALL. vegetablesIn later scans that list before falling back to crops,
 * fruits and a small vanilla table. Registration happens in static initializers, so init must run
 * during mod setup, and the list must be declared before the first constant.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.item.DescribedItem;
import io.github.dralanex.regenerativeagriculture.processing.QualityEffectsConsumeEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.PlaySoundConsumeEffect;
import net.minecraft.world.item.consume_effects.RemoveStatusEffectsConsumeEffect;

import org.jspecify.annotations.Nullable;

/**
 * The mod's meals, drinks and smokables, each with its effects and the
 * vegetables it is made of.
 */
public final class ModFoods {

    private ModFoods() {
    }

    /**
     * Effect durations are in game ticks, 20 per second, so MINUTES is 1200 ticks and 2 * MINUTES
     * gives an effect of 2400 ticks.
     */
    private static final int SECONDS = 20;
    private static final int MINUTES = 60 * SECONDS;

    /**
     * One registered consumable: its registry name, the item, the effects it grants and the items
     * it counts as made of. register stores immutable copies of both lists.
     */
    public record Meal(String name, Item item, List<MobEffectInstance> effects,
                       List<Item> vegetables) {
    }

    /**
     * Must stay above every Meal constant. Static fields initialize in textual order, and a meal
     * built before this list existed would reach register with a null list.
     */
    private static final List<Meal> MUTABLE_ALL = new ArrayList<>();
    /**
     * A read-only view of MUTABLE_ALL, so it shows meals appended later while callers cannot add
     * or remove any.
     */
    public static final List<Meal> ALL = Collections.unmodifiableList(MUTABLE_ALL);

    /**
     * No container and no effect, so it leaves nothing behind. meal hands register an empty effect
     * list, which adds no consume effect.
     */
    public static final Meal HAMBURGER = meal("hamburger", 20, 0.8F, null,
            Consumables.defaultFood(), null,
            List.of(ModCrops.LETTUCE.produce(), ModCrops.TOMATO.produce()));

    /**
     * The bowl given as container goes back to the player after eating, through usingConvertsTo in
     * register.
     */
    public static final Meal GREEN_SALAD = meal("green_salad", 6, 0.6F, Items.BOWL,
            Consumables.defaultFood(),
            new MobEffectInstance(ModEffects.VITALITY, 2 * MINUTES),
            List.of(ModCrops.LETTUCE.produce(), ModCrops.ARUGULA.produce(),
                    ModCrops.TOMATO.produce()));

    /**
     * The removal of IMMUNE_TO is put on the builder before register appends the IMMUNITY effect,
     * so it comes first among the consume effects.
     */
    public static final Meal STEAMED_BROCCOLI = meal("steamed_broccoli", 6, 0.6F,
            Items.BOWL,
            Consumables.defaultFood()
                    .onConsume(
                            new RemoveStatusEffectsConsumeEffect(HolderSet.direct(ModEffects.IMMUNE_TO))),
            new MobEffectInstance(ModEffects.IMMUNITY, 3 * MINUTES),
            List.of(ModCrops.BROCCOLI.produce(), ModCrops.BASIL.produce()));

    public static final Meal SOY_STEW = meal("soy_stew", 8, 0.7F, Items.BOWL,
            Consumables.defaultFood(),
            new MobEffectInstance(MobEffects.STRENGTH, 2 * MINUTES),
            List.of(ModCrops.SOYBEAN.produce(), Items.CARROT, Items.POTATO));

    public static final Meal SQUASH_SOUP = meal("squash_soup", 8, 0.6F, Items.BOWL,
            Consumables.defaultFood(),
            new MobEffectInstance(ModEffects.WARMTH, 4 * MINUTES),
            List.of(ModCrops.SQUASH.produce(), Items.POTATO));

    /**
     * Eats in 0.8 seconds and grants absorption for 30 * SECONDS = 600 ticks.
     */
    public static final Meal ROASTED_SUNFLOWER_SEEDS = meal("roasted_sunflower_seeds",
            3, 0.4F, null,
            Consumables.defaultFood().consumeSeconds(0.8F),
            new MobEffectInstance(MobEffects.ABSORPTION, 30 * SECONDS),
            List.of(ModCrops.SUNFLOWER.produce()));

    public static final Meal PESTO_PASTA = meal("pesto_pasta", 8, 0.7F, Items.BOWL,
            Consumables.defaultFood(),
            new MobEffectInstance(MobEffects.HASTE, 3 * MINUTES),
            List.of(ModCrops.BASIL.produce(), ModCrops.SUNFLOWER.produce()));

    /**
     * Uses the drink consumable and leaves a glass bottle.
     */
    public static final Meal TOMATO_JUICE = meal("tomato_juice", 4, 0.3F,
            Items.GLASS_BOTTLE,
            Consumables.defaultDrink(),
            new MobEffectInstance(MobEffects.REGENERATION, 10 * SECONDS),
            List.of(ModCrops.TOMATO.produce()));

    /**
     * Built with register directly because it carries two effects, which meal cannot take. quality
     * is false, so both are applied as they stand.
     */
    public static final Meal LOCRO = register("locro", food(10, 0.8F), Items.BOWL,
            Consumables.defaultFood(),
            List.of(
                    new MobEffectInstance(ModEffects.WARMTH, 6 * MINUTES),
                    new MobEffectInstance(MobEffects.RESISTANCE, 2 * MINUTES)),
            false, List.of(ModCrops.CORN.produce(), ModCrops.BEAN.produce(),
                    ModCrops.SQUASH.produce(), ModCrops.CHILI.produce(),
                    ModCrops.ONION.produce()));

    public static final Meal ASADO = register("asado", food(14, 0.9F), null,
            Consumables.defaultFood(),
            List.of(
                    new MobEffectInstance(MobEffects.STRENGTH, 3 * MINUTES),
                    new MobEffectInstance(MobEffects.REGENERATION, 10 * SECONDS)),
            false, List.of(ModCrops.GARLIC.produce(), ModCrops.CHILI.produce(),
                    ModCrops.BASIL.produce()));

    public static final Meal ROASTED_CORN = meal("roasted_corn", 6, 0.6F, null,
            Consumables.defaultFood(), null, List.of(ModCrops.CORN.produce()));

    /**
     * Has an empty vegetable list, so vegetablesIn finds it as a meal yet returns no items for it.
     */
    public static final Meal COFFEE = register("coffee", food(1, 0.2F),
            Items.GLASS_BOTTLE, Consumables.defaultDrink(),
            List.of(
                    new MobEffectInstance(MobEffects.HASTE, 3 * MINUTES),
                    new MobEffectInstance(MobEffects.SPEED, 30 * SECONDS)),
            false, List.of());

    /**
     * quality is true, so its effects go through QualityEffectsConsumeEffect instead of the plain
     * apply effect. alwaysEdible lets it be drunk on a full hunger bar.
     */
    public static final Meal BEER = register("beer", alwaysEdible(2, 0.2F),
            Items.GLASS_BOTTLE, Consumables.defaultDrink(),
            List.of(
                    new MobEffectInstance(MobEffects.ABSORPTION, 2 * MINUTES),
                    new MobEffectInstance(MobEffects.NAUSEA, 5 * SECONDS)),
            true, List.of());

    /**
     * With no FoodProperties it restores no hunger: register stores only the smoke consumable.
     * With no container, nothing is left after use.
     */
    public static final Meal JOINT = register("joint", null, null, smoke(),
            List.of(new MobEffectInstance(ModEffects.RELAXED, 90 * SECONDS)), true,
            List.of());

    public static final Meal BROWNIE = register("brownie",
            alwaysEdible(4, 0.4F), null,
            Consumables.defaultFood(),
            List.of(new MobEffectInstance(ModEffects.RELAXED, 3 * MINUTES)), true,
            List.of());

    /**
     * MINUTES alone gives 1200 ticks of haste.
     */
    public static final Meal CIGAR = register("cigar", null, null, smoke(),
            List.of(new MobEffectInstance(MobEffects.HASTE, MINUTES)), true, List.of());

    /**
     * Its ingredient list holds a fruit, grapes, so vegetablesIn reports grapes for wine.
     */
    public static final Meal WINE = register("wine", alwaysEdible(2, 0.3F),
            Items.GLASS_BOTTLE,
            Consumables.defaultDrink(),
            List.of(
                    new MobEffectInstance(MobEffects.REGENERATION, 20 * SECONDS),
                    new MobEffectInstance(MobEffects.NAUSEA, 4 * SECONDS)),
            true, List.of(ModTrees.GRAPES));

    // ─── Fruit dishes ──────────────────────────────────────────────────

    public static final Meal LEMONADE = meal("lemonade", 3, 0.3F, Items.GLASS_BOTTLE,
            Consumables.defaultDrink(),
            new MobEffectInstance(MobEffects.SPEED, 2 * MINUTES),
            List.of(ModTrees.LEMON));

    /**
     * Mixes a vanilla apple with mod fruits. vegetablesIn returns this list as it stands.
     */
    public static final Meal FRUIT_SALAD = meal("fruit_salad", 8, 0.6F, Items.BOWL,
            Consumables.defaultFood(),
            new MobEffectInstance(MobEffects.REGENERATION, 15 * SECONDS),
            List.of(Items.APPLE, ModTrees.ORANGE, ModTrees.PEACH, ModTrees.GRAPES));

    /** Loads the class so the meals above get registered. */
    public static void init() {
    }

    /** Vanilla foods mapped to the vegetable they are made of. */
    private static final Map<Item, Item> VANILLA_VEGETABLES = Map.of(
            Items.CARROT, Items.CARROT,
            Items.POTATO, Items.POTATO,
            Items.BAKED_POTATO, Items.POTATO,
            Items.BEETROOT, Items.BEETROOT,
            Items.BEETROOT_SOUP, Items.BEETROOT,
            Items.PUMPKIN_PIE, Items.PUMPKIN);

    /**
     * The vegetables in a food. A mod meal answers with its own list; a
     * crop's produce or a fruit answers with itself; known vanilla foods
     * answer from the vanilla table.
     */
    public static List<Item> vegetablesIn(Item food) {
        // Meals are checked first, by item identity, so a meal's own list wins even when it is
        // empty.
        for (Meal meal : ALL) {
            if (meal.item() == food) {
                return meal.vegetables();
            }
        }
        // A crop's produce counts as its own single vegetable.
        for (ModCrops.Crop crop : ModCrops.ALL) {
            if (crop.produce() == food) {
                return List.of(food);
            }
        }
        if (ModTrees.FRUITS.contains(food)) {
            return List.of(food);
        }
        // Foods found nowhere, such as bread, give an empty list. A vanilla hit gives its mapped
        // item: BAKED_POTATO gives POTATO.
        Item vanilla = VANILLA_VEGETABLES.get(food);
        return vanilla == null ? List.of() : List.of(vanilla);
    }

    // ─── Factories ─────────────────────────────────────────────────────

    private static FoodProperties food(int nutrition, float saturation) {
        // Nutrition is the hunger restored and saturation the modifier the game scales it by. Each
        // call builds a new FoodProperties.
        return new FoodProperties.Builder().nutrition(nutrition)
                .saturationModifier(saturation).build();
    }

    private static FoodProperties alwaysEdible(int nutrition, float saturation) {
        // Same as food, but alwaysEdible lets the item be eaten when the hunger bar is full.
        return new FoodProperties.Builder().nutrition(nutrition)
                .saturationModifier(saturation).alwaysEdible().build();
    }

    /** Smokables use the horn-tooting animation, inhaling while used and exhaling when done. */
    private static Consumable.Builder smoke() {
        // Takes 2 seconds to use and shows no eating particles. A fresh builder is returned on
        // each call, so register can add effects to it without touching other smokables.
        return Consumable.builder()
                .consumeSeconds(2.0F)
                .animation(ItemUseAnimation.TOOT_HORN)
                .sound(ModSounds.SMOKE_INHALE)
                .hasConsumeParticles(false)
                .onConsume(new PlaySoundConsumeEffect(ModSounds.SMOKE_EXHALE));
    }

    private static Meal meal(String name, int nutrition, float saturation,
                             @Nullable Item container, Consumable.Builder consumable,
                             @Nullable MobEffectInstance effect,
                             List<Item> vegetables) {
        // Wraps the single optional effect in a list and never marks it for quality handling.
        return register(name, food(nutrition, saturation), container, consumable,
                effect == null ? List.of() : List.of(effect), false, vegetables);
    }

    private static Meal register(String name, @Nullable FoodProperties food,
                                 @Nullable Item container, Consumable.Builder consumable,
                                 List<MobEffectInstance> effects, boolean quality,
                                 List<Item> vegetables) {
        // Mutates the caller's builder by appending one consume effect that holds all the effects.
        // With an empty list nothing is appended.
        if (!effects.isEmpty()) {
            consumable.onConsume(quality
                    ? new QualityEffectsConsumeEffect(effects)
                    : new ApplyStatusEffectsConsumeEffect(effects));
        }

        // Every meal stacks to 16.
        Item.Properties properties = new Item.Properties().stacksTo(16);
        // With food, properties.food sets the food data together with the consumable. Without it,
        // only the consumable component is set, as for the smokables.
        if (food != null) {
            properties.food(food, consumable.build());
        } else {
            properties.component(DataComponents.CONSUMABLE, consumable.build());
        }
        // After use the item turns into the container, for instance an empty bowl after a soup.
        if (container != null) {
            properties.usingConvertsTo(container);
        }

        Item item = ModCrops.registerItem(name, DescribedItem::new, properties);
        // Copies the lists so the record cannot change through the caller's lists.
        Meal meal = new Meal(name, item, List.copyOf(effects), List.copyOf(vegetables));
        // Appending here makes the meal visible in ALL and so to vegetablesIn.
        MUTABLE_ALL.add(meal);
        return meal;
    }
}
