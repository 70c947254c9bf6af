// Stand-in for Minecraft's StateDefinition: every combination of a block's property values, one shared state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in, while Minecraft sorts them by name, which
        // sets the order of getProperties and of the possible states.
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : this.properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            Map<Property<?>, Comparable<?>> key = Map.copyOf(values);
            states.put(key, factory.create(owner, key, this));
        }
    }

    public O getOwner() {
        return owner;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    public Property<?> getProperty(String name) {
        return properties.stream().filter(property -> property.getName().equals(name)).findFirst().orElse(null);
    }

    public S any() {
        return states.values().iterator().next();
    }

    public List<S> getPossibleStates() {
        return List.copyOf(states.values());
    }

    /** The shared state with exactly these values. */
    S state(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    /** Makes the state of one combination of values. */
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are rejected here; Minecraft's builder also rejects names
                // outside lowercase letters, digits and underscores, and properties with fewer
                // than two values.
                if (properties.putIfAbsent(property.getName(), property) != null) {
                    throw new IllegalArgumentException("Duplicate property " + property.getName());
                }
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }

    static <K, V> Map<K, V> with(Map<K, V> values, K key, V value) {
        Map<K, V> copy = new HashMap<>(values);
        copy.put(key, value);
        return copy;
    }
}
