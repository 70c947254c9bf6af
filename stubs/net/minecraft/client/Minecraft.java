// Stand-in for Minecraft's Minecraft (the client): its player, level, font, open screen, HUD and connection.
// In this in-process host the client sees the integrated server's world directly: player and level are the
// server's own objects, so what the server stores (attachments, effects, inventory) is what the client reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public @Nullable Player player;
    public @Nullable Level level;
    public @Nullable Screen screen;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    /** 1280 by 720 at GUI scale 3. */
    private final Window window = new Window(427, 240);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final SoundManager soundManager = new SoundManager();
    private @Nullable ClientPacketListener connection;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public @Nullable ClientPacketListener getConnection() {
        return connection;
    }

    /** Opens the screen (null closes it), laying it out for the window's GUI size. */
    public void setScreenAndShow(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The host's side: the client enters a world over the given connection. */
    public void joinWorld(ClientPacketListener connection, Level level, Player player) {
        this.connection = connection;
        this.level = level;
        this.player = player;
    }

    /** One client tick: the open screen ticks, then the end-of-tick listeners run. */
    public void tick() {
        if (screen != null) {
            screen.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Leaves the world: the disconnect listeners run, then the connection, level, player and screen are gone. */
    public void disconnect() {
        if (connection != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        }
        connection = null;
        level = null;
        player = null;
        screen = null;
    }
}
