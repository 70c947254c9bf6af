package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.processing.Quality;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The mate gourd. Using it with yerba in the other hand loads the gourd
 * (10 servings per load); using a loaded gourd with a thermos of water in
 * the other hand pours a serving, which is then drunk.
 *
 * The load carries the yerba's {@link Quality} stamp, which lengthens the
 * effects. A serving poured from a <em>cold</em> thermos is terere, and
 * it is more filling on a hot day.
 */
public class MateItem extends DescribedItem {
    /**
     * Also shown as the maximum in the tooltip, e.g. "7/10".
     */
    public static final int SERVINGS_PER_LOAD = 10;

    /** Hot mate: Haste for two minutes. */
    private static final int HASTE_TICKS = 2400;
    /** Terere: Haste plus Speed for one minute. */
    private static final int TERERE_TICKS = 1200;
    /** From 25 °C up, a terere is more filling. */
    public static final double HOT_DAY = 25.0;

    /**
     * 32 ticks is 1.6 seconds at 20 ticks per second.
     */
    private static final int DRINK_TICKS = 32;
    /** A sip sound every 8 ticks of the drink. */
    private static final int SIP_EVERY = 8;

    public MateItem(Properties properties) {
        super(properties);
    }

    public static boolean served(ItemStack mate) {
        return mate.has(ModComponents.MATE_SERVED);
    }

    /** A served mate is terere if it was poured from a cold thermos. */
    public static boolean terere(ItemStack mate) {
        return mate.has(ModComponents.MATE_COLD);
    }

