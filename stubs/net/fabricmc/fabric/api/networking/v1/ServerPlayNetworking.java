// Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload type, and sending payloads to a player's client in-process.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    /** False, and nothing changes, when the type already has a receiver. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Sends the payload to the player's client: written with its registered clientbound codec
     * into a netty buffer and read back, then handed to the client's receiver. Fails for a type
     * that was never registered.
     */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        ClientPlayNetworking.receive(roundTrip(PayloadTypeRegistry.clientboundPlay(), payload));
    }

    /**
     * The host's side: a payload a client sent reaches the server (through its registered
     * serverbound codec) and is handed to the receiver of its type. False when none is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean receive(ServerPlayer player, T payload) {
        T decoded = roundTrip(PayloadTypeRegistry.serverboundPlay(), payload);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(decoded.type());
        if (handler == null) {
            return false;
        }
        MinecraftServer server = player.level().getServer();
        handler.receive(decoded, new Context() {
            @Override
            public MinecraftServer server() {
                return server;
            }

            @Override
            public ServerPlayer player() {
                return player;
            }

            @Override
            public PacketSender responseSender() {
                return reply -> send(player, reply);
            }
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T roundTrip(PayloadTypeRegistry<RegistryFriendlyByteBuf> registry, T payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        PayloadTypeRegistry.TypeAndCodec<? super RegistryFriendlyByteBuf, T> entry = registry.get(type);
        if (entry == null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is not registered");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        try {
            entry.codec().encode(buffer, payload);
            T decoded = entry.codec().decode(buffer);
            if (buffer.isReadable()) {
                throw new IllegalStateException("Payload " + type.id() + " left " + buffer.readableBytes() + " bytes unread");
            }
            return decoded;
        } finally {
            buffer.release();
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        ServerPlayer player();

        PacketSender responseSender();
    }
}
