// Stand-in for Minecraft's PlayerTrigger: a trigger code fires for a player; the stand-in records each firing.
package net.minecraft.advancements.triggers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.server.level.ServerPlayer;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    private final List<ServerPlayer> fired = new ArrayList<>();

    /** Fires the trigger for the player; granting is inert, so the firing is only recorded. */
    public void trigger(ServerPlayer player) {
        fired.add(player);
    }

    /** The players this trigger fired for, in order. */
    public List<ServerPlayer> fired() {
        return Collections.unmodifiableList(fired);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements CriterionTriggerInstance {}
}
