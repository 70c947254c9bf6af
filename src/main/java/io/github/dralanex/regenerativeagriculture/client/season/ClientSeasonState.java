/*
 * Holds the client's copy of the world climate. When the server's season configuration payload
 * arrives, a ClimateModel is built from its days-per-season and climate seed. The copy is cleared
 * on disconnect, so one server's climate does not carry into the next session. init must run once
 * during client setup; until a payload arrives, and after each disconnect, climate() returns null.
 */
package io.github.dralanex.regenerativeagriculture.client.season;

import io.github.dralanex.regenerativeagriculture.network.SeasonConfigPayload;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.jspecify.annotations.Nullable;

/** Mirrors the server's season configuration on the client. */
public final class ClientSeasonState {
    private static @Nullable ClimateModel climate;

    private ClientSeasonState() {
    }

    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(SeasonConfigPayload.TYPE,
                (payload, context) -> climate = new ClimateModel(
                        new SeasonCalendar(payload.daysPerSeason()), payload.climateSeed()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> climate = null);
    }

    /** The world's climate, or {@code null} until the server has sent its season configuration. */
    public static @Nullable ClimateModel climate() {
        return climate;
    }
}
