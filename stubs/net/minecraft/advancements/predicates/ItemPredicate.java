// Stand-in for Minecraft's ItemPredicate: which items a stack may be (any of a set).
package net.minecraft.advancements.predicates;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(Optional<HolderSet<Item>> items) {

    /**
     * Only the item set is tested here; Minecraft's ItemPredicate also checks count, data
     * components and sub-predicates.
     */
    public boolean test(ItemStack stack) {
        return items.map(set -> set.stream().anyMatch(holder -> holder.value() == stack.getItem())).orElse(true);
    }

    public static class Builder {
        private Optional<HolderSet<Item>> items = Optional.empty();

        private Builder() {}

        public static Builder item() {
            return new Builder();
        }

        public Builder of(HolderGetter<Item> lookup, ItemLike... items) {
            List<Holder<Item>> holders = new ArrayList<>();
            for (ItemLike like : items) {
                Item item = like.asItem();
                holders.add(BuiltInRegistries.ITEM.getResourceKey(item)
                        .<Holder<Item>>map(lookup::getOrThrow).orElseGet(() -> Holder.direct(item)));
            }
            this.items = Optional.of(HolderSet.direct(holders));
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(items);
        }
    }
}
