// Stand-in for Fabric API's EffectEventContext: what an effect event knows beyond the effect and the entity: the source entity.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public record EffectEventContext(@Nullable Entity source) {
}
