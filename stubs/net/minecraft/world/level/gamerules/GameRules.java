// Stand-in for Minecraft's GameRules: the current value of every game rule; setting one tells its change listeners.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleEvents;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    /** The value set for the rule, or its default. */
    public <T> T get(GameRule<T> rule) {
        return rule.valueClass().cast(values.getOrDefault(rule, rule.defaultValue()));
    }

    /**
     * Sets the rule, failing for a value it does not accept, then fires the rule's change event
     * (Fabric's {@link GameRuleEvents#changeCallback}).
     */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        if (!rule.isValid(value)) {
            throw new IllegalArgumentException("Value " + value + " is not accepted by " + rule);
        }
        values.put(rule, value);
        GameRuleEvents.changeCallback(rule).invoker().onChange(value, server);
    }
}
