/*
 * Server-side entry point for the season clock and climate. No state is cached: each call rebuilds
 * SeasonCalendar and ClimateModel from the current gamerule value and the overworld seed, so a
 * changed season length takes effect on the next call. init registers the clientbound payload
 * types and pushes the season length and climate seed to a player on join, and to every player
 * when the gamerule changes.
 */
package io.github.dralanex.regenerativeagriculture.season;

import io.github.dralanex.regenerativeagriculture.network.OpenWeatherStationPayload;
import io.github.dralanex.regenerativeagriculture.network.SeasonConfigPayload;
import io.github.dralanex.regenerativeagriculture.registry.ModGameRules;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;

/**
 * Server side of the season clock: the length of a season in days is controlled by a gamerule,
 * the time comes from the overworld clock, and the season length and climate seed reach the
 * client via the {@link SeasonConfigPayload}.
 */
public final class SeasonManager {
    private SeasonManager() {
    }

    /**
     * Must run before any payload is sent, because both payload types are registered here.
     */
    public static void init() {
        PayloadTypeRegistry.clientboundPlay().register(SeasonConfigPayload.TYPE, SeasonConfigPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(OpenWeatherStationPayload.TYPE, OpenWeatherStationPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sync(handler.getPlayer()));
        // Only the season length can change at runtime. The seed comes from the world seed, so
        // resyncing on this rule keeps clients current.
        GameRuleEvents.changeCallback(ModGameRules.SEASON_LENGTH)
                .register((rule, server) -> syncAll(server));
    }

    public static int daysPerSeason(MinecraftServer server) {
        return server.overworld().getGameRules().get(ModGameRules.SEASON_LENGTH);
    }

    public static SeasonCalendar calendar(MinecraftServer server) {
        return new SeasonCalendar(daysPerSeason(server));
    }

    /** Seed for the procedural climate, derived from the world seed (deterministic). */
    public static long climateSeed(MinecraftServer server) {
        // The client receives this same value through the payload, so both sides compute identical
        // climate values.
        return ClimateModel.mix(server.overworld().getSeed() ^ 0x5ea50a5L);
    }

    public static ClimateModel climate(MinecraftServer server) {
        return new ClimateModel(calendar(server), climateSeed(server));
    }

    public static long ticks(MinecraftServer server) {
        return server.overworld().getOverworldClockTime();
    }

    public static SeasonCalendar.Date today(MinecraftServer server) {
        return calendar(server).dateAt(ticks(server));
    }

    public static double temperatureAt(ServerLevel level, BlockPos pos) {
        float base = level.getBiome(pos).value().getBaseTemperature();
        // Uses the biome's base temperature and the block height at pos, together with the
        // overworld clock time.
        return climate(level.getServer()).temperatureAt(base, pos.getY(), ticks(level.getServer()));
    }

    /** Skips ahead to the next beginning of {@code season} after today, keeping the time of day. */
    public static SeasonCalendar.Date setSeason(MinecraftServer server, Season season) {
        long ticks = ticks(server);
        SeasonCalendar calendar = calendar(server);
        // Starting the search from tomorrow excludes today. With 10-day seasons, asking for AUTUMN
        // on day 15 lands on day 20, but asking for SPRING on day 0 jumps to day 40.
        long targetDay = calendar.nextStartOf(season, SeasonCalendar.absoluteDay(ticks) + 1);
        // Adds today's ticks past midnight to the target day's midnight, so the clock time is
        // unchanged.
        long newTicks = SeasonCalendar.startOfDay(targetDay) + SeasonCalendar.ticksIntoDay(ticks);
        Holder<WorldClock> clock = server.registryAccess().getOrThrow(WorldClocks.OVERWORLD);
        // The target day is always later than today, so this only moves the overworld clock
        // forward.
        server.clockManager().setTotalTicks(clock, newTicks);
        return calendar.dateAt(newTicks);
    }

    public static void sync(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // Carries both values a client needs to rebuild the calendar and the climate model
        // locally.
        ServerPlayNetworking.send(player, new SeasonConfigPayload(daysPerSeason(server), climateSeed(server)));
    }

    public static void syncAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sync(player);
        }
    }
}
