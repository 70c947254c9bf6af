/*
 * Payload carrying the season length in days and the climate seed. The codec writes the day count
 * and then the seed, and reads them back in that order into a new record.
 */
package io.github.dralanex.regenerativeagriculture.network;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SeasonConfigPayload(int daysPerSeason, long climateSeed) implements CustomPacketPayload {

    public static final Type<SeasonConfigPayload> TYPE =
            new Type<>(RegenerativeAgriculture.id("season_config"));

    /**
     * Field order here is the wire order. As a VarInt, a day count of 28 fits in one byte, while
     * the seed is always a full eight-byte long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SeasonConfigPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SeasonConfigPayload::daysPerSeason,
                    ByteBufCodecs.LONG, SeasonConfigPayload::climateSeed,
                    SeasonConfigPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
