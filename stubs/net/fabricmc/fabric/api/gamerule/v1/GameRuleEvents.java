// Stand-in for Fabric API's GameRuleEvents: one change event per game rule, fired when its value is set.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.gamerules.GameRule;

public final class GameRuleEvents {
    private static final Map<GameRule<?>, Event<?>> CHANGE_CALLBACKS = new ConcurrentHashMap<>();

    private GameRuleEvents() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Event<ChangeCallback<T>> changeCallback(GameRule<T> rule) {
        return (Event<ChangeCallback<T>>) CHANGE_CALLBACKS.computeIfAbsent(rule, r -> EventFactory.<ChangeCallback<T>>createArrayBacked(
                ChangeCallback.class, callbacks -> (value, server) -> {
                    for (ChangeCallback<T> callback : callbacks) {
                        callback.onChange(value, server);
                    }
                }));
    }

    @FunctionalInterface
    public interface ChangeCallback<T> {
        void onChange(T value, MinecraftServer server);
    }
}
