// Stand-in for Minecraft's Ingredient: what one recipe slot accepts, listed items or an item tag.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final List<Item> items;
    private final Optional<TagKey<Item>> tag;

    private Ingredient(List<Item> items, Optional<TagKey<Item>> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) list.add(item.asItem());
        return new Ingredient(List.copyOf(list), Optional.empty());
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), Optional.of(tag));
    }

    /** The listed items; empty for a tag ingredient. */
    public List<Item> items() {
        return items;
    }

    public Optional<TagKey<Item>> tag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag.map(t -> "Ingredient{#" + t.location() + "}").orElse("Ingredient" + items);
    }
}
