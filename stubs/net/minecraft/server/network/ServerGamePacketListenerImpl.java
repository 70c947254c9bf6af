// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of one player's play connection.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Sends a payload to this player's client. */
    public void send(CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
