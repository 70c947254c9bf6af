// Stand-in for Minecraft's ConsumeItemTrigger: met when the player finishes eating or using a matching item.
package net.minecraft.advancements.triggers;

import java.util.Optional;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft's, this stub has no codec or trigger method, so nothing here fires it.
 */
public class ConsumeItemTrigger implements CriterionTrigger<ConsumeItemTrigger.TriggerInstance> {

    public record TriggerInstance(Optional<ContextAwarePredicate> player, Optional<ItemPredicate> item)
            implements CriterionTriggerInstance {

        public static Criterion<TriggerInstance> usedItem(HolderGetter<Item> items, ItemLike item) {
            return CriteriaTriggers.CONSUME_ITEM.createCriterion(new TriggerInstance(Optional.empty(),
                    Optional.of(ItemPredicate.Builder.item().of(items, item).build())));
        }
    }
}
