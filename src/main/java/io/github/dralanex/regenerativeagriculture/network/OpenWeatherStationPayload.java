/*
 * Payload carrying the block position of the weather station to open. The codec writes only that
 * position and rebuilds the record from it on decode.
 */
package io.github.dralanex.regenerativeagriculture.network;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenWeatherStationPayload(BlockPos pos) implements CustomPacketPayload {

    public static final Type<OpenWeatherStationPayload> TYPE =
            new Type<>(RegenerativeAgriculture.id("open_weather_station"));

    /**
     * composite pairs each field codec with its getter and then the constructor, so a new record
     * field needs a matching entry here in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenWeatherStationPayload> CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, OpenWeatherStationPayload::pos,
                    OpenWeatherStationPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
