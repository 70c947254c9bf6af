package io.github.dralanex.regenerativeagriculture.food;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** Persists {@link Diet}s on players and grants nourishment. */
public final class DietTracker {

    /** The player's diet, saved with the player. */
    public static final AttachmentType<Diet> DIET = AttachmentRegistry.create(RegenerativeAgriculture.id("diet"),
            builder -> builder.persistent(Diet.CODEC).initializer(() -> Diet.EMPTY));

    /** One day. */
    public static final int NOURISHED_TICKS = SeasonCalendar.TICKS_PER_DAY;

    private DietTracker() {
    }

    /**
     * Empty on purpose: calling it loads the class, which creates the DIET attachment type.
     */
    public static void init() {
    }

    /** A meal of vegetables renews the diet and the nourishment. */
    public static void onEat(ServerPlayer player, ItemStack food) {
        // A food with no vegetables leaves the diet, and any nourishment already running,
        // untouched.
        var vegetables = ModFoods.vegetablesIn(food.getItem());
        if (vegetables.isEmpty()) {
            return;
        }
        var time = player.level().getGameTime();
        var before = get(player);
        // Vegetables are keyed by their item registry id string, and those keys are what gets
        // persisted.
        var after = before.eat(vegetables.stream().map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList(), time);
        // Diet is immutable, so the new value has to be attached again.
        player.setAttached(DIET, after);
        if (after.nourished(time)) {
            // The message is edge-triggered — only on reaching nourishment, not on renewing it.
            if (!player.hasEffect(ModEffects.NOURISHED)) {
                player.sendSystemMessage(Component.translatable("diet.regenerative_agriculture.nourished"), true);
            }
            // Every qualifying meal restarts the full day's duration.
            player.addEffect(new MobEffectInstance(ModEffects.NOURISHED, NOURISHED_TICKS));
        }
    }

    /** The player's diet, created empty on first use. */
    public static Diet get(ServerPlayer player) {
        return player.getAttachedOrCreate(DIET);
    }
}
