// Stand-in for Minecraft's InventoryChangeTrigger: met when the player's inventory holds items matching the predicates.
package net.minecraft.advancements.triggers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.ItemPredicate;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {

    /**
     * Minecraft's version also holds slot-count bounds; this record has only player and item
     * predicates.
     */
    public record TriggerInstance(Optional<ContextAwarePredicate> player, List<ItemPredicate> items)
            implements CriterionTriggerInstance {

        public static Criterion<TriggerInstance> hasItems(ItemPredicate.Builder... items) {
            List<ItemPredicate> predicates = new ArrayList<>();
            for (ItemPredicate.Builder item : items) predicates.add(item.build());
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(
                    new TriggerInstance(Optional.empty(), List.copyOf(predicates)));
        }
    }
}
