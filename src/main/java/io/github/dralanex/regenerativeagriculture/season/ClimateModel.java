package io.github.dralanex.regenerativeagriculture.season;

import java.util.Random;

/**
 * The world climate: a stateless, seed-deterministic model that turns the world date
 * into temperature, humidity and wind.
 *
 * <p>The annual mean temperature comes from the biome's base temperature; the season
 * adds a single sinusoidal curve peaking at the middle of summer. Day-to-day variation
 * is seeded noise blended with the previous day's, the minimum/maximum a fixed range
 * around the day's mean.
 *
 * <p>Everything is a pure function of (seed, day, base temperature). No state is persisted.
 */
public final class ClimateModel {
    /** Amplitude of the annual sinusoid around the yearly mean. */
    private static final double SEASONAL_AMPLITUDE = 9.0;
    /** Standard deviation of the day-to-day anomaly (before smoothing). */
    private static final double ANOMALY_SD = 3.0;
    /** Thin-air altitude lapse: above this block height, temperature drops by LAPSE_PER_BLOCK °C per block. */
    private static final int LAPSE_START_Y = 70;
    /**
     * Example: at Y 200 the drop is (200 - 70) * 0.06 = 7.8 °C.
     */
    private static final double LAPSE_PER_BLOCK = 0.06;

    /** The hour of the day the temperature peaks at (3 pm). */
    private static final double WARMEST_HOUR = 15.0;

    /** Relative humidity model: seasonal swing, diurnal swing and day anomaly (percentage points). */
    private static final double HUMIDITY_SEASONAL = 8.0;
    private static final double HUMIDITY_DAILY_SWING = 12.0;
    private static final double HUMIDITY_ANOMALY_SD = 8.0;

    /** Wind model: per-day base range, the afternoon boost above it, and the gust intensity. */
    private static final double WIND_CALM = 4.0;
    private static final double WIND_WINDY = 18.0;
    private static final double WIND_AFTERNOON = 5.0;
    /** Ticks between two gust reference points (linear interpolation in between). */
    private static final int GUST_TICKS = 400;
    private static final double GUST = 7.0;
    private static final double WIND_RAIN = 12.0;
    private static final double WIND_STORM = 35.0;
    private static final double WIND_PER_BLOCK = 0.15;

    private final SeasonCalendar calendar;
    private final long seed;

    public ClimateModel(SeasonCalendar calendar, long seed) {
        this.calendar = calendar;
        this.seed = seed;
    }

    public SeasonCalendar calendar() {
        return calendar;
    }

    /** Annual mean temperature (°C) for a vanilla base-temperature scale. */
    public static double annualMeanCelsius(float baseTemperature) {
        // Piecewise linear and continuous at 1.0, where both branches give 19 °C; base 0 gives 1
        // °C, 0.5 gives 10 °C, 2.0 gives 25 °C.
        return baseTemperature <= 1.0F
                ? 1.0 + 18.0 * baseTemperature
                : 19.0 + 6.0 * (baseTemperature - 1.0);
    }

    /** Sinusoidal offset from the annual mean, peaking at +9 °C mid-summer. */
    public double seasonalOffset(long day) {
        // Example: 10 days per season gives a 40-day year with mid-summer at 15; day 15 gives
        // about +8.97 and day 35 about -8.97. floorMod keeps negative days inside the year, and
        // +0.5 takes the middle of the day.
        int dpy = calendar.daysPerYear();
        // Mid-summer sits half a season into SUMMER (ordinal 1).
        double midSummer = (Season.SUMMER.ordinal() + 0.5) * calendar.daysPerSeason();
        double dayOfYear = Math.floorMod(day, dpy) + 0.5;
        return SEASONAL_AMPLITUDE * Math.cos(2 * Math.PI * (dayOfYear - midSummer) / dpy);
    }

    /** Smoothed day-to-day weather fluctuation, zero-mean, same stream for absolute days. */
    public double dailyAnomaly(long day) {
        // The weights sum to 1, which gives a spread of about 3 * 0.74 = 2.2 °C. Each day shares
        // its raw noise with the next day, so neighbouring days are correlated.
        return 0.65 * noise(day) + 0.35 * noise(day - 1);
    }

    private double noise(long day) {
        // A fresh Random seeded from (seed, day) returns the same value for the same day every
        // time, without any stored state.
        return new Random(mix(seed ^ mix(day))).nextGaussian() * ANOMALY_SD;
    }

    /**
     * Thin-air temperature drop at {@code y}: 0 up to {@link #LAPSE_START_Y}, then
     * {@link #LAPSE_PER_BLOCK} °C per block upward (Y ≈ 200 ≈ −8 °C).
     */
    private static double altitudeOffset(int y) {
        return y > LAPSE_START_Y ? -(y - LAPSE_START_Y) * LAPSE_PER_BLOCK : 0.0;
    }

    private static double dailyRange(float baseTemperature) {
        // This is a half-width: the daily minimum and maximum lie this far either side of the
        // mean, a swing of 10 or 16 °C.
        return baseTemperature >= 1.5F ? 8.0 : 5.0;
    }

    public DayClimate day(float baseTemperature, int y, long day) {
        double mean = annualMeanCelsius(baseTemperature) + seasonalOffset(day) + dailyAnomaly(day)
                + altitudeOffset(y);
        double range = dailyRange(baseTemperature);
        return new DayClimate(day, mean - range, mean + range);
    }

