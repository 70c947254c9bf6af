/*
 * Shows a three-line season, date and temperature readout in the top-left corner, drawn before
 * chat. render gets the climate model from ClientSeasonState and turns the overworld clock time
 * into a calendar date. It works out the temperature at the player's block from the biome's base
 * temperature, the block height and the time, then draws the lines as shadowed text. Nothing is
 * drawn until a climate model, level and player exist. It is also hidden while the debug screen is
 * open or when SeasonHudSetting says the player has the readout turned off.
 */
package io.github.dralanex.regenerativeagriculture.client.hud;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;
import io.github.dralanex.regenerativeagriculture.season.SeasonHudSetting;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;
import io.github.dralanex.regenerativeagriculture.season.TemperatureBand;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** Small weather reading, styled like vanilla debug text. */
public final class SeasonHud {

        /**
         * Translation-key prefix; "season" and "date" are appended to it below.
         */
        private static final String KEY = "hud.regenerative_agriculture.";
        private static final int MARGIN = 4;
        private static final int TEXT_COLOR = 0xFFFFFFFF;

        private SeasonHud() {
        }

        public static void init() {
                HudElementRegistry.attachElementBefore(
                                VanillaHudElements.CHAT,
                                RegenerativeAgriculture.id("season"),
                                SeasonHud::render);
        }

        private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
                Minecraft mc = Minecraft.getInstance();
                ClimateModel climate = ClientSeasonState.climate();
                // Hiding under the debug screen keeps this text from overlapping the debug text,
                // which uses the same corner.
                if (climate == null || mc.level == null || mc.player == null
                                || mc.getDebugOverlay().showDebugScreen()
                                || !SeasonHudSetting.shown(mc.player)) {
                        return;
                }

                // A single overworld clock reading feeds both the date and the temperature, so the
                // two always agree.
                long ticks = mc.level.getOverworldClockTime();
                SeasonCalendar.Date date = climate.calendar().dateAt(ticks);

                BlockPos pos = mc.player.blockPosition();
                // The biome's base temperature at the player's block is combined with the block's
                // Y and the time by the climate model.
                float biomeTemperature = mc.level.getBiome(pos).value().getBaseTemperature();
                double temperature = climate.temperatureAt(biomeTemperature, pos.getY(), ticks);
                TemperatureBand band = TemperatureBand.of(temperature);

                // Arguments are the season name, the day within the season and the season length,
                // in the order the translation string expects.
                Component line1 = Component.translatable(KEY + "season",
                                date.season().displayName(),
                                date.dayOfSeason(), climate.calendar().daysPerSeason());
                Component line2 = Component.translatable(KEY + "date", SeasonText.date(date),
                                SeasonText.time(ticks));
                // The numeric reading takes the band's colour; the appended separator and band
                // name share that style unless they set their own.
                Component line3 = SeasonText.celsius(temperature).withColor(band.color())
                                .append(Component.literal(" \u00b7 "))
                                .append(band.displayName());

                // Two extra pixels between lines; with the vanilla 9-pixel font the rows sit at y
                // = 4, 15 and 26.
                int lineHeight = mc.font.lineHeight + 2;
                graphics.text(mc.font, line1, MARGIN, MARGIN, TEXT_COLOR, true);
                graphics.text(mc.font, line2, MARGIN, MARGIN + lineHeight, TEXT_COLOR, true);
                graphics.text(mc.font, line3, MARGIN, MARGIN + 2 * lineHeight, TEXT_COLOR, true);
        }
}
