// Stand-in for Minecraft's ClientPacketListener: the client's play connection; sends payloads to the server and holds the client advancements.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();
    private final Consumer<CustomPacketPayload> serverbound;

    /** serverbound carries each sent payload to the (in-process) server. */
    public ClientPacketListener(Consumer<CustomPacketPayload> serverbound) {
        this.serverbound = serverbound;
    }

    public ClientAdvancements getAdvancements() {
        return advancements;
    }

    public void send(CustomPacketPayload payload) {
        serverbound.accept(payload);
    }
}
