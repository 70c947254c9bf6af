/*
 * Consume effect that holds a fixed list of mob effect instances. When a stack carrying it is
 * consumed, it adds each effect to the consumer with its duration multiplied by the stack's
 * quality tier. In saved data it is stored as an "effects" list, and on the network as a plain
 * list. Its type is the one that ModComponents registers.
 */
package io.github.dralanex.regenerativeagriculture.processing;

import com.mojang.serialization.MapCodec;

import io.github.dralanex.regenerativeagriculture.registry.ModComponents;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

// Applies every listed effect with its duration scaled by the consumed stack's
// quality tier.
public record QualityEffectsConsumeEffect(List<MobEffectInstance> effects) implements ConsumeEffect {
    public static final MapCodec<QualityEffectsConsumeEffect> CODEC = MobEffectInstance.CODEC
            .listOf()
            .fieldOf("effects")
            .xmap(QualityEffectsConsumeEffect::new, QualityEffectsConsumeEffect::effects);

    public static final StreamCodec<RegistryFriendlyByteBuf, QualityEffectsConsumeEffect> STREAM_CODEC =
            MobEffectInstance.STREAM_CODEC
                    .apply(ByteBufCodecs.list())
                    .map(QualityEffectsConsumeEffect::new, QualityEffectsConsumeEffect::effects);

    /**
     * Copies the list into an immutable one, so changes to the caller's list afterwards do not
     * alter this effect. List.copyOf throws NullPointerException on a null list or null element.
     */
    public QualityEffectsConsumeEffect {
        effects = List.copyOf(effects);
    }

    @Override
    public ConsumeEffect.Type<QualityEffectsConsumeEffect> getType() {
        return ModComponents.QUALITY_EFFECTS;
    }

    // Returns whether any effect was actually added.
    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        // A missing quality component reads as tier 0, which gives 1.0x. At ★★★ the factor is 2.0,
        // so a 600-tick effect lasts 1200 ticks.
        float factor = Quality.durationMultiplier(Quality.of(stack));
        boolean applied = false;
        for (MobEffectInstance effect : effects) {
            // Uses |= rather than || so every effect is still added after an earlier one succeeds;
            // short-circuiting would skip the rest.
            applied |= entity.addEffect(effect.withScaledDuration(factor));
        }
        return applied;
    }
}
