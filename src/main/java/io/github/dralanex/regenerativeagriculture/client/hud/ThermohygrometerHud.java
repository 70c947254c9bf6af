/*
 * Shows a bottom-right dashboard panel with the micro-climate at the player's position while a
 * thermohygrometer is held in either hand. A client tick handler and the HUD render callback share
 * two static fields. tick takes a fresh MicroClimate sample when none exists and then every
 * UPDATE_INTERVAL ticks, and clears it when the item is put away or the climate, level or player
 * is missing. render only reads that sample. On each frame it gets advice from ClimateAdvice,
 * wraps the shelter name and the advice to the panel width, and sizes the panel from the wrapped
 * line counts. It then draws the title, a large temperature, the humidity, the shelter name and
 * the coloured advice.
 */
package io.github.dralanex.regenerativeagriculture.client.hud;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.greenhouse.ClimateAdvice;
import io.github.dralanex.regenerativeagriculture.greenhouse.MicroClimate;
import io.github.dralanex.regenerativeagriculture.greenhouse.Mold;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;
import io.github.dralanex.regenerativeagriculture.season.TemperatureBand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;

/**
 * The {@link ModItems#THERMOHYGROMETER} display: a small dashboard panel with
 * the measured micro-climate and the climate advice. The panel is anchored
 * at the bottom-right of the screen.
 */
public final class ThermohygrometerHud {

        /**
         * Translation-key prefix for the panel title.
         */
        private static final String KEY = "hud.regenerative_agriculture.thermohygrometer.";
        /**
         * Panel width in GUI pixels, not counting the two-pixel case frame drawn outside it.
         */
        private static final int WIDTH = 132;
        private static final int PADDING = 6;
        /** Inset from the screen edges. */
        private static final int MARGIN = 6;
        /** Space kept free below the panel. */
        private static final int BOTTOM_CLEARANCE = 44;
        /** How often the held instrument re-samples the level (ticks). */
        private static final int UPDATE_INTERVAL = 10;

        /**
         * Opaque ARGB colours for the frame, the screen background, the muted title, plain text,
         * satisfied advice and warnings.
         */
        private static final int CASE = 0xFF202226;
        private static final int SCREEN = 0xFF0F1D24;
        private static final int MUTED = 0xFF8FA3AE;
        private static final int TEXT = 0xFFFFFFFF;
        private static final int OK = 0xFF7BD35A;
        private static final int WARNING = 0xFFF0A040;

        /**
         * Latest sample; null means the panel is not drawn. Only tick writes it, and render reads
         * it.
         */
        @Nullable
        private static MicroClimate reading;
        /**
         * Ticks counted since the last sample.
         */
        private static int timer;

        private ThermohygrometerHud() {
        }

        public static void init() {
                // Sampling on the client tick rather than per frame keeps MicroClimate.measure out
                // of the render path.
                ClientTickEvents.END_CLIENT_TICK.register(ThermohygrometerHud::tick);
                HudElementRegistry.attachElementBefore(
                                VanillaHudElements.CHAT,
                                RegenerativeAgriculture.id("thermohygrometer"),
                                ThermohygrometerHud::render);
        }

        private static void tick(Minecraft mc) {
                ClimateModel climate = ClientSeasonState.climate();
                if (climate == null || mc.level == null || mc.player == null
                                || (!mc.player.getMainHandItem().is(ModItems.THERMOHYGROMETER)
                                                && !mc.player.getOffhandItem().is(ModItems.THERMOHYGROMETER))) {
                        // Clearing the sample hides the panel on the next frame, and resetting the
                        // timer makes the next pick-up start a fresh count.
                        reading = null;
                        timer = 0;
                        return;
                }
                // When reading is null, the short-circuit skips the increment and measures at
                // once. After that, ++timer counts 1 to 10 and resamples on the tenth tick.
                if (reading == null || ++timer >= UPDATE_INTERVAL) {
                        timer = 0;
                        reading = MicroClimate.measure(mc.level, mc.player.blockPosition(), climate,
                                        mc.level.getOverworldClockTime());
                }
        }

        private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
                // The shared sample is read once, so the whole frame draws from one reading.
                MicroClimate r = reading;
                Minecraft mc = Minecraft.getInstance();
                if (r == null || mc.getDebugOverlay().showDebugScreen()) {
                        return;
                }

