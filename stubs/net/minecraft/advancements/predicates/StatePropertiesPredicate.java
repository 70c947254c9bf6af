// Stand-in for Minecraft's StatePropertiesPredicate: block state properties that must hold exact values.
package net.minecraft.advancements.predicates;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Property name to the value it must have, as a blockstate file writes it. */
public record StatePropertiesPredicate(Map<String, String> exactValues) {

    public boolean matches(BlockState state) {
        for (Map.Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet()) {
            String wanted = exactValues.get(entry.getKey().getName());
            if (wanted != null && !wanted.equals(valueName(entry.getKey(), entry.getValue()))) return false;
        }
        for (String name : exactValues.keySet()) {
            if (state.getValues().keySet().stream().noneMatch(property -> property.getName().equals(name))) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    public static class Builder {
        private final Map<String, String> exactValues = new LinkedHashMap<>();

        private Builder() {}

        public static Builder properties() {
            return new Builder();
        }

        /**
         * Only integer properties can be added in this stub; Minecraft's builder also takes
         * string, boolean and enum values.
         */
        public Builder hasProperty(Property<Integer> property, int value) {
            exactValues.put(property.getName(), property.getName(value));
            return this;
        }

        public StatePropertiesPredicate build() {
            return new StatePropertiesPredicate(Map.copyOf(exactValues));
        }
    }
}
