/*
 * Payload carrying one flag that says whether the season HUD is shown, encoded as a single
 * boolean.
 */
package io.github.dralanex.regenerativeagriculture.network;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetSeasonHudPayload(boolean shown) implements CustomPacketPayload {

    /**
     * The payload is registered and dispatched under this type, so its id must not clash with the
     * mod's other payload ids.
     */
    public static final Type<SetSeasonHudPayload> TYPE =
            new Type<>(RegenerativeAgriculture.id("set_season_hud"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SetSeasonHudPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, SetSeasonHudPayload::shown,
                    SetSeasonHudPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
