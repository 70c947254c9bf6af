// Stand-in for Minecraft's EffectsChangedTrigger: met when the player's effects change and match the predicate.
package net.minecraft.advancements.triggers;

import java.util.Optional;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.MobEffectsPredicate;

/**
 * No trigger method here, unlike Minecraft's, so nothing in this stub fires it.
 */
public class EffectsChangedTrigger implements CriterionTrigger<EffectsChangedTrigger.TriggerInstance> {

    public record TriggerInstance(Optional<ContextAwarePredicate> player, Optional<MobEffectsPredicate> effects,
                                  Optional<ContextAwarePredicate> source) implements CriterionTriggerInstance {

        public static Criterion<TriggerInstance> hasEffects(MobEffectsPredicate.Builder effects) {
            return CriteriaTriggers.EFFECTS_CHANGED.createCriterion(
                    new TriggerInstance(Optional.empty(), Optional.of(effects.build()), Optional.empty()));
        }
    }
}
