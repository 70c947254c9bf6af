// Stand-in for Minecraft's Consumable: how an item is eaten, drunk or smoked: time, animation, sound and consume effects.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, Holder<SoundEvent> sound,
                         boolean hasConsumeParticles, List<ConsumeEffect> onConsumeEffects) {
    public static final float DEFAULT_CONSUME_SECONDS = 1.6F;

    public static Builder builder() {
        return new Builder();
    }

    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }

    /** Food needs an appetite unless it is always edible; anything else can always be consumed. */
    public boolean canConsume(LivingEntity entity, ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) {
            return player.canEat(food.canAlwaysEat());
        }
        return true;
    }

    /** Starts using the item (CONSUME), or consumes it at once when it takes no time. */
    public InteractionResult startConsuming(LivingEntity entity, ItemStack stack, InteractionHand hand) {
        if (!canConsume(entity, stack)) {
            return InteractionResult.FAIL;
        }
        if (consumeTicks() > 0) {
            entity.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        ItemStack result = onConsume(entity.level(), entity, stack);
        entity.setItemInHand(hand, result);
        return InteractionResult.CONSUME;
    }

    /**
     * Finishes consuming: the sound, then on the server the consume effects and the listeners (food),
     * then one item used up (creative players keep it). Returns the stack.
     */
    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        level.playSound(null, entity.blockPosition(), sound.value(),
                entity instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL, 1.0F, 1.0F);
        if (!level.isClientSide()) {
            for (ConsumeEffect effect : onConsumeEffects) {
                effect.apply(level, stack, entity);
            }
            FoodProperties food = stack.get(DataComponents.FOOD);
            if (food != null) {
                food.onConsume(level, entity, stack, this);
            }
        }
        stack.consume(1, entity);
        return stack;
    }

    public static final class Builder {
        private float consumeSeconds = DEFAULT_CONSUME_SECONDS;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        private Holder<SoundEvent> sound = SoundEvents.GENERIC_EAT;
        private boolean hasConsumeParticles = true;
        private final List<ConsumeEffect> onConsumeEffects = new ArrayList<>();

        public Builder consumeSeconds(float consumeSeconds) {
            this.consumeSeconds = consumeSeconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder sound(Holder<SoundEvent> sound) {
            this.sound = sound;
            return this;
        }

        public Builder hasConsumeParticles(boolean hasConsumeParticles) {
            this.hasConsumeParticles = hasConsumeParticles;
            return this;
        }

        /** Appends an effect after those already set. */
        public Builder onConsume(ConsumeEffect effect) {
            onConsumeEffects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, animation, sound, hasConsumeParticles, List.copyOf(onConsumeEffects));
        }
    }
}
