// Stand-in for Fabric API's GameRuleBuilder: builds a game rule (default, range, category) and registers it under an id.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.function.Predicate;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

public final class GameRuleBuilder<T> {
    private final Class<T> valueClass;
    private final T defaultValue;
    private Predicate<T> validator = value -> true;
    private GameRuleCategory category = GameRuleCategory.MISC;

    private GameRuleBuilder(Class<T> valueClass, T defaultValue) {
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
    }

    public static GameRuleBuilder<Integer> forInteger(int defaultValue) {
        return new GameRuleBuilder<>(Integer.class, defaultValue);
    }

    public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
        return new GameRuleBuilder<>(Boolean.class, defaultValue);
    }

    /** Accepted values from min to max, both included. */
    @SuppressWarnings("unchecked")
    public <N extends Comparable<N>> GameRuleBuilder<T> range(N min, N max) {
        validator = value -> ((N) value).compareTo(min) >= 0 && ((N) value).compareTo(max) <= 0;
        return this;
    }

    public GameRuleBuilder<T> category(GameRuleCategory category) {
        this.category = category;
        return this;
    }

    public GameRule<T> build() {
        return new GameRule<>(valueClass, defaultValue, validator, category);
    }

    public GameRule<T> buildAndRegister(Identifier id) {
        return Registry.register(BuiltInRegistries.GAME_RULE, id, build());
    }
}
