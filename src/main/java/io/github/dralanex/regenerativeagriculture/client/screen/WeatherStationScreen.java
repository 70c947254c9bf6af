/*
 * Builds a client-side panel for the weather station at a given position. A Report snapshot is
 * assembled from the client climate model, the world clock and the biome at that position.
 * Rendering then draws today's conditions, a seven-day forecast with temperature bars, and two
 * rows of crop icons chosen by the planting advisor. The report is rebuilt in init and then every
 * twentieth tick, so drawing only reads the cached snapshot. A switch in the top-right corner
 * flips a local HUD flag and sends it to the server; its hit box is computed from the same switchX
 * and switchWidth helpers that draw it.
 */
package io.github.dralanex.regenerativeagriculture.client.screen;

import io.github.dralanex.regenerativeagriculture.block.SeasonalCropBlock;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.crop.PlantingAdvisor;
import io.github.dralanex.regenerativeagriculture.network.SetSeasonHudPayload;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;
import io.github.dralanex.regenerativeagriculture.season.SeasonHudSetting;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;
import io.github.dralanex.regenerativeagriculture.season.TemperatureBand;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;

import org.jspecify.annotations.Nullable;

/**
 * Weather station panel: current conditions + 7-day forecast bars + planting
 * recommendations + a switch for the season HUD overlay.
 * All values recomputed once a second from the current season state.
 */
public class WeatherStationScreen extends Screen {
    /**
     * Prefix for every translation key used by the panel; suffixes such as "today" or "wind.calm"
     * are appended to it.
     */
    private static final String KEY = "screen.regenerative_agriculture.weather_station.";
    private static final int WIDTH = 330;
    private static final int HEIGHT = 222;
    private static final int BACKGROUND = 0xE8121820;
    private static final int BORDER = 0xFF5B7086;
    private static final int SEPARATOR = 0xFF2E3B48;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFF9AA8B5;
    private static final int HEADER = 0xFFE0C068;
    /**
     * Temperature range in degrees Celsius that is mapped onto the BAR_WIDTH pixels of a forecast
     * bar; readings outside it are clamped to the ends.
     */
    private static final double BAR_MIN = -15;
    private static final double BAR_MAX = 40;
    private static final int BAR_WIDTH = 70;
    /**
     * Horizontal step between crop icons; it is 2 px wider than the 16 px item area used for hover
     * tests, which leaves a gap between icons.
     */
    private static final int ICON = 18;
    private static final int TRACK_W = 20;
    private static final int SWITCH_H = 13;

    private final BlockPos pos;
    /**
     * Null before init, and whenever computeReport finds no climate data or no level; rendering
     * then shows only the no-data message.
     */
    private @Nullable Report report;
    /**
     * Local copy of the HUD setting, read once in init and then flipped on each click without
     * being re-read from the player.
     */
    private boolean hudShown;
    /**
     * Counts client ticks since the last report rebuild.
     */
    private int refreshTimer;

    public WeatherStationScreen(BlockPos pos) {
        super(Component.translatable("block.regenerative_agriculture.weather_station"));
        this.pos = pos;
    }

    @Override
    protected void init() {
        this.report = computeReport();
        // Falls back to off when there is no player to read the setting from.
        this.hudShown = minecraft.player != null
                && SeasonHudSetting.shown(minecraft.player);
    }

