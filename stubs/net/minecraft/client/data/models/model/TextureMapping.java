// Stand-in for Minecraft's TextureMapping: which texture fills each slot of a model, and the usual texture ids.
package net.minecraft.client.data.models.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class TextureMapping {
    private final Map<TextureSlot, Identifier> slots = new LinkedHashMap<>();

    public TextureMapping put(TextureSlot slot, Identifier texture) {
        slots.put(slot, texture);
        return this;
    }

    /**
     * An unset slot gives null in this stub. Minecraft's lookup first tries the slot's parent
     * slots and throws when none of them is set.
     */
    public Identifier get(TextureSlot slot) {
        return slots.get(slot);
    }

    public Map<TextureSlot, Identifier> slots() {
        return Collections.unmodifiableMap(slots);
    }

    public TextureMapping copy() {
        TextureMapping copy = new TextureMapping();
        copy.slots.putAll(slots);
        return copy;
    }

    public static TextureMapping cube(Identifier all) {
        return new TextureMapping().put(TextureSlot.ALL, all);
    }

    public static TextureMapping cross(Block block) {
        return cross(getBlockTexture(block));
    }

    public static TextureMapping cross(Identifier texture) {
        return new TextureMapping().put(TextureSlot.CROSS, texture);
    }

    public static TextureMapping crop(Identifier texture) {
        return new TextureMapping().put(TextureSlot.CROP, texture);
    }

    public static TextureMapping layer0(Item item) {
        return layer0(getItemTexture(item));
    }

    public static TextureMapping layer0(Identifier texture) {
        return new TextureMapping().put(TextureSlot.LAYER0, texture);
    }

    /** block/<name>_side, block/<name>_top and block/<name>_bottom. */
    public static TextureMapping cubeBottomTop(Block block) {
        return new TextureMapping()
                .put(TextureSlot.SIDE, getBlockTexture(block, "_side"))
                .put(TextureSlot.TOP, getBlockTexture(block, "_top"))
                .put(TextureSlot.BOTTOM, getBlockTexture(block, "_bottom"));
    }

    public static Identifier getBlockTexture(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/");
    }

    public static Identifier getBlockTexture(Block block, String suffix) {
        return getBlockTexture(block).withSuffix(suffix);
    }

    public static Identifier getItemTexture(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).withPrefix("item/");
    }

    public static Identifier getItemTexture(Item item, String suffix) {
        return getItemTexture(item).withSuffix(suffix);
    }
}
