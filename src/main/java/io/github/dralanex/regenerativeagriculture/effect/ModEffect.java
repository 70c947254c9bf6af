package io.github.dralanex.regenerativeagriculture.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** A plain mod status effect; attribute modifiers are added in {@link ModEffects}. */
public class ModEffect extends MobEffect {

    /**
     * Carries no behaviour of its own; effects differ by category, colour and chained modifiers.
     */
    public ModEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