    /**
     * The servings left in the load. 0 means the gourd is empty.
     */
    public static int yerba(ItemStack mate) {
        return mate.getOrDefault(ModComponents.MATE_YERBA, 0);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack mate = player.getItemInHand(hand);
        InteractionHand otherHand = other(hand);
        ItemStack other = player.getItemInHand(otherHand);

        // Load the gourd: yerba -> 10 servings.
        if (yerba(mate) == 0) {
            if (!other.is(ModItems.YERBA)) {
                hint(player, "item.regenerative_agriculture.mate.needs_yerba");
                return InteractionResult.FAIL;
            }

            // A load always resets to 10 servings. The quality is copied or cleared, so an earlier
            // load's rating never carries over.
            mate.set(ModComponents.MATE_YERBA, SERVINGS_PER_LOAD);
            // The yerba's quality carries into the servings it becomes.
            int quality = Quality.of(other);
            if (quality > 0) {
                mate.set(ModComponents.QUALITY, quality);
            } else {
                mate.remove(ModComponents.QUALITY);
            }
            other.consume(1, player);
            // Passing the player as the source plays the sound to others on the server and to that
            // player on their own client, so it is not heard twice.
            level.playSound(player, player.blockPosition(), ModSounds.MATE_LOAD.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;
        }

        // Pour a serving from the thermos in the other hand if none is poured yet.
        if (!served(mate)) {
            if (ThermosItem.hasHotWater(other) || ThermosItem.hasColdWater(other)) {
                // After pouring, the code falls through and starts drinking in the same use.
                serve(player, mate, otherHand);
            } else {
                hint(player, "item.regenerative_agriculture.mate.needs_thermos");
                return InteractionResult.FAIL;
            }
        }

        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack mate, Level level, LivingEntity entity) {
        // Nothing is drunk unless a serving was poured; the stack comes back unchanged.
        if (!served(mate)) {
            return mate;
        }

        level.playSound(null, entity.blockPosition(), ModSounds.MATE_SLURP.value(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Higher quality yerba makes the effects last longer.
        float multiplier = Quality.durationMultiplier(Quality.of(mate));

        boolean cold = terere(mate);
        if (cold) {
            // Terere gives both Haste and Speed for 1200 base ticks each, half the duration of hot
            // mate's Haste.
            entity.addEffect(new MobEffectInstance(MobEffects.HASTE, Math.round(TERERE_TICKS * multiplier)));
            entity.addEffect(new MobEffectInstance(MobEffects.SPEED, Math.round(TERERE_TICKS * multiplier)));
        } else {
            entity.addEffect(new MobEffectInstance(MobEffects.HASTE, Math.round(HASTE_TICKS * multiplier)));
        }

        // Both serving flags are cleared before any auto-pour, so the next serve sets them again
        // from the thermos actually used.
        mate.remove(ModComponents.MATE_SERVED);
        mate.remove(ModComponents.MATE_COLD);

        int left = yerba(mate) - 1;

        if (entity instanceof Player player) {
            // On a hot day a terere feeds more.
            boolean refreshing = cold && level instanceof ServerLevel serverLevel
                    && SeasonManager.temperatureAt(serverLevel, player.blockPosition()) >= HOT_DAY;
            // A refreshing terere gives 3 food with a 0.8 saturation modifier; anything else gives
            // 1 food and 0.6.
            player.getFoodData().eat(refreshing ? 3 : 1, refreshing ? 0.8F : 0.6F);

            if (cold && player instanceof ServerPlayer serverPlayer) {
                Guide.TERERE.trigger(serverPlayer);
            }
        }

        // The last serving (yerba 1, so left 0) empties the gourd.
        if (left <= 0) {
            // Washed out: the yerba is used up.
            mate.remove(ModComponents.MATE_YERBA);
            // Quality goes with the yerba, so the next load takes its rating only from the new
            // yerba.
            mate.remove(ModComponents.QUALITY);
            if (entity instanceof Player player) {
                hint(player, "item.regenerative_agriculture.mate.washed_out");
            }
        } else {
            mate.set(ModComponents.MATE_YERBA, left);

            // If the other hand still holds a thermos with water, pour the next serving.
            if (entity instanceof Player player) {
                // The gourd's hand at the moment drinking finishes; the thermos is looked for in
                // the other hand.
                InteractionHand otherHand = other(player.getUsedItemHand());
                ItemStack thermos = player.getItemInHand(otherHand);
                if (ThermosItem.hasHotWater(thermos) || ThermosItem.hasColdWater(thermos)) {
                    // The next serving is poured automatically, so the player can keep drinking.
                    // Without water, the next use asks for a thermos.
                    serve(player, mate, otherHand);
                }
            }
        }

        return mate;
    }

    private static void serve(Player player, ItemStack mate, InteractionHand thermosHand) {
        // Read before pouring, because pour replaces the thermos stack.
        boolean cold = ThermosItem.hasColdWater(player.getItemInHand(thermosHand));
        player.setItemInHand(thermosHand, ThermosItem.pour(player.getItemInHand(thermosHand)));
        mate.set(ModComponents.MATE_SERVED, Unit.INSTANCE);
        if (cold) {
            mate.set(ModComponents.MATE_COLD, Unit.INSTANCE);
        } else {
            // Cleared so a hot pour after a terere is not labelled cold.
            mate.remove(ModComponents.MATE_COLD);
        }
        player.level().playSound(player, player.blockPosition(), ModSounds.MATE_POUR.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static InteractionHand other(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private static void hint(Player player, String key) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.translatable(key), true);
        }
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack mate, int ticksLeft) {
        // ticksLeft counts down from 32, so sips play only at multiples of 8 above 8 (at most 32,
        // 24 and 16), server side, with pitch 0.9 to 1.1.
        if (!level.isClientSide() && ticksLeft % SIP_EVERY == 0 && ticksLeft > SIP_EVERY) {
            level.playSound(null, entity.blockPosition(), ModSounds.MATE_SIP.value(), SoundSource.PLAYERS, 1.0F, 0.9F + level.getRandom().nextFloat() * 0.2F);
        }
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return DRINK_TICKS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, tooltip, flag);

        int yerba = yerba(stack);
        if (yerba == 0) {
            tooltip.accept(Component.translatable("item.regenerative_agriculture.mate.empty").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.accept(Component.translatable("item.regenerative_agriculture.mate.yerba", yerba, SERVINGS_PER_LOAD).withStyle(ChatFormatting.GREEN));
            if (served(stack)) {
                tooltip.accept(Component.translatable(terere(stack)
                        ? "item.regenerative_agriculture.mate.served_cold"
                        : "item.regenerative_agriculture.mate.served").withStyle(ChatFormatting.AQUA));
            }
        }
    }
}