    /**
     * Instantaneous temperature (°C) at world time {@code ticks} and block height {@code y}: the
     * day's temperature moves between its minimum and maximum along a cosine curve peaking at
     * {@link #WARMEST_HOUR}. Both endpoints already include the altitude lapse.
     */
    public double temperatureAt(float baseTemperature, int y, long ticks) {
        DayClimate climate = day(baseTemperature, y, SeasonCalendar.absoluteDay(ticks));
        double hour = SeasonCalendar.ticksIntoDay(ticks) / 1000.0;
        // 1 at WARMEST_HOUR, -1 twelve hours later.
        double curve = Math.cos(2 * Math.PI * (hour - WARMEST_HOUR) / 24.0);
        // The curve gives the maximum at 15:00 and the minimum at 03:00; at 09:00 and 21:00 it
        // gives the mean.
        return climate.mean() + (climate.max() - climate.mean()) * curve;
    }

    /**
     * Relative humidity in percent (5–100): a baseline by vanilla precipitation and
     * downfall, the seasonal swing in antiphase to the temperature – more humidity in
     * winter, dry summers – a day anomaly on its own noise stream, and the
     * diurnal swing inverted to the temperature (afternoon dryness, night dew).
     */
    public double humidityAt(float downfall, boolean rains, long ticks) {
        long day = SeasonCalendar.absoluteDay(ticks);
        // Example: with rain the baseline runs from 35 to 85 % as downfall goes from 0 to 1;
        // without rain it runs from 15 to 25 %.
        double base = rains ? 35.0 + 50.0 * downfall : 15.0 + 10.0 * downfall;
        // The seasonal offset divided by its amplitude lies in [-1, 1]; negating it gives -8
        // points at mid-summer and +8 at mid-winter.
        double seasonal = -HUMIDITY_SEASONAL * seasonalOffset(day) / SEASONAL_AMPLITUDE;
        // The extra constant keeps this stream apart from the temperature noise of the same day.
        double anomaly = new Random(mix(seed ^ mix(day) ^ 0x4875L))
                .nextGaussian() * HUMIDITY_ANOMALY_SD;
        double hour = SeasonCalendar.ticksIntoDay(ticks) / 1000.0;
        // -12 points at 15:00 and +12 points at 03:00, the reverse of the temperature curve.
        double daily = -HUMIDITY_DAILY_SWING * Math.cos(2 * Math.PI * (hour - WARMEST_HOUR) / 24.0);
        return Math.clamp(base + seasonal + anomaly + daily, 5.0, 100.0);
    }

    /**
     * Wind speed in m/s at world time {@code ticks} and block height {@code y}: the
     * day's fixed base wind, the afternoon boost that follows {@link #WARMEST_HOUR},
     * gusts interpolated between reference points every {@link #GUST_TICKS} ticks, a weather
     * surcharge while raining or thundering, and height (per block above Y 63).
     */
    public double windAt(int y, long ticks, boolean rains, boolean thunders) {
        long day = SeasonCalendar.absoluteDay(ticks);
        // Uniform in [4, 18) m/s and fixed for the whole day.
        double dayWind = WIND_CALM
                + (WIND_WINDY - WIND_CALM) * new Random(mix(seed ^ mix(day) ^ 0x57494EL)).nextDouble();
        double hour = SeasonCalendar.ticksIntoDay(ticks) / 1000.0;
        // This cosine has a 24-hour period. It is positive only from 09:00 to 21:00 and is clamped
        // to zero outside that window, with a peak of +5 at 15:00.
        double afternoon = WIND_AFTERNOON * Math.max(0.0, Math.cos(Math.PI * (hour - WARMEST_HOUR) / 12.0));
        // floorDiv and floorMod keep negative ticks in the right slot. Interpolating between
        // neighbouring slots keeps the gust continuous at slot edges, within [0, 7).
        long slot = Math.floorDiv(ticks, GUST_TICKS);
        double t = Math.floorMod(ticks, GUST_TICKS) / (double) GUST_TICKS;
        double gust = GUST * (gust(slot) * (1 - t) + gust(slot + 1) * t);
        // Thunder replaces the rain surcharge rather than adding to it.
        double weather = thunders ? WIND_STORM : rains ? WIND_RAIN : 0.0;
        // Example: Y 100 adds (100 - 63) * 0.15 = 5.55 m/s; heights at or below 63 add nothing.
        double altitude = Math.max(0, y - 63) * WIND_PER_BLOCK;
        return dayWind + afternoon + gust + weather + altitude;
    }

    private double gust(long slot) {
        return new Random(mix(seed ^ mix(slot) ^ 0x6057L)).nextDouble();
    }

    /** SplitMix64 finalizer: turns sequential inputs (days) into well-scattered seeds. */
    public static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    /** One day's temperature range (°C) with derived values. */
    public record DayClimate(long day, double min, double max) {
        public double mean() {
            return (min + max) / 2.0;
        }

        /** Any ground frost this day, i.e. the minimum dips below zero. */
        public boolean frost() {
            // Strictly below zero; a minimum of exactly 0 °C is not frost.
            return min < 0.0;
        }

        public TemperatureBand band() {
            // Classified by the day's mean, not by its extremes.
            return TemperatureBand.of(mean());
        }
    }
}