                // 132 − 2 × 6 = 120 pixels are available for wrapped text.
                int innerWidth = WIDTH - 2 * PADDING;
                List<ClimateAdvice.Advice> adviceList = ClimateAdvice.advise(r);
                List<FormattedCharSequence> place = mc.font.split(r.shelter().displayName(), innerWidth);
                List<List<FormattedCharSequence>> advice = new ArrayList<>();
                for (ClimateAdvice.Advice item : adviceList) {
                        // Each advice item gets a bullet and is wrapped on its own, so its lines
                        // can take that item's colour below.
                        advice.add(mc.font.split(Component.literal("\u2022 ").append(item.text()), innerWidth));
                }

                // Line pitch is the font height plus one pixel.
                int line = mc.font.lineHeight + 1;
                // Height is the padding on both sides, plus the title line, plus 20 (2 after the
                // title and 18 for the large numbers), plus the shelter lines and a 4-pixel gap,
                // then the advice lines. For example, with a 9-pixel font, one shelter line and
                // two one-line advice items: 12 + 10 + 20 + 10 + 4 + 20 = 76.
                int height = 2 * PADDING + line + 20 + place.size() * line + 4;
                for (List<FormattedCharSequence> lines : advice) {
                        height += lines.size() * line;
                }
                int x = graphics.guiWidth() - WIDTH - MARGIN;
                // The panel's bottom sits BOTTOM_CLEARANCE above the screen bottom. On short
                // screens the top is clamped to MARGIN instead, and the panel may then run past
                // the bottom.
                int y = Math.max(MARGIN, graphics.guiHeight() - height - BOTTOM_CLEARANCE);

                // Two-pixel case frame around a dark screen, then the layout.
                graphics.fill(x - 2, y - 2, x + WIDTH + 2, y + height + 2, CASE);
                graphics.fill(x, y, x + WIDTH, y + height, SCREEN);
                int cx = x + PADDING;
                int cy = y + PADDING;

                graphics.text(mc.font, Component.translatable(KEY + "title"), cx, cy, MUTED, false);
                cy += line + 2;

                // The big numbers: temperature in its band's colour, humidity
                // beside it.
                TemperatureBand band = TemperatureBand.of(r.temperature());
                // The push and pop limit the 1.5× scale to the temperature text. Translating
                // before scaling keeps its origin at (cx, cy).
                graphics.pose().pushMatrix();
                graphics.pose().translate(cx, cy);
                graphics.pose().scale(1.5F, 1.5F);
                graphics.text(mc.font, SeasonText.celsius(r.temperature()), 0, 0,
                                0xFF000000 | band.color(), true);
                graphics.pose().popMatrix();
                // The root locale keeps the number format fixed; humidity is rounded to a whole
                // percent, so 63.6 shows as "64% HR".
                String humidity = String.format(Locale.ROOT, "%d%% HR", Math.round(r.humidity()));
                // Offsets of 64 right and 3 down place the normal-size humidity beside the scaled
                // temperature and roughly level with it.
                graphics.text(mc.font, Component.literal(humidity), cx + 64, cy + 3,
                                humidityColor(r.humidity()), true);
                // Eighteen pixels leaves room for the 1.5× text, about 13.5 pixels tall with a
                // 9-pixel font.
                cy += 18;

                for (FormattedCharSequence text : place) {
                        graphics.text(mc.font, text, cx, cy, TEXT, false);
                        cy += line;
                }
                cy += 4;
                // advice and adviceList share indices because advice was built in adviceList's
                // order.
                for (int i = 0; i < advice.size(); i++) {
                        int color = adviceList.get(i).ok() ? OK : WARNING;
                        for (FormattedCharSequence text : advice.get(i)) {
                                graphics.text(mc.font, text, cx, cy, color, false);
                                cy += line;
                        }
                }
        }

        /** Red when very damp, amber when too damp or too dry, blue otherwise. */
        private static int humidityColor(double humidity) {
                // The mold threshold is checked first, so it decides the colour before the wider
                // damp and dry bounds are tested.
                if (humidity > Mold.HUMIDITY) {
                        return 0xFFE5533D;
                }
                if (humidity > ClimateAdvice.HUMID || humidity < ClimateAdvice.DRY) {
                        return WARNING;
                }
                return 0xFF7FC8F0;
        }
}
