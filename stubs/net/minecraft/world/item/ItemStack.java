// Stand-in for Minecraft's ItemStack: an item with a count.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * The saved form: {"id": item id, "count": n, "components": {type id: value, "!type id": {}}},
     * holding the components changed from the item's defaults. Empty stacks are refused.
     */
    public static final com.mojang.serialization.Codec<ItemStack> CODEC =
            com.mojang.serialization.Codec.of(ItemStack::decode, ItemStack::encode);

    private static com.mojang.serialization.DataResult<com.google.gson.JsonElement> encode(ItemStack stack) {
        if (stack.isEmpty()) {
            return com.mojang.serialization.DataResult.error("Empty ItemStack not allowed");
        }
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.item).toString());
        json.addProperty("count", stack.count);
        com.google.gson.JsonObject changed = new com.google.gson.JsonObject();
        for (java.util.Map.Entry<DataComponentType<?>, java.util.Optional<?>> entry : stack.components.patch().entrySet()) {
            net.minecraft.resources.Identifier id =
                    net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
            if (id == null) {
                continue;
            }
            if (entry.getValue().isEmpty()) {
                changed.add("!" + id, new com.google.gson.JsonObject());
            } else {
                encodeComponent(entry.getKey(), entry.getValue().get())
                        .ifPresent(value -> changed.add(id.toString(), value));
            }
        }
        if (changed.size() > 0) {
            json.add("components", changed);
        }
        return com.mojang.serialization.DataResult.success(json);
    }

    /** A component value in its saved form; none for a component that is never saved. */
    @SuppressWarnings("unchecked")
    private static <T> java.util.Optional<com.google.gson.JsonElement> encodeComponent(DataComponentType<T> type, Object value) {
        return type.codec() == null ? java.util.Optional.empty() : type.codec().encodeStart((T) value).result();
    }

    private static com.mojang.serialization.DataResult<ItemStack> decode(com.google.gson.JsonElement json) {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("id")) {
            return com.mojang.serialization.DataResult.error("Not an item stack: " + json);
        }
        com.google.gson.JsonObject object = json.getAsJsonObject();
        java.util.Optional<net.minecraft.resources.Identifier> id =
                net.minecraft.resources.Identifier.CODEC.parse(object.get("id")).result();
        if (id.isEmpty() || !net.minecraft.core.registries.BuiltInRegistries.ITEM.containsKey(id.get())) {
            return com.mojang.serialization.DataResult.error("Unknown item: " + object.get("id"));
        }
        Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(id.get());
        int count = object.has("count") ? object.get("count").getAsInt() : 1;
        // Any positive count passes here; Minecraft's codec takes only 1 to 99.
        if (count <= 0) {
            return com.mojang.serialization.DataResult.error("Empty ItemStack not allowed");
        }
        ItemStack stack = new ItemStack(item, count);
        if (object.has("components") && object.get("components").isJsonObject()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry
                    : object.getAsJsonObject("components").entrySet()) {
                boolean removed = entry.getKey().startsWith("!");
                String typeId = removed ? entry.getKey().substring(1) : entry.getKey();
                DataComponentType<?> type = net.minecraft.resources.Identifier.CODEC
                        .parse(new com.google.gson.JsonPrimitive(typeId)).result()
                        .map(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE::getValue)
                        .orElse(null);
                if (type == null) {
                    return com.mojang.serialization.DataResult.error("Unknown component: " + typeId);
                }
                if (removed) {
                    stack.remove(type);
                } else if (!decodeComponent(stack, type, entry.getValue())) {
                    return com.mojang.serialization.DataResult.error("Bad component " + typeId + ": " + entry.getValue());
                }
            }
        }
        return com.mojang.serialization.DataResult.success(stack);
    }

    private static <T> boolean decodeComponent(ItemStack stack, DataComponentType<T> type, com.google.gson.JsonElement json) {
        if (type.codec() == null) {
            return false;
        }
        java.util.Optional<T> value = type.codec().parse(json).result();
        value.ifPresent(v -> stack.set(type, v));
        return value.isPresent();
    }

    /** Same item with the same components, counts aside. */
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (first.getItem() != second.getItem()) {
            return false;
        }
        java.util.Set<DataComponentType<?>> types = new java.util.HashSet<>(first.components.keySet());
        types.addAll(second.components.keySet());
        for (DataComponentType<?> type : types) {
            if (!java.util.Objects.equals(first.get(type), second.get(type))) {
                return false;
            }
        }
        return true;
    }


    private final Item item;
    private int count;
    /** The item's default components, changed by set and remove. */
    private final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.asItem();
        this.count = count;
        this.components = new PatchedDataComponentMap(this.item.components());
    }

    private ItemStack(Item item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /** Whether the item is in the tag. */
    public boolean is(net.minecraft.tags.TagKey<Item> tag) {
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public DataComponentMap getComponents() {
        return components;
    }

    /** The component's value on this stack, or null. */
    public <T> T get(DataComponentType<? extends T> type) {
        return components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return components.getOrDefault(type, defaultValue);
    }

    public boolean has(DataComponentType<?> type) {
        return components.has(type);
    }

    /** Sets the component, returning the value it had. */
    public <T> T set(DataComponentType<T> type, T value) {
        return components.set(type, value);
    }

    /** Removes the component, returning the value it had. */
    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    /** A stack of another item, with this stack's component changes carried over. */
    public ItemStack transmuteCopy(ItemLike newItem, int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(newItem, count);
        copy.components.applyPatch(components.patch());
        return copy;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        // Every damageable item is unstackable here; Minecraft lets one stack while it is
        // undamaged and its maximum stack size is above one.
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
    }

    /** Uses up items, unless the entity has infinite materials (creative); no entity uses them up. */
    public void consume(int amount, LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    /**
     * Wears a damageable item down; at its maximum damage it breaks (one item used up). Creative
     * players take no wear.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        // Unlike Minecraft, enchantments such as Unbreaking are ignored, and a broken item's
        // damage is reset to 0 where Minecraft leaves it at the maximum.
        if (!isDamageableItem() || amount <= 0 || entity != null && entity.hasInfiniteMaterials()) {
            return;
        }
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    public Component getHoverName() {
        // A custom name or item-name component is ignored here; Minecraft shows those before the
        // translated item name.
        return Component.translatable(getItem().getDescriptionId());
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
