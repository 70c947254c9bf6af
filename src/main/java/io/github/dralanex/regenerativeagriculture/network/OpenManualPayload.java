/*
 * Payload with no fields that only signals opening the manual. Its unit codec writes no bytes and
 * decodes to the shared INSTANCE every time.
 */
package io.github.dralanex.regenerativeagriculture.network;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenManualPayload() implements CustomPacketPayload {

    /** Stateless payload: one shared instance. */
    public static final OpenManualPayload INSTANCE = new OpenManualPayload();

    /**
     * Identifier under the mod's namespace; senders and receivers match the payload by this type.
     */
    public static final Type<OpenManualPayload> TYPE =
            new Type<>(RegenerativeAgriculture.id("open_manual"));

    public static final StreamCodec<ByteBuf, OpenManualPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
