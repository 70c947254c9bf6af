// Stand-in for Minecraft's PlayerList: the players on the server; a joining player's connection fires Fabric's JOIN.
package net.minecraft.server.players;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players;

    /** {@code players} is the server's own list, which this list reads and adds to. */
    public PlayerList(MinecraftServer server, List<ServerPlayer> players) {
        this.server = server;
        this.players = players;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The player joins: added to the list, then its connection is ready and JOIN fires. */
    public ServerGamePacketListenerImpl placeNewPlayer(ServerPlayer player) {
        players.add(player);
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection::send, server);
        return connection;
    }

    /** The player leaves: DISCONNECT fires, then it is removed from the list. */
    public void remove(ServerGamePacketListenerImpl connection) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, server);
        players.remove(connection.getPlayer());
    }
}
