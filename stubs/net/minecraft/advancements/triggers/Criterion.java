// Stand-in for Minecraft's Criterion: a trigger with the conditions one advancement criterion puts on it.
package net.minecraft.advancements.triggers;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {}
