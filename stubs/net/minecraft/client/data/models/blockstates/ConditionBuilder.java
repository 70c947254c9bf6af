// Stand-in for Minecraft's ConditionBuilder: the property values a multipart part applies on.
package net.minecraft.client.data.models.blockstates;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** Property name to the values that match, as a blockstate file writes them ("a|b"). */
public class ConditionBuilder {
    private final Map<String, String> terms = new LinkedHashMap<>();

    @SafeVarargs
    public final <T extends Comparable<T>> ConditionBuilder term(Property<T> property, T value, T... others) {
        StringBuilder values = new StringBuilder(property.getName(value));
        for (T other : others) values.append('|').append(property.getName(other));
        if (terms.putIfAbsent(property.getName(), values.toString()) != null) {
            throw new IllegalStateException("Tried to replace " + property + " value");
        }
        return this;
    }

    public Map<String, String> terms() {
        return Collections.unmodifiableMap(terms);
    }
}
