// Stand-in for Minecraft's CriterionTrigger: a kind of event that advancement criteria listen for.
package net.minecraft.advancements.triggers;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
