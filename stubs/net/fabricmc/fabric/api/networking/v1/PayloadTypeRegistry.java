// Stand-in for Fabric API's PayloadTypeRegistry: the payload types of each direction with the codecs that write them.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>("clientbound play");
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND_PLAY = new PayloadTypeRegistry<>("serverbound play");

    private final String name;
    private final Map<Identifier, TypeAndCodec<? super B, ?>> types = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    /** Payloads the server sends to clients while playing. */
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /** Payloads clients send to the server while playing. */
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    /** Fails when the type's id is already registered in this direction. */
    public <T extends CustomPacketPayload> TypeAndCodec<? super B, T> register(CustomPacketPayload.Type<T> type,
                                                                                 StreamCodec<? super B, T> codec) {
        TypeAndCodec<? super B, T> entry = new TypeAndCodec<>(type, codec);
        if (types.putIfAbsent(type.id(), entry) != null) {
            throw new IllegalArgumentException("Packet type " + type.id() + " is already registered for " + name);
        }
        return entry;
    }

    /** The registered type and codec under the id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> @Nullable TypeAndCodec<? super B, T> get(CustomPacketPayload.Type<T> type) {
        return (TypeAndCodec<? super B, T>) types.get(type.id());
    }

    public record TypeAndCodec<B, T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<B, T> codec) {
    }
}