    @Override
    public void tick() {
        // The pre-increment means the 20th tick after a reset triggers the rebuild; init has
        // already built the first report, so data is never older than 20 ticks.
        if (++this.refreshTimer >= 20) {
            this.refreshTimer = 0;
            this.report = computeReport();
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind the panel, so the clock and weather keep advancing between
        // refreshes.
        return false;
    }

    private @Nullable Report computeReport() {
        var climate = ClientSeasonState.climate();
        if (climate == null || minecraft.level == null) {
            return null;
        }
        // The same tick value drives the calendar day, the current temperature and the displayed
        // time, so all three stay consistent.
        long ticks = minecraft.level.getOverworldClockTime();
        long today = SeasonCalendar.absoluteDay(ticks);
        Holder<Biome> biome = minecraft.level.getBiome(pos);
        float base = biome.value().getBaseTemperature();
        int y = pos.getY();
        List<ClimateModel.DayClimate> forecast = new ArrayList<>();
        // Seven entries for today through today + 6, all evaluated at the station's biome base
        // temperature and height.
        for (int i = 0; i < 7; i++) {
            forecast.add(climate.day(base, y, today + i));
        }
        // If the crop profile registry is absent this yields an empty list, and both icon rows
        // later show their "none" message.
        List<CropProfile> profiles = minecraft.level.registryAccess()
                .lookup(CropProfiles.REGISTRY_KEY)
                .map(r -> r.stream().toList())
                .orElse(List.of());
        List<ItemStack> plantNow = icons(PlantingAdvisor.plantNow(profiles,
                CropProfile::requirements, climate, base, y, today));
        List<ItemStack> nextSeason = icons(PlantingAdvisor.nextSeason(profiles,
                CropProfile::requirements, climate, today));
        // A biome without a registry key gets an empty name, which draws as a blank line under the
        // title.
        Component biomeName = biome.unwrapKey()
                .map(key -> Component.translatable(Util.makeDescriptionId("biome",
                        key.identifier())))
                .orElse(Component.empty());
        // Wind is sampled two blocks above the station's position and depends on the current rain
        // and thunder flags.
        double wind = climate.windAt(y + 2, ticks, minecraft.level.isRaining(),
                minecraft.level.isThundering());
        // The calendar is stored alongside the date because drawForecast needs it to turn each
        // forecast day number into a label.
        return new Report(ticks, climate.calendar(), climate.calendar().dateOfDay(today),
                climate.temperatureAt(base, y, ticks), wind, biomeName, forecast, plantNow,
                nextSeason, PlantingAdvisor.daysUntilNextSeason(climate.calendar(), today));
    }

    /**
     * Shows a seasonal crop by its produce item and any other crop by its block's item; stacks
     * that come out empty are skipped, so the list can be shorter than the input.
     */
    private static List<ItemStack> icons(List<CropProfile> crops) {
        List<ItemStack> stacks = new ArrayList<>();
        for (CropProfile crop : crops) {
            ItemStack stack = crop.block() instanceof SeasonalCropBlock seasonal
                    ? new ItemStack(seasonal.getProduce())
                    : new ItemStack(crop.block().asItem());
            if (!stack.isEmpty()) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Centers the fixed-size panel; with an odd spare width the half is rounded down by
        // integer division.
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, BACKGROUND);
        graphics.outline(left, top, WIDTH, HEIGHT, BORDER);
        graphics.centeredText(this.font, this.title, this.width / 2, top + 7, HEADER);
        // Drawn before the null check, so the HUD switch stays usable even when there is no
        // report.
        drawHudSwitch(graphics, switchX(), top + 5, mouseX, mouseY);

        if (this.report == null) {
            graphics.centeredText(this.font,
                    Component.translatable(KEY + "no_data"), this.width / 2, top + 111, MUTED);
            return;
        }
        Report r = this.report;
        graphics.centeredText(this.font, r.biomeName, this.width / 2, top + 18, MUTED);
        graphics.fill(left + 6, top + 30, left + WIDTH - 6, top + 31, SEPARATOR);

        drawToday(graphics, r, left + 10, top + 36);
        drawForecast(graphics, r, left + 128, top + 36);

        // Separator below the today and forecast blocks; the forecast rows end at top + 128, above
        // it.
        graphics.fill(left + 6, top + 140, left + WIDTH - 6, top + 141, SEPARATOR);
        int rowY = top + 146;
        graphics.text(this.font, Component.translatable(KEY + "plant_now"),
                left + 10, rowY, HEADER, false);
        drawIcons(graphics, r.plantNow, left + 10, rowY + 10, mouseX, mouseY,
                KEY + "plant_now.none");
        // Skips the 10 px header-to-icon offset plus the 16 px icon height and a gap, placing the
        // second row 36 px below the first.
        rowY += 36;
        // Picks the season whose index follows the current season's ordinal, for the heading of
        // the second row.
        Season next = Season.byIndex(r.date.season().ordinal() + 1);
        graphics.text(this.font,
                Component.translatable(KEY + "next_season", next.displayName(),
                        r.daysUntilNextSeason),
                left + 10, rowY, HEADER, false);
        drawIcons(graphics, r.nextSeason, left + 10, rowY + 10, mouseX, mouseY,
                KEY + "next_season.none");
    }

    private void drawHudSwitch(GuiGraphicsExtractor graphics, int x, int y, int mouseX, int mouseY) {
        // This hover box must match the hit box in mouseClicked, since both derive from switchX,
        // switchWidth and SWITCH_H.
        boolean hover = mouseX >= x && mouseX < x + switchWidth()
                && mouseY >= y && mouseY < y + SWITCH_H;
        Component label = Component.translatable(KEY + "hud");
        int trackX = x + switchWidth() - TRACK_W;
        graphics.text(this.font, label, x, y + 3, hover ? TEXT : MUTED, false);
        graphics.fill(trackX, y + 1, trackX + TRACK_W, y + SWITCH_H - 1,
                this.hudShown ? 0xFF3E8E41 : 0xFF4A5560);
        graphics.outline(trackX, y + 1, TRACK_W, SWITCH_H - 2, hover ? TEXT : BORDER);
        // The knob is 7 px wide: off it sits 2 px from the track's left edge, and on it sits at
        // trackX + 11, so it ends at 18 and leaves the same 2 px on the right.
        int knob = this.hudShown ? trackX + TRACK_W - 9 : trackX + 2;
        graphics.fill(knob, y + 3, knob + 7, y + SWITCH_H - 3, 0xFFFFFFFF);
        if (hover) {
            graphics.setTooltipForNextFrame(Component.translatable(
                    KEY + (this.hudShown ? "hud.on" : "hud.off")), mouseX, mouseY);
        }
    }

    private int switchWidth() {
        // Label width plus a 4 px gap plus the 20 px track; the label and track are drawn from its
        // two ends.
        return this.font.width(Component.translatable(KEY + "hud")) + 4 + TRACK_W;
    }

    private int switchX() {
        // Right-aligns the switch 6 px inside the panel's right border.
        return (this.width - WIDTH) / 2 + WIDTH - switchWidth() - 6;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int x = switchX();
        // Must equal the top + 5 used when rendering, or clicks would miss the drawn switch.
        int y = (this.height - HEIGHT) / 2 + 5;
        if (event.x() >= x && event.x() < x + switchWidth()
                && event.y() >= y && event.y() < y + SWITCH_H) {
            this.hudShown = !this.hudShown;
            // The local flag is flipped before the server sees the change, so the switch redraws
            // immediately.
            ClientPlayNetworking.send(new SetSeasonHudPayload(this.hudShown));
            minecraft.getSoundManager().play(SimpleSoundInstance
                    .forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        // Clicks outside the switch get the default screen handling.
        return super.mouseClicked(event, doubleClick);
    }

    private void drawToday(GuiGraphicsExtractor graphics, Report r, int x, int y) {
        graphics.text(this.font, Component.translatable(KEY + "today"), x, y, HEADER, false);
        graphics.text(this.font, r.date.season().displayName()
                        .append(Component.literal(" · ").withStyle(ChatFormatting.GRAY))
                        .append(Component.translatable(KEY + "day_of_season",
                                r.date.dayOfSeason(), r.calendar.daysPerSeason())
                                .withStyle(ChatFormatting.GRAY)),
                x, y + 14, TEXT, false);
        graphics.text(this.font, SeasonText.date(r.date), x, y + 26, TEXT, false);
        graphics.text(this.font, Component.literal(SeasonText.time(r.ticks)),
                x, y + 38, MUTED, false);
        // The band chosen from the current temperature supplies both the large number's color and
        // the descriptive label below it.
        TemperatureBand band = TemperatureBand.of(r.temperatureNow);
        // The matrix is pushed and popped so the 2x scale applies only to the temperature text;
        // ORing 0xFF000000 forces the band color fully opaque.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y + 54);
        graphics.pose().scale(2f, 2f);
        graphics.text(this.font, SeasonText.celsius(r.temperatureNow),
                0, 0, 0xFF000000 | band.color(), true);
        graphics.pose().popMatrix();
        graphics.text(this.font, band.displayName(), x, y + 76, TEXT, false);
        graphics.text(this.font, Component.translatable(KEY + "wind",
                Math.round(r.wind), Component.translatable(KEY + "wind." + windName(r.wind))),
                x, y + 90, MUTED, false);
    }

    /**
     * Thresholds in km/h: 5.9 gives calm, 6 to 19.9 breeze, 20 to 38.9 windy, and 39 or more gale.
     */
    private static String windName(double kmh) {
        if (kmh < 6) {
            return "calm";
        }
        if (kmh < 20) {
            return "breeze";
        }
        return kmh < 39 ? "windy" : "gale";
    }

    private void drawForecast(GuiGraphicsExtractor graphics, Report r, int x, int y) {
        graphics.text(this.font, Component.translatable(KEY + "forecast"), x, y, HEADER, false);
        for (int i = 0; i < r.forecast.size(); i++) {
            ClimateModel.DayClimate day = r.forecast.get(i);
            // Rows are 13 px apart, so seven days occupy y + 14 to y + 92.
            int rowY = y + 14 + i * 13;
            // The first entry is today and gets a short fixed label; later days show their
            // calendar date.
            Component label = i == 0
                    ? Component.translatable(KEY + "today_short")
                    : SeasonText.shortDate(r.calendar.dateOfDay(day.day()));
            graphics.text(this.font, label, x, rowY, TEXT, false);
            graphics.text(this.font, SeasonText.celsius(day.min()), x + 52, rowY,
                    0xFF000000 | TemperatureBand.of(day.min()).color(), false);
            int barX = x + 78;
            graphics.fill(barX, rowY + 2, barX + BAR_WIDTH, rowY + 6, SEPARATOR);
            int from = barX + barOffset(day.min());
            // The bar is at least 1 px wide, even when min and max round to the same offset or max
            // maps left of min.
            int to = Math.max(from + 1, barX + barOffset(day.max()));
            graphics.fill(from, rowY + 2, to, rowY + 6, 0xFF000000 | day.band().color());
            graphics.text(this.font, SeasonText.celsius(day.max()), barX + BAR_WIDTH + 4, rowY,
                    0xFF000000 | TemperatureBand.of(day.max()).color(), false);
            if (day.frost()) {
                graphics.text(this.font, Component.literal("❄"), barX + BAR_WIDTH + 30, rowY,
                        0xFF000000 | TemperatureBand.FROST.color(), false);
            }
        }
    }

    /**
     * Example: 12.5 °C gives (12.5 + 15) / 55 = 0.5, which is offset 35 of 70; -20 clamps to 0 and
     * 50 clamps to 70.
     */
    private static int barOffset(double celsius) {
        double t = (Math.clamp(celsius, BAR_MIN, BAR_MAX) - BAR_MIN) / (BAR_MAX - BAR_MIN);
        return (int) Math.round(t * BAR_WIDTH);
    }

    private void drawIcons(GuiGraphicsExtractor graphics, List<ItemStack> stacks,
            int x, int y, int mouseX, int mouseY, String emptyKey) {
        if (stacks.isEmpty()) {
            graphics.text(this.font, Component.translatable(emptyKey), x, y + 4, MUTED, false);
            return;
        }
        for (int i = 0; i < stacks.size(); i++) {
            int iconX = x + i * ICON;
            graphics.item(stacks.get(i), iconX, y);
            // The hover test covers only the 16x16 item area, so the 2 px gaps between icons show
            // no tooltip.
            if (mouseX >= iconX && mouseX < iconX + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.setTooltipForNextFrame(stacks.get(i).getHoverName(), mouseX, mouseY);
            }
        }
    }

    /**
     * Immutable snapshot of everything the panel draws, replaced as a whole on each refresh.
     */
    private record Report(long ticks, SeasonCalendar calendar, SeasonCalendar.Date date,
            double temperatureNow, double wind, Component biomeName,
            List<ClimateModel.DayClimate> forecast, List<ItemStack> plantNow,
            List<ItemStack> nextSeason, int daysUntilNextSeason) {
    }
}
