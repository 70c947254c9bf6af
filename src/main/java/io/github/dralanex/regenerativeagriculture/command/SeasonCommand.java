/*
 * Registers the /season command tree with Brigadier whenever commands are registered. Bare /season
 * reports the date, clock time and temperature at the source's position. forecast lists daily
 * minimum and maximum temperatures for the source's biome and height. crop reports growth, stress,
 * shelter and humidity for the block at a loaded position. set jumps to a season and needs
 * gamemaster permission. Every handler reads state through SeasonManager on the server, and each
 * handler's return value becomes the command result.
 */
package io.github.dralanex.regenerativeagriculture.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.dralanex.regenerativeagriculture.crop.CropClimate;
import io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator;
import io.github.dralanex.regenerativeagriculture.greenhouse.MicroClimate;
import io.github.dralanex.regenerativeagriculture.greenhouse.Mold;
import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter;
import io.github.dralanex.regenerativeagriculture.greenhouse.ShelterDetector;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;
import io.github.dralanex.regenerativeagriculture.season.TemperatureBand;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

/**
 * The {@code /season} commands: seasonal information readable by everyone, and
 * gamemaster-only control for setting the season.
 */
public final class SeasonCommand {
    /**
     * Shared prefix for every message key; each message appends its own suffix.
     */
    private static final String KEY = "commands.regenerative_agriculture.season.";

    private SeasonCommand() {
    }

    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                register(dispatcher));
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check on the set literal gates every season child under it, so only
        // gamemaster-level sources can see or run them.
        LiteralArgumentBuilder<CommandSourceStack> set = Commands.literal("set")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
        // One child literal is registered per Season, named by its id. Each lambda captures its
        // own loop variable, so every child sets its own season.
        for (Season season : Season.values()) {
            set.then(Commands.literal(season.id())
                    .executes(ctx -> setSeason(ctx.getSource(), season)));
        }

        // Brigadier rejects forecast day counts outside 1..30 before forecast runs; with no count
        // given, 7 days are shown. getLoadedBlockPos fails the command if the position is not
        // loaded.
        dispatcher.register(Commands.literal("season")
                .executes(ctx -> info(ctx.getSource()))
                .then(Commands.literal("forecast")
                        .executes(ctx -> forecast(ctx.getSource(), 7))
                        .then(Commands.argument("days", IntegerArgumentType.integer(1, 30))
                                .executes(ctx -> forecast(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "days")))))
                .then(Commands.literal("crop")
                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                .executes(ctx -> crop(ctx.getSource(),
                                        BlockPosArgument.getLoadedBlockPos(ctx, "pos")))))
                .then(set));
    }

    /**
     * Returns the day of the season as the command result; for example, day 3 of a season yields
     * 3.
     */
    private static int info(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        long ticks = SeasonManager.ticks(server);
        SeasonCalendar.Date date = SeasonManager.today(server);
        // BlockPos.containing floors the source's exact position to the block it stands in.
        BlockPos pos = BlockPos.containing(source.getPosition());
        double temperature = SeasonManager.temperatureAt(source.getLevel(), pos);
        source.sendSuccess(() -> Component.translatable(KEY + "info",
                date.season().displayName(),
                date.dayOfSeason(),
                SeasonManager.daysPerSeason(server),
                SeasonText.date(date),
                SeasonText.time(ticks)), false);
        source.sendSuccess(() -> Component.translatable(KEY + "temperature",
                SeasonText.celsius(temperature).withColor(TemperatureBand.of(temperature).color()),
                TemperatureBand.of(temperature).displayName()), false);
        return date.dayOfSeason();
    }

    private static int forecast(CommandSourceStack source, int days) {
        MinecraftServer server = source.getServer();
        ServerLevel level = source.getLevel();
        BlockPos pos = BlockPos.containing(source.getPosition());
        ClimateModel climate = SeasonManager.climate(server);
        // The biome's base temperature and the block height feed each day's climate. The
        // temperature is read once, so every forecast day uses the same place.
        float biomeTemperature = level.getBiome(pos).value().getBaseTemperature();
        // today is an absolute day count from the season tick counter. Adding i and converting
        // back through dateOfDay lets a forecast cross season boundaries.
        long today = SeasonCalendar.absoluteDay(SeasonManager.ticks(server));
        source.sendSuccess(() -> Component.translatable(KEY + "forecast.header", days), false);
        for (int i = 0; i < days; i++) {
            ClimateModel.DayClimate day = climate.day(biomeTemperature, pos.getY(), today + i);
            SeasonCalendar.Date date = climate.calendar().dateOfDay(day.day());
            MutableComponent line = Component.translatable(KEY + "forecast.day",
                    SeasonText.shortDate(date),
                    SeasonText.celsius(day.min()).withColor(TemperatureBand.of(day.min()).color()),
                    SeasonText.celsius(day.max()).withColor(TemperatureBand.of(day.max()).color()),
                    day.band().displayName());
            // Frost days get an extra suffix in the frost band's colour.
            if (day.frost()) {
                line.append(Component.translatable(KEY + "forecast.frost")
                        .withColor(TemperatureBand.FROST.color()));
            }
            source.sendSuccess(() -> line, false);
        }
        return days;
    }

    private static int crop(CommandSourceStack source, BlockPos pos) {
        Block block = source.getLevel().getBlockState(pos).getBlock();
        // An empty result, meaning CropClimate gives no growth for this block, fails the command
        // with the block's name and result 0.
        GrowthCalculator.Growth growth = CropClimate.growth(source.getLevel(), pos, block).orElse(null);
        if (growth == null) {
            source.sendFailure(Component.translatable(KEY + "crop.none", block.getName()));
            return 0;
        }
        // The growth factor becomes a whole percentage; for example, 0.834 rounds to 83, which is
        // also returned as the command result.
        int percent = Math.round(growth.factor() * 100f);
        source.sendSuccess(() -> Component.translatable(KEY + "crop.info",
                block.getName(), percent, growth.stress().displayName()), false);

        // Shelter is detected first because the humidity calculation takes it as input.
        // Mold.atRisk then chooses between the plain humidity message and the mold-warning
        // variant.
        Shelter shelter = ShelterDetector.detect(source.getLevel(), pos);
        double humidity = MicroClimate.humidity(source.getLevel(), pos, SeasonManager.climate(source.getServer()),
                SeasonManager.ticks(source.getServer()), shelter);
        source.sendSuccess(() -> Component.translatable(KEY + "crop.shelter", shelter.displayName()), false);
        source.sendSuccess(() -> Component.translatable(
                Mold.atRisk(shelter, humidity) ? KEY + "crop.humidity.mold" : KEY + "crop.humidity",
                Math.round(humidity)), false);
        return percent;
    }

    private static int setSeason(CommandSourceStack source, Season season) {
        // SeasonManager moves to the chosen season and returns the new date. The true flag also
        // broadcasts the change to other operators.
        SeasonCalendar.Date date = SeasonManager.setSeason(source.getServer(), season);
        source.sendSuccess(() -> Component.translatable(KEY + "set", season.displayName(), SeasonText.date(date)),
                true);
        return 1;
    }
}
