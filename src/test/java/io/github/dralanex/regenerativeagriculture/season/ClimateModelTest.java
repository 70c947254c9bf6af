/*
 * Checks ClimateModel against fixed numbers, using one shared model over a ten-day-per-season
 * calendar with seed 42. It covers weather that depends only on the seed, the annual mean and its
 * seasonal wave, and the daily spread, altitude and hour curve of temperature. It also covers the
 * clamped humidity, the parts that add up to wind speed, and the temperature band thresholds. The
 * at helper turns a day and clock hour into a tick, so each check can pick night, morning or
 * afternoon.
 */
package io.github.dralanex.regenerativeagriculture.season;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClimateModelTest {
    private static final double EPS = 1e-9;
    /**
     * Ten days per season give a 40-day year, which is why the loops run over 40 days and the
     * seasonal offset repeats after 40.
     */
    private final ClimateModel c = new ClimateModel(new SeasonCalendar(10), 42L);

    /**
     * startOfDay is midnight and an hour is 1000 ticks, so at(d, 3) is 03:00 and at(d, 15) is
     * 15:00 on day d.
     */
    private static long at(long day, int hour) {
        return SeasonCalendar.startOfDay(day) + hour * 1000L;
    }

    @Test
    void sameSeedSameWeatherOtherSeedOther() {
        ClimateModel twin = new ClimateModel(new SeasonCalendar(10), 42L);
        ClimateModel other = new ClimateModel(new SeasonCalendar(10), 43L);
        int differs = 0;
        // Days -5 to 19 include negative days and a season change; all 25 must match the twin and
        // all 25 must differ under seed 43.
        for (long d = -5; d < 20; d++) {
            assertEquals(c.day(0.8F, 64, d), twin.day(0.8F, 64, d));
            assertEquals(c.windAt(64, at(d, 13), true, false), twin.windAt(64, at(d, 13), true, false));
            differs += c.day(0.8F, 64, d).equals(other.day(0.8F, 64, d)) ? 0 : 1;
        }
        assertEquals(25, differs);
    }

    @Test
    void annualCurvePeaksMidSummer() {
        // Up to 1 the mean rises 18 degrees per unit from 1 degree; past 1 it climbs more slowly,
        // so 2 gives 25 rather than 37.
        assertEquals(1.0, ClimateModel.annualMeanCelsius(0F), EPS);
        assertEquals(10.0, ClimateModel.annualMeanCelsius(0.5F), EPS);
        assertEquals(19.0, ClimateModel.annualMeanCelsius(1F), EPS);
        assertEquals(25.0, ClimateModel.annualMeanCelsius(2F), EPS);
        // Mid-summer (day of year 15.0) falls between the middles of days 14 and 15.
        double peak = 9 * Math.cos(Math.PI / 40);
        for (long d = 0; d < 40; d++) {
            assertTrue(Math.abs(c.seasonalOffset(d)) <= peak + EPS);
            assertEquals(c.seasonalOffset(d), c.seasonalOffset(d - 40), EPS);
        }
        // Days 14 and 15 sample the wave at 14.5 and 15.5, each half a day from the peak at 15.0,
        // so both give 9·cos(π/40): amplitude 9 and a phase of 2π·0.5/40.
        assertEquals(peak, c.seasonalOffset(14), EPS);
        assertEquals(peak, c.seasonalOffset(15), EPS);
        // Day 35 lies twenty days, half a year, past the peak, where the wave reaches its trough.
        assertEquals(-peak, c.seasonalOffset(35), EPS);
    }

    @Test
    void dailyRangeAltitudeAndHourCurve() {
        // At 1.49 the day's maximum sits 5 degrees above the mean; at 1.5 the minimum sits 8
        // degrees below it.
        assertEquals(5, c.day(1.49F, 64, 3).max() - c.day(1.49F, 64, 3).mean(), EPS);
        assertEquals(8, c.day(1.5F, 64, 3).mean() - c.day(1.5F, 64, 3).min(), EPS);
        // From y 70 to y 200 the mean drops 7.8 degrees, 0.06 per block over 130 blocks, and y -64
        // gives exactly the same day as y 70.
        assertEquals(-7.8, c.day(0.8F, 200, 3).mean() - c.day(0.8F, 70, 3).mean(), EPS);
        assertEquals(c.day(0.8F, 70, 3), c.day(0.8F, -64, 3));
        ClimateModel.DayClimate high = c.day(0.8F, 200, 3);
        // The hour curve peaks at 15:00, bottoms at 03:00 and crosses the mean at 09:00, halfway
        // between.
        assertEquals(high.max(), c.temperatureAt(0.8F, 200, at(3, 15)), EPS);
        assertEquals(high.min(), c.temperatureAt(0.8F, 200, at(3, 3)), EPS);
        assertEquals(high.mean(), c.temperatureAt(0.8F, 200, at(3, 9)), EPS);
    }

    @Test
    void humidityStaysWithinFiveAndHundred() {
        double wettest = 0, driest = 100;
        // Over the whole year the wettest inputs at night must reach the clamp of 100, and the
        // driest inputs in the afternoon the clamp of 5.
        for (long d = 0; d < 40; d++) {
            wettest = Math.max(wettest, c.humidityAt(1F, true, at(d, 3)));
            driest = Math.min(driest, c.humidityAt(0F, false, at(d, 15)));
        }
        assertEquals(100.0, wettest);
        assertEquals(5.0, driest);
        // Night dew against afternoon dryness: 24 points apart on an unclamped day.
        assertEquals(24, c.humidityAt(0.3F, true, at(7, 3)) - c.humidityAt(0.3F, true, at(7, 15)), EPS);
    }

    @Test
    void windAddsWeatherHeightAndAfternoon() {
        for (long d = 0; d < 40; d++) {
            long t = at(d, 3);
            // At 03:00 and y 63 with both flags false, the wind is the base value plus gusts and
            // stays within 4 to 25.
            double calm = c.windAt(63, t, false, false);
            assertTrue(calm >= 4 && calm < 25, "wind " + calm);
            // The first flag adds 12 and both flags together add 35; y 100 adds 5.55, which is
            // 0.15 per block over 37 blocks above 63, while y -20 adds nothing.
            assertEquals(12, c.windAt(63, t, true, false) - calm, EPS);
            assertEquals(35, c.windAt(63, t, true, true) - calm, EPS);
            assertEquals(5.55, c.windAt(100, t, false, false) - calm, EPS);
            assertEquals(calm, c.windAt(-20, t, false, false), EPS);
            // Afternoon wind sits 5 higher than the night range on both bounds.
            double afternoon = c.windAt(63, at(d, 15), false, false);
            assertTrue(afternoon >= 9 && afternoon < 30, "wind " + afternoon);
        }
        // Gusts stay continuous across a 400-tick slot edge.
        assertEquals(c.windAt(63, 399_999, false, false), c.windAt(63, 400_000, false, false), 0.05);
    }

    @Test
    void bandsAreInclusiveThresholdsAndDaysClassifyByMean() {
        // Each band starts at its threshold inclusive, and NaN falls to FROST.
        assertEquals(TemperatureBand.FROST, TemperatureBand.of(-0.01));
        assertEquals(TemperatureBand.FROST, TemperatureBand.of(Double.NaN));
        assertEquals(TemperatureBand.COLD, TemperatureBand.of(0));
        assertEquals(TemperatureBand.COLD, TemperatureBand.of(9.99));
        assertEquals(TemperatureBand.MILD, TemperatureBand.of(10));
        assertEquals(TemperatureBand.WARM, TemperatureBand.of(24));
        assertEquals(TemperatureBand.HOT, TemperatureBand.of(32));
        // frost() comes from the -5, while band() is MILD, the band of 10, which is the midpoint
        // of -5 and 25, rather than COLD as the leading 0 would give; (0, 0, 10) is no frost,
        // matching 0 being COLD.
        assertTrue(new ClimateModel.DayClimate(0, -5, 25).frost());
        assertEquals(TemperatureBand.MILD, new ClimateModel.DayClimate(0, -5, 25).band());
        assertFalse(new ClimateModel.DayClimate(0, 0, 10).frost());
    }
}
