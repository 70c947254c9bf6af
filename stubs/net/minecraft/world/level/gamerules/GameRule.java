// Stand-in for Minecraft's GameRule: a registered game rule with its value type, default, accepted values and category.
package net.minecraft.world.level.gamerules;

import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class GameRule<T> {
    private final Class<T> valueClass;
    private final T defaultValue;
    private final Predicate<T> validator;
    private final GameRuleCategory category;

    public GameRule(Class<T> valueClass, T defaultValue, Predicate<T> validator, GameRuleCategory category) {
        if (!validator.test(defaultValue)) {
            throw new IllegalArgumentException("Default value " + defaultValue + " is not accepted by the rule");
        }
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
        this.validator = validator;
        this.category = category;
    }

    public Class<T> valueClass() {
        return valueClass;
    }

    public T defaultValue() {
        return defaultValue;
    }

    public GameRuleCategory category() {
        return category;
    }

    /** Whether the rule accepts the value (an integer rule: within its range). */
    public boolean isValid(T value) {
        return value != null && validator.test(value);
    }

    /** The rule's id in the game rule registry, or null before it is registered. */
    public Identifier id() {
        return BuiltInRegistries.GAME_RULE.getKey(this);
    }

    @Override
    public String toString() {
        return "GameRule[" + id() + "]";
    }
}
