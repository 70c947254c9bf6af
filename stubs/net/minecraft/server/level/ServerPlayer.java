// Stand-in for Minecraft's ServerPlayer: a player on the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements net.minecraft.commands.CommandSource {
    private final MinecraftServer server;
    /** The operator level the server grants this player (0: none; 2: may use gamemaster commands). */
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public MinecraftServer getServer() {
        return server;
    }

    /** A chat message, or with overlay true an action-bar message. */
    public void sendSystemMessage(net.minecraft.network.chat.Component message, boolean overlay) {
        if (overlay) {
            sendOverlayMessage(message);
        } else {
            sendSystemMessage(message);
        }
    }

    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** The source the player's typed commands run as: at the player's position, with its permission. */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(this, position(), level(), permissionLevel,
                "Player" + getId(), server, this);
    }
}
