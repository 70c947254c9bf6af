// Stand-in for Minecraft's PatchedDataComponentMap: an item stack's components, its item's defaults changed by set and remove.
package net.minecraft.core.component;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.jspecify.annotations.Nullable;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    /** A present value overrides the default; an empty one removes it. */
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this(prototype, new LinkedHashMap<>());
    }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        Optional<?> patched = patch.get(type);
        if (patched != null) {
            return (T) patched.orElse(null);
        }
        return prototype.get(type);
    }

    /** Sets a component, returning the value it had. */
    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        T previous = get(type);
        if (value == null) {
            return remove(type);
        }
        if (value.equals(prototype.get(type))) {
            patch.remove(type);
        } else {
            patch.put(type, Optional.of(value));
        }
        return previous;
    }

    /** Removes a component, returning the value it had. */
    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (prototype.has(type)) {
            patch.put(type, Optional.empty());
        } else {
            patch.remove(type);
        }
        return previous;
    }

    /** The changes against the item's defaults, kept when a stack turns into another item. */
    public Map<DataComponentType<?>, Optional<?>> patch() {
        // Gives an immutable plain map, unlike Minecraft, whose patch() returns a
        // DataComponentPatch.
        return Map.copyOf(patch);
    }

    /**
     * Takes a plain map of changes rather than Minecraft's DataComponentPatch.
     */
    public void applyPatch(Map<DataComponentType<?>, Optional<?>> changes) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> change : changes.entrySet()) {
            if (change.getValue().isPresent()) {
                patch.put(change.getKey(), change.getValue());
            } else if (prototype.has(change.getKey())) {
                patch.put(change.getKey(), Optional.empty());
            } else {
                patch.remove(change.getKey());
            }
        }
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new HashSet<>(prototype.keySet());
        for (Map.Entry<DataComponentType<?>, Optional<?>> change : patch.entrySet()) {
            if (change.getValue().isPresent()) {
                keys.add(change.getKey());
            } else {
                keys.remove(change.getKey());
            }
        }
        return keys;
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(prototype, new LinkedHashMap<>(patch));
    }
}
