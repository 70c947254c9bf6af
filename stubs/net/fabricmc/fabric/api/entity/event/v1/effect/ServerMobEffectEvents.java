// Stand-in for Fabric API's ServerMobEffectEvents: asked on the server before a status effect is added to an entity.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class ServerMobEffectEvents {
    /** Every listener must allow the effect, or it is not added. */
    public static final Event<AllowAdd> ALLOW_ADD = EventFactory.createArrayBacked(AllowAdd.class,
            listeners -> (effect, entity, context) -> {
                for (AllowAdd listener : listeners) {
                    if (!listener.allowAdd(effect, entity, context)) {
                        return false;
                    }
                }
                return true;
            });

    private ServerMobEffectEvents() {}

    @FunctionalInterface
    public interface AllowAdd {
        boolean allowAdd(MobEffectInstance effect, LivingEntity entity, EffectEventContext context);
    }
}
