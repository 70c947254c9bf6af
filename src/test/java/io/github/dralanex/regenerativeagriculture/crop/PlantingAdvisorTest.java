/*
 * Tests PlantingAdvisor's choices: which crops to plant today, judged by today's season, forecast
 * frost and the average growth factor over the forecast days; which crops first come into season
 * next season; and how many days remain until it starts. SELF is the identity mapping, so the
 * lists hold the requirements themselves and the results can be compared with them directly.
 */
package io.github.dralanex.regenerativeagriculture.crop;

import static io.github.dralanex.regenerativeagriculture.season.Season.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.crop.GrowthRequirements.TemperatureRange;
import io.github.dralanex.regenerativeagriculture.season.*;
import java.util.List;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

class PlantingAdvisorTest {
    private static final SeasonCalendar CAL = new SeasonCalendar(10);
    private static final ClimateModel CLIMATE = new ClimateModel(CAL, 7L);
    private static final Function<GrowthRequirements, GrowthRequirements> SELF = n -> n;

    private static GrowthRequirements grows(boolean frostTolerant, Season... seasons) {
        // The optimal band, -50 to 100, is wide enough that temperature does not stop growth here,
        // so season and frost decide.
        return new GrowthRequirements(List.of(seasons), new TemperatureRange(-100, -50, 100, 200), frostTolerant, 1);
    }

    private static GrowthRequirements ramp(float min) {
        // A 100-degree rising ramp, then a 1-degree optimum, so the factor grows linearly with the
        // mean.
        return new GrowthRequirements(List.of(SUMMER), new TemperatureRange(min, min + 100, min + 101, min + 200), true, 1);
    }

    @Test
    void plantNowChecksTodaysSeasonAndForecastFrost() {
        GrowthRequirements summer = grows(true, SUMMER), spring = grows(true, SPRING), all = grows(true, Season.values());
        // Day 12 falls in summer: the spring-only crop is dropped and the input order is kept.
        assertEquals(List.of(summer, all), PlantingAdvisor.plantNow(List.of(summer, spring, all), SELF, CLIMATE, 0.8F, 64, 12));
        // The last spring day still counts for a spring crop.
        assertEquals(List.of(spring), PlantingAdvisor.plantNow(List.of(spring, summer), SELF, CLIMATE, 0.8F, 64, 9));
        // Cold biome high up in winter: every forecast day freezes.
        GrowthRequirements tender = grows(false, WINTER), hardy = grows(true, WINTER);
        // At base 0 and Y 300 in winter, only the frost-tolerant crop stays.
        assertEquals(List.of(hardy), PlantingAdvisor.plantNow(List.of(tender, hardy), SELF, CLIMATE, 0F, 300, 30));
    }

    @Test
    void averageFactorOverSevenDaysMustReachAQuarter() {
        long today = 12;
        double avg = 0;
        // Averages the day means over the same FORECAST_DAYS that the advisor looks at.
        for (int i = 0; i < PlantingAdvisor.FORECAST_DAYS; i++) {
            avg += CLIMATE.day(0.8F, 64, today + i).mean() / PlantingAdvisor.FORECAST_DAYS;
        }
        // Every mean lies on a 100-degree ramp, so the average factor is (avg - min) / 100.
        GrowthRequirements good = ramp((float) avg - 25.5f), poor = ramp((float) avg - 24.5f);
        assertEquals(List.of(good), PlantingAdvisor.plantNow(List.of(good, poor), SELF, CLIMATE, 0.8F, 64, today));
    }

    @Test
    void nextSeasonListsOnlyNewcomersAndDaysCountDown() {
        GrowthRequirements summerOnly = grows(true, SUMMER), springSummer = grows(true, SPRING, SUMMER),
                summerAutumn = grows(true, SUMMER, AUTUMN), autumn = grows(true, AUTUMN);
        // On day 5 (spring) the next season is summer; crops already growing in spring, and crops
        // not growing in summer, are left out.
        assertEquals(List.of(summerOnly, summerAutumn),
                PlantingAdvisor.nextSeason(List.of(summerOnly, springSummer, summerAutumn, autumn), SELF, CLIMATE, 5));
        GrowthRequirements springOnly = grows(true, SPRING), winterSpring = grows(true, WINTER, SPRING);
        // Day 35 is in winter, so the newcomers for spring exclude the crop that also grows in
        // winter.
        assertEquals(List.of(springOnly), PlantingAdvisor.nextSeason(List.of(springOnly, winterSpring), SELF, CLIMATE, 35));
        // Day 0 starts a season, so a full 10 days remain; day 9 leaves 1 and day 10 starts anew.
        // Day -1 counts as the last day of the season before, so 1 remains.
        assertEquals(10, PlantingAdvisor.daysUntilNextSeason(CAL, 0));
        assertEquals(1, PlantingAdvisor.daysUntilNextSeason(CAL, 9));
        assertEquals(10, PlantingAdvisor.daysUntilNextSeason(CAL, 10));
        assertEquals(1, PlantingAdvisor.daysUntilNextSeason(CAL, -1));
    }
}
