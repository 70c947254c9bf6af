package io.github.dralanex.regenerativeagriculture.season;

import com.mojang.serialization.Codec;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.network.SetSeasonHudPayload;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player setting whether the season HUD is shown. Stored server-side as a
 * persistent, copy-on-death attachment synced to its owner; the client toggles it
 * with {@link SetSeasonHudPayload}.
 */
public final class SeasonHudSetting {
    /**
     * The value is saved with the player, kept after death, and synced only to the player it
     * belongs to.
     */
    private static final AttachmentType<Boolean> SHOWN = AttachmentRegistry.create(
        RegenerativeAgriculture.id("season_hud"),
        builder -> builder.persistent(Codec.BOOL).copyOnDeath().syncWith(ByteBufCodecs.BOOL,
            AttachmentSyncPredicate.targetOnly())
    );

    private SeasonHudSetting() {
    }

    public static void init() {
        PayloadTypeRegistry.serverboundPlay().register(SetSeasonHudPayload.TYPE, SetSeasonHudPayload.CODEC);
        // Stores whatever value the client sends; the server keeps no other state for this
        // setting.
        ServerPlayNetworking.registerGlobalReceiver(SetSeasonHudPayload.TYPE,
            (payload, context) -> context.player().setAttached(SHOWN, payload.shown()));
    }

    /** Whether the HUD is visible at all (default: off). */
    public static boolean shown(Player player) {
        // A player who never chose anything sees no HUD.
        return player.getAttachedOrElse(SHOWN, false);
    }

    /**
     * Called when the player places a weather station: if the player has not set the
     * HUD yet, it is switched on.
     */
    public static void placedStation(ServerPlayer player) {
        // hasAttached tells "never set" apart from "set to false", so a player who switched the
        // HUD off keeps it off.
        if (!player.hasAttached(SHOWN)) {
            player.setAttached(SHOWN, true);
        }
    }
}
