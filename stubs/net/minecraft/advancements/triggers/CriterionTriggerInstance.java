// Stand-in for Minecraft's CriterionTriggerInstance: the conditions one criterion puts on its trigger.
package net.minecraft.advancements.triggers;

public interface CriterionTriggerInstance {}
