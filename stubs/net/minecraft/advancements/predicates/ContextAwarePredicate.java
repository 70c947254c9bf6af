// Stand-in for Minecraft's ContextAwarePredicate: loot conditions a trigger checks against the player; empty matches anyone.
package net.minecraft.advancements.predicates;

import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record ContextAwarePredicate(List<LootItemCondition> conditions) {}
