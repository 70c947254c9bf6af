/*
 * Drives the mod's foods and drinks through one hosted player in a plains world, checking effects,
 * hunger, returned containers, action-bar messages and tooltips. Each test sets hunger or hand
 * items, calls host.use through the eat, useHeld or hold helpers, then reads the player's state
 * back. The mate and thermos checks depend on which hand holds what, because the mate in the main
 * hand draws on the off-hand item. The assertions treat newMessages as returning only lines added
 * since the previous read, so empty lists mean nothing new was said.
 */
package io.github.dralanex.regenerativeagriculture.food;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.item.MateItem;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;
import java.util.List;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FoodJobsTest {
    /**
     * One world and player per instance; JUnit creates a new instance for each test method, so
     * effects and hunger set in one test are not seen by another.
     */
    private final HostLauncher host = new HostLauncher(0, "minecraft:plains");

    private ItemStack eat(Item item) {
        return eat(new ItemStack(item));
    }

    /**
     * Puts the stack in the main hand, uses it once and returns what the hand holds afterwards,
     * which is how the bowl or bottle left by a finished meal or drink is seen.
     */
    private ItemStack eat(ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.use();
        return host.player.getMainHandItem();
    }

    /**
     * Remaining ticks of an active effect; getEffect gives null when the effect is absent, so this
     * throws rather than returning zero, and hasEffect is used where absence is what is being
     * checked.
     */
    private int duration(Holder<MobEffect> effect) {
        return host.player.getEffect(effect).getDuration();
    }

    /**
     * Renders the stack's tooltip onto a 320 by 240 offscreen target at the origin and returns its
     * lines, title first, as plain strings.
     */
    private List<String> tooltip(ItemStack stack) {
        var graphics = new GuiGraphicsExtractor(320, 240);
        graphics.setTooltipForNextFrame(Minecraft.getInstance().font, stack, 0, 0);
        return graphics.tooltip().lines();
    }

    /**
     * Unlike eat, returns the use result so a refusal (FAIL) can be checked, and takes a count so
     * one item stays in hand after eating.
     */
    private InteractionResult useHeld(Item item, int count) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return host.use();
    }

    /**
     * Sets both hands at once; the mate and thermos take their partner item from the off hand.
     */
    private void hold(Item main, ItemStack off) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(main));
        host.player.setItemInHand(InteractionHand.OFF_HAND, off);
    }

    @Test
    void mealsGiveTheirEffectsAndContainers() {
        // Hunger 10 leaves room to eat; the salad then brings it to 16, six points.
        host.player.getFoodData().setFoodLevel(10);
        assertTrue(eat(ModFoods.GREEN_SALAD.item()).is(Items.BOWL));
        assertEquals(2400, duration(ModEffects.VITALITY));
        assertEquals(16, host.player.getFoodData().getFoodLevel());

        ItemStack beer = new ItemStack(ModFoods.BEER.item());
        // Quality 3 beer is expected to give 4800 ticks of absorption, where plain beer in
        // immunityRefusesADrinksNausea gives 2400.
        beer.set(ModComponents.QUALITY, 3);
        assertTrue(eat(beer).is(Items.GLASS_BOTTLE));
        assertEquals(4800, duration(MobEffects.ABSORPTION));

        // Broccoli must both clear an active poison and grant immunity, after which addEffect
        // reports that a new poison was refused.
        host.player.addEffect(new MobEffectInstance(MobEffects.POISON, 100));
        eat(ModFoods.STEAMED_BROCCOLI.item());
        assertFalse(host.player.hasEffect(MobEffects.POISON));
        assertEquals(3600, duration(ModEffects.IMMUNITY));
        assertFalse(host.player.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }

    @Test
    void fourVegetablesInADayNourishOnce() {
        // Hunger 0 keeps all five foods below edible.
        host.player.getFoodData().setFoodLevel(0);
        eat(ModCrops.TOMATO.produce());
        eat(ModCrops.LETTUCE.produce());
        // Two different vegetables are not yet enough for the message.
        assertEquals(List.of(), host.newMessages());
        eat(ModFoods.GREEN_SALAD.item());
        eat(ModFoods.SOY_STEW.item());
        assertTrue(host.player.hasEffect(ModEffects.NOURISHED));
        assertEquals(List.of("[action bar] A varied diet! You feel nourished"), host.newMessages());
        // A fifth food after the effect is granted brings no repeat message, so the reward fires
        // once.
        eat(ModCrops.TOMATO.produce());
        assertEquals(List.of(), host.newMessages());
    }

    @Test
    void terereFromAColdThermos() {
        // A water potion in the off hand fills the plain thermos, turning it into the cold variant
        // and leaving an empty bottle.
        ItemStack water = new ItemStack(Items.POTION);
        water.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
        hold(ModItems.THERMOS, water);
        host.use();
        ItemStack thermos = host.player.getMainHandItem();
        assertTrue(thermos.is(ModItems.THERMOS_COLD));
        assertTrue(host.player.getOffhandItem().is(Items.GLASS_BOTTLE));

        // Yerba of quality 2 loads the mate to 10 servings and the single yerba item is used up;
        // the tooltip later shows this quality as three stars.
        ItemStack yerba = new ItemStack(ModItems.YERBA);
        yerba.set(ModComponents.QUALITY, 2);
        hold(ModItems.MATE, yerba);
        host.use();
        ItemStack mate = host.player.getMainHandItem();
        assertEquals(10, MateItem.yerba(mate));
        assertTrue(host.player.getOffhandItem().isEmpty());

        // With the yerba gone the off hand is empty, so drinking is refused with a hint.
        host.use();
        assertEquals(List.of("[action bar] Hold a filled thermos in your other hand to pour"), host.newMessages());

        // The cold thermos saved earlier goes back in the off hand; one pour adds one hunger
        // point, gives 1800 ticks each of haste and speed, takes one yerba serving and marks the
        // mate as served tereré.
        host.player.setItemInHand(InteractionHand.OFF_HAND, thermos);
        host.player.getFoodData().setFoodLevel(10);
        host.use();
        assertEquals(11, host.player.getFoodData().getFoodLevel());
        assertEquals(1800, duration(MobEffects.HASTE));
        assertEquals(1800, duration(MobEffects.SPEED));
        mate = host.player.getMainHandItem();
        assertEquals(9, MateItem.yerba(mate));
        assertTrue(MateItem.served(mate) && MateItem.terere(mate));
        // The thermos is expected to hold 8 servings after this pour.
        assertEquals(8, host.player.getOffhandItem().get(ModComponents.THERMOS_SERVINGS));
        assertTrue(Guide.TERERE.fired().contains(host.player));
        assertEquals(List.of("Mate", "Load it with yerba, then drink with a filled thermos in your other hand.",
                "Quality: ★★★", "Yerba: 9/10 servings", "Poured: tereré"), tooltip(mate));
    }

    @Test
    void appetiteStacksAndSmokables() {
        // At the default full hunger the meal is refused and the salad stays in hand.
        assertEquals(InteractionResult.FAIL, useHeld(ModFoods.GREEN_SALAD.item(), 1));
        assertTrue(host.player.getMainHandItem().is(ModFoods.GREEN_SALAD.item()));
        host.player.getFoodData().setFoodLevel(10);
        // With two salads one is eaten; the hand still holds the other, so the bowl lands in the
        // inventory instead.
        useHeld(ModFoods.GREEN_SALAD.item(), 2);
        assertEquals(1, host.player.getMainHandItem().getCount());
        assertTrue(host.player.getInventory().contains(new ItemStack(Items.BOWL)));

        // A joint is used up like food but adds no hunger: the level stays at the 16 the salad
        // reached.
        useHeld(ModFoods.JOINT.item(), 2);
        assertEquals(1, host.player.getMainHandItem().getCount());
        assertEquals(1800, duration(ModEffects.RELAXED));
        assertEquals(16, host.player.getFoodData().getFoodLevel());
        // Entry 0 of the played sounds is skipped; entries 1 and 2 must be the inhale and then the
        // exhale.
        assertEquals(List.of(ModSounds.SMOKE_INHALE.value(), ModSounds.SMOKE_EXHALE.value()),
                host.overworld.playedSounds().stream().map(Level.PlayedSound::sound).toList().subList(1, 3));
        assertEquals(List.of("Joint", "Makes you Relaxed."), tooltip(new ItemStack(ModFoods.JOINT.item())));
    }

    @Test
    void immunityRefusesADrinksNausea() {
        host.player.getFoodData().setFoodLevel(10);
        // Immunity is granted first, so the beer still gives 2400 ticks of absorption while no
        // nausea appears.
        eat(ModFoods.STEAMED_BROCCOLI.item());
        eat(ModFoods.BEER.item());
        assertEquals(2400, duration(MobEffects.ABSORPTION));
        assertFalse(host.player.hasEffect(MobEffects.NAUSEA));
    }

    @Test
    void mateNeedsYerbaAndWashesOutAfterItsLastServing() {
        // With an empty off hand, loading fails with a hint.
        hold(ModItems.MATE, ItemStack.EMPTY);
        assertEquals(InteractionResult.FAIL, host.use());
        assertEquals(List.of("[action bar] Hold yerba in your other hand to load the mate"), host.newMessages());
        ItemStack mate = host.player.getMainHandItem();
        // Components are set directly: one serving left at quality 3, to be poured from a hot
        // thermos holding a single serving.
        mate.set(ModComponents.MATE_YERBA, 1);
        mate.set(ModComponents.QUALITY, 3);
        ItemStack thermos = new ItemStack(ModItems.THERMOS_HOT);
        thermos.set(ModComponents.THERMOS_SERVINGS, 1);
        host.player.setItemInHand(InteractionHand.OFF_HAND, thermos);
        host.use();
        // Hot water gives haste (4800 ticks here at quality 3, against 1800 for the quality-2 cold
        // pour) but no speed, and does not fire the tereré guide entry.
        assertEquals(4800, duration(MobEffects.HASTE));
        assertFalse(host.player.hasEffect(MobEffects.SPEED));
        // The last serving washes the mate out, shown as Empty in its tooltip, and the thermos
        // whose last serving was poured reverts to the plain item.
        assertEquals(List.of("[action bar] The yerba is washed out"), host.newMessages());
        assertEquals(List.of("Mate", "Load it with yerba, then drink with a filled thermos in your other hand.", "Empty"),
                tooltip(host.player.getMainHandItem()));
        assertTrue(host.player.getOffhandItem().is(ModItems.THERMOS));
        assertFalse(Guide.TERERE.fired().contains(host.player));
    }

    @Test
    void thermosFillsFromAnAimedWaterSource() {
        hold(ModItems.THERMOS, ItemStack.EMPTY);
        // Pitch 90 aims straight down; with no water below, use passes.
        host.player.setXRot(90);
        assertEquals(InteractionResult.PASS, host.use());
        // Water placed below the player; flag 3 is the standard mask that notifies neighbours and
        // updates clients.
        host.overworld.setBlock(new BlockPos(0, 63, 0), Blocks.WATER.defaultBlockState(), 3);
        host.use();
        assertEquals(List.of("Thermos of Cold Water",
                "For tereré. Heat it in a furnace, smoker or campfire for hot water.", "Servings: 10/10"),
                tooltip(host.player.getMainHandItem()));
        // A second use with the now filled thermos passes.
        assertEquals(InteractionResult.PASS, host.use());
    }

    @Test
    void terereFeedsMoreOnAHotDay() {
        // A separate desert world set to summer; the cold pour here raises hunger from 10 to 13,
        // against 10 to 11 in the plains.
        HostLauncher desert = new HostLauncher(0, "minecraft:desert");
        desert.command("season set summer");
        desert.player.getFoodData().setFoodLevel(10);
        ItemStack mate = new ItemStack(ModItems.MATE);
        // Five servings and no quality on the mate, and the cold thermos carries no servings
        // component.
        mate.set(ModComponents.MATE_YERBA, 5);
        desert.player.setItemInHand(InteractionHand.MAIN_HAND, mate);
        desert.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.THERMOS_COLD));
        desert.use();
        assertEquals(13, desert.player.getFoodData().getFoodLevel());
    }
}
