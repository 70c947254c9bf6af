package io.github.dralanex.regenerativeagriculture.crop;

import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Planting advice: given a climate and a list of candidate crops, which are
 * worth putting in the ground now and which become plantable next season.
 *
 * <p>A crop is recommended now only when its season covers today, no day of
 * the forecast brings a frost it can't take, and its mean temperature factor
 * over the forecast is high enough.
 */
public final class PlantingAdvisor {
  /** The planning horizon, in days. */
  public static final int FORECAST_DAYS = 7;

  /** The lowest mean temperature factor over the forecast that still counts as suitable. */
  private static final float MIN_AVERAGE_FACTOR = 0.25f;

  private PlantingAdvisor() {}

  /**
   * The crops worth planting today at this position, in the given order.
   *
   * @param crops    candidates
   * @param needsOf  how to reach a candidate's climate requirements
   */
  public static <T> List<T> plantNow(
      Collection<T> crops, Function<T, GrowthRequirements> needsOf, ClimateModel climate,
      float biomeTemperature, int y, long today
  ) {
    // The season is checked only for today. A crop whose season ends within the forecast still
    // qualifies.
    Season season = climate.calendar().dateOfDay(today).season();
    List<T> result = new ArrayList<>();

    for (T crop : crops) {
      GrowthRequirements needs = needsOf.apply(crop);

      if (needs.growsIn(season) && suitable(needs, climate, biomeTemperature, y, today)) {
        result.add(crop);
      }
    }

    return result;
  }

  /**
   * The crops that grow next season but not in the current one.
   */
  public static <T> List<T> nextSeason(
      Collection<T> crops, Function<T, GrowthRequirements> needsOf, ClimateModel climate, long today
  ) {
    Season season = climate.calendar().dateOfDay(today).season();
    // The season after today's, used only for membership tests.
    Season next = Season.byIndex(season.ordinal() + 1);
    List<T> result = new ArrayList<>();

    for (T crop : crops) {
      GrowthRequirements needs = needsOf.apply(crop);

      if (needs.growsIn(next) && !needs.growsIn(season)) {
        result.add(crop);
      }
    }

    return result;
  }

  /** Days from {@code today} to the first day of the next season. */
  public static int daysUntilNextSeason(SeasonCalendar calendar, long today) {
    // Counting dayOfSeason from 1, with 28 days per season, day 28 gives 1 and day 1 gives 28.
    return calendar.daysPerSeason() - calendar.dateOfDay(today).dayOfSeason() + 1;
  }

  /**
   * No untolerated frost in the forecast, and a mean temperature factor of at
   * least {@link #MIN_AVERAGE_FACTOR}.
   */
  private static boolean suitable(
      GrowthRequirements needs, ClimateModel climate, float biomeTemperature, int y, long today
  ) {
    float total = 0f;

    // The window is today through today + 6.
    for (int i = 0; i < FORECAST_DAYS; i++) {
      ClimateModel.DayClimate day = climate.day(biomeTemperature, y, today + i);

      // One frost day is enough to reject a crop, whatever the average. This uses the day's frost
      // flag, not the temperature range.
      if (day.frost() && !needs.frostTolerant()) {
        return false;
      }

      total += needs.temperature().factor(day.mean());
    }

    // A total of 1.75 over 7 days averages 0.25 and passes. 1.74 fails.
    return total / FORECAST_DAYS >= MIN_AVERAGE_FACTOR;
  }
}
