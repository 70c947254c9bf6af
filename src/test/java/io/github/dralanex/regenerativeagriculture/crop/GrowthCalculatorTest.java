/*
 * Unit tests for GrowthCalculator.evaluate and the temperature trapezoid, using one fixed climate
 * with 10-day seasons. Extreme cases come from frozen, which uses base 0 at Y 300 on a winter
 * night. Ordinary ones come from mild, with base 0.8 at Y 64. Several requirements are built
 * around a day's mean from CLIMATE.day, so the expected factors and stresses hold whatever that
 * mean is.
 */
package io.github.dralanex.regenerativeagriculture.crop;

import static io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator.Stress.*;
import static io.github.dralanex.regenerativeagriculture.greenhouse.Shelter.Type.*;
import static io.github.dralanex.regenerativeagriculture.season.Season.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.crop.GrowthCalculator.Growth;
import io.github.dralanex.regenerativeagriculture.crop.GrowthRequirements.TemperatureRange;
import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter;
import io.github.dralanex.regenerativeagriculture.season.*;
import java.util.List;
import org.junit.jupiter.api.Test;

class GrowthCalculatorTest {
    /**
     * With 10-day seasons, day 15 lies in summer and day 35 in winter.
     */
    private static final ClimateModel CLIMATE = new ClimateModel(new SeasonCalendar(10), 7L);
    /** 03:00 of winter day 35, and noon of mid-summer day 15. */
    private static final long WINTER_NIGHT = SeasonCalendar.startOfDay(35) + 3000;
    private static final long SUMMER_NOON = SeasonCalendar.startOfDay(15) + 12000;

    static GrowthRequirements needs(Season season, boolean frostTolerant, float rate, float min, float max) {
        // Each ramp is one degree wide, so the factor is 1 on all but the first and last degree of
        // the range.
        return new GrowthRequirements(List.of(season), new TemperatureRange(min, min + 1, max - 1, max), frostTolerant, rate);
    }

    /**
     * A frost-tolerant range from -100 to 200, so that only the season or the shelter can hold
     * growth back.
     */
    static GrowthRequirements wide(Season season, float rate) {
        return needs(season, true, rate, -100, 200);
    }

    /** Base 0 at Y 300 on a winter night: far below zero. */
    static Growth frozen(GrowthRequirements needs, Shelter.Type type) {
        return GrowthCalculator.evaluate(needs, CLIMATE, 0F, 300, WINTER_NIGHT, Shelter.of(type));
    }

    static Growth mild(GrowthRequirements needs, long ticks, Shelter shelter) {
        return GrowthCalculator.evaluate(needs, CLIMATE, 0.8F, 64, ticks, shelter);
    }

    @Test
    void trapezoidIsZeroAtBothEdgesAndLinearOnTheRamps() {
        // At 5 the factor is (5 - 0) / (10 - 0) = 0.5, and at 30 it is (35 - 30) / (35 - 25) =
        // 0.5.
        TemperatureRange r = new TemperatureRange(0, 10, 25, 35);
        assertEquals(0f, r.factor(0));
        assertEquals(0f, r.factor(35));
        assertEquals(0.5f, r.factor(5));
        assertEquals(0.5f, r.factor(30));
        assertEquals(1f, r.factor(10));
        assertEquals(1f, r.factor(25));
        // With no ramp the lower edge is still excluded: 10 gives 0 and 10.001 already gives 1.
        TemperatureRange noRamp = new TemperatureRange(10, 10, 20, 20);
        assertEquals(0f, noRamp.factor(10));
        assertEquals(1f, noRamp.factor(10.001));
    }

