package io.github.dralanex.regenerativeagriculture.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Relaxed: the slow-down is a movement modifier added in {@link ModEffects} and the haze is drawn
 * by the client's {@code RelaxedHud}.
 */
public class RelaxedEffect extends MobEffect {

    public RelaxedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
