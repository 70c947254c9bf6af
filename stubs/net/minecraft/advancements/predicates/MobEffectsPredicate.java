// Stand-in for Minecraft's MobEffectsPredicate: effects an entity must have active.
package net.minecraft.advancements.predicates;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record MobEffectsPredicate(List<Holder<MobEffect>> effects) {

    public static class Builder {
        private final List<Holder<MobEffect>> effects = new ArrayList<>();

        private Builder() {}

        public static Builder effects() {
            return new Builder();
        }

        /**
         * Only the effect is kept, unlike Minecraft, which maps each effect to amplifier,
         * duration, ambient and visibility conditions.
         */
        public Builder and(Holder<MobEffect> effect) {
            effects.add(effect);
            return this;
        }

        public MobEffectsPredicate build() {
            return new MobEffectsPredicate(List.copyOf(effects));
        }
    }
}