    @Test
    void stressesAreCheckedInOrder() {
        // now is the temperature at that moment; m is the day's mean, which TOO_COLD and TOO_HOT
        // are judged against.
        double now = CLIMATE.temperatureAt(0F, 300, WINTER_NIGHT);
        float m = (float) CLIMATE.day(0F, 300, 35).mean();
        assertTrue(now < -10);
        // Frosty and far too hot at once for a tender spring crop.
        GrowthRequirements tender = needs(SPRING, false, 1, -200, -100);
        // The unventilated grow room reports NO_VENTILATION before frost; in the open the same
        // crop reports FROST, which counts as damage, and not the heat it would also have.
        assertEquals(new Growth(0f, NO_VENTILATION), frozen(tender, GROW_ROOM_UNVENTILATED));
        assertEquals(new Growth(0f, FROST), frozen(tender, OPEN));
        assertTrue(frozen(tender, OPEN).damaging());
        // With a maximum 5 degrees under the current temperature, heat is past the 4-degree margin
        // and turns damaging, and it is reported before OUT_OF_SEASON, though this spring crop is
        // in winter.
        Growth heat = frozen(needs(SPRING, true, 1, (float) now - 30, (float) now - 5), OPEN);
        assertEquals(new Growth(0f, HEAT), heat);
        assertTrue(heat.damaging());
        assertEquals(new Growth(0f, OUT_OF_SEASON), frozen(wide(SPRING, 1), OPEN));
        // With a minimum one degree above the mean, the crop is too cold but takes no damage.
        assertEquals(new Growth(0f, TOO_COLD), frozen(needs(WINTER, true, 1, m + 1, m + 4), OPEN));
        // Max just under the day's mean: no growth, but within the 4-degree margin before damage.
        assertEquals(new Growth(0f, TOO_HOT), frozen(needs(WINTER, true, 1, m - 4, m - 1), OPEN));
    }

    @Test
    void factorIsTemperatureFactorTimesRate() {
        float m = (float) CLIMATE.day(0.8F, 64, 15).mean();
        // On a wide range the temperature factor is 1, so the result is just the rate, 0.6.
        assertEquals(new Growth(0.6f, NONE), mild(wide(SUMMER, 0.6f), SUMMER_NOON, Shelter.OPEN));
        // The mean sits in the middle of a 20-degree ramp, from m - 10 to m + 10, so the
        // temperature factor is 0.5 and 0.5 × 0.6 = 0.3; this also shows that the day's mean is
        // used and not the noon temperature.
        GrowthRequirements ramp = new GrowthRequirements(List.of(SUMMER), new TemperatureRange(m - 10, m + 10, m + 20, m + 30), true, 0.6f);
        Growth half = mild(ramp, SUMMER_NOON, Shelter.OPEN);
        assertEquals(NONE, half.stress());
        assertEquals(0.3f, half.factor(), 1e-4);
    }

    @Test
    void sheltersShiftTemperatureSeasonsAndVentilation() {
        // The grow room gives full growth to a spring crop on a frozen winter night, so it
        // overrides both the outside temperature and the season.
        assertEquals(new Growth(1f, NONE), frozen(needs(SPRING, false, 1, 15, 25), GROW_ROOM));
        // An overheated greenhouse does not lift the season limit.
        assertEquals(OUT_OF_SEASON, mild(wide(SPRING, 1), WINTER_NIGHT, Shelter.of(GREENHOUSE_OVERHEATED)).stress());
        // Too cold outdoors, warm enough under glass (+8).
        float m = (float) CLIMATE.day(0.8F, 64, 35).mean();
        GrowthRequirements warmer = needs(WINTER, true, 1, m + 1, m + 40);
        assertEquals(TOO_COLD, mild(warmer, WINTER_NIGHT, Shelter.OPEN).stress());
        assertEquals(new Growth(1f, NONE), mild(warmer, WINTER_NIGHT, Shelter.of(GREENHOUSE)));
        // Summer in a warm biome: an unventilated greenhouse slows growth by its ventilation ratio.
        GrowthRequirements any = wide(SPRING, 1);
        // Unventilated in summer, the greenhouse halves growth and reports POOR_VENTILATION.
        assertEquals(new Growth(0.5f, POOR_VENTILATION), mild(any, SUMMER_NOON, Shelter.of(GREENHOUSE)));
        // With Ventilation(1, 45) the factor is 0.5 + 0.5/3 ≈ 0.667 and still counts as poor;
        // Ventilation(1, 20) is enough for full growth.
        Growth third = mild(any, SUMMER_NOON, new Shelter(GREENHOUSE, false, new Shelter.Ventilation(1, 45)));
        assertEquals(POOR_VENTILATION, third.stress());
        assertEquals(0.5f + 0.5f / 3, third.factor(), 1e-6);
        assertEquals(new Growth(1f, NONE), mild(any, SUMMER_NOON, new Shelter(GREENHOUSE, false, new Shelter.Ventilation(1, 20))));
        // In a cool biome with base 0.15, the same unventilated summer greenhouse suffers no
        // penalty.
        assertEquals(new Growth(1f, NONE),
                GrowthCalculator.evaluate(any, CLIMATE, 0.15F, 64, SUMMER_NOON, Shelter.of(GREENHOUSE)));
    }
}
