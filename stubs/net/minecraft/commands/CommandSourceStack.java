// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission; takes its feedback.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel,
                              String textName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return worldPosition;
    }

    public String getTextName() {
        return textName;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The player running the command, or null. */
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /**
     * Success feedback to the source; with {@code broadcast} also to the other operators, grey and
     * italic with the runner's name, as the host informs admins.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        // This stub has no silent flag, which in Minecraft mutes both kinds of feedback.
        boolean toSource = source.acceptsSuccess();
        boolean toAdmins = broadcast && source.shouldInformAdmins();
        if (!toSource && !toAdmins) {
            return;
        }
        Component text = message.get();
        if (toSource) {
            source.sendSystemMessage(text);
        }
        // Minecraft checks the sendCommandFeedback and logAdminCommands rules, picks operators
        // from the op list and logs to the server; this stub messages other players of level 2 or
        // more.
        if (toAdmins && server != null) {
            Component note = Component.literal("[" + textName + ": ").append(text).append("]")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player != source && player.hasPermissions(Commands.LEVEL_GAMEMASTERS)) {
                    player.sendSystemMessage(note);
                }
            }
        }
    }

    /** Failure feedback to the source, in red. */
    public void sendFailure(Component message) {
        if (source.acceptsFailure()) {
            source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }
}
