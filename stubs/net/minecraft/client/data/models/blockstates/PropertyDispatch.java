// Stand-in for Minecraft's PropertyDispatch: a value (model or mutator) for each combination of block state property values.
package net.minecraft.client.data.models.blockstates;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.state.properties.Property;

/** Entries are keyed by selector, e.g. "facing=north,stage=done"; no properties gives the one selector "". */
public abstract class PropertyDispatch<V> {
    /**
     * Entries are keyed by the written selector string, where Minecraft keys them by selector
     * objects. Nothing here checks that every combination of values has an entry, while
     * Minecraft's dispatch can verify that it is complete and throw on a missing one.
     */
    private final Map<String, V> values = new LinkedHashMap<>();

    public abstract List<Property<?>> getDefinedProperties();

    public Map<String, V> getEntries() {
        return Collections.unmodifiableMap(values);
    }

    protected void putValue(String selector, V value) {
        if (values.putIfAbsent(selector, value) != null) {
            throw new IllegalStateException("Value " + selector + " is already defined");
        }
    }

    protected static <T extends Comparable<T>> String term(Property<T> property, T value) {
        return property.getName() + "=" + property.getName(value);
    }

    public static <T1 extends Comparable<T1>> C1<MultiVariant, T1> initial(Property<T1> property1) {
        return new C1<>(property1);
    }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> C2<MultiVariant, T1, T2> initial(
            Property<T1> property1, Property<T2> property2) {
        return new C2<>(property1, property2);
    }

    public static <T1 extends Comparable<T1>> C1<VariantMutator, T1> modify(Property<T1> property1) {
        return new C1<>(property1);
    }

    /** One value for every state, under the selector "". */
    public static <V> PropertyDispatch<V> single(V value) {
        PropertyDispatch<V> dispatch = new PropertyDispatch<>() {
            @Override
            public List<Property<?>> getDefinedProperties() {
                return List.of();
            }
        };
        dispatch.putValue("", value);
        return dispatch;
    }

    public static class C1<V, T1 extends Comparable<T1>> extends PropertyDispatch<V> {
        private final Property<T1> property1;

        private C1(Property<T1> property1) {
            this.property1 = property1;
        }

        @Override
        public List<Property<?>> getDefinedProperties() {
            return List.of(property1);
        }

        public C1<V, T1> select(T1 value1, V value) {
            putValue(term(property1, value1), value);
            return this;
        }

        public PropertyDispatch<V> generate(Function<T1, V> generator) {
            for (T1 value1 : property1.getPossibleValues()) select(value1, generator.apply(value1));
            return this;
        }
    }

    public static class C2<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends PropertyDispatch<V> {
        private final Property<T1> property1;
        private final Property<T2> property2;

        private C2(Property<T1> property1, Property<T2> property2) {
            this.property1 = property1;
            this.property2 = property2;
        }

        @Override
        public List<Property<?>> getDefinedProperties() {
            return List.of(property1, property2);
        }

        public C2<V, T1, T2> select(T1 value1, T2 value2, V value) {
            putValue(term(property1, value1) + "," + term(property2, value2), value);
            return this;
        }

        public PropertyDispatch<V> generate(BiFunction<T1, T2, V> generator) {
            for (T1 value1 : property1.getPossibleValues()) {
                for (T2 value2 : property2.getPossibleValues()) select(value1, value2, generator.apply(value1, value2));
            }
            return this;
        }
    }
}
