package io.github.dralanex.regenerativeagriculture.crop;

import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The agronomic model, isolated from the world: a crop's requirements, the
 * climate, a position's temperature inputs and the game time go in; a growth
 * factor and the stress behind it come out.
 *
 * <p>No world and no registry access, so the model can be evaluated anywhere.
 */
public final class GrowthCalculator {
  /**
   * Degrees past the crop's maximum temperature before heat stops being a
   * slowdown and starts being damage.
   */
  private static final double HEAT_DAMAGE_MARGIN = 4.0;

  private GrowthCalculator() {}

  /** Evaluation for a crop in the open, without shelter. */
  public static Growth evaluate(
      GrowthRequirements needs, ClimateModel climate, float biomeTemperature, int y, long ticks
  ) {
    return evaluate(needs, climate, biomeTemperature, y, ticks, Shelter.OPEN);
  }

  /**
   * Checks, in order: an unventilated grow room stops growth; the current
   * temperature may cause frost (for non-frost-tolerant crops) or heat damage;
   * the season must suit the crop unless the shelter ignores seasons; the day's
   * mean temperature gives the temperature factor, scaled by the growth rate.
   * An unventilated greenhouse in summer in a warm biome slows growth further.
   */
  public static Growth evaluate(
      GrowthRequirements needs,
      ClimateModel climate,
      float biomeTemperature,
      int y,
      long ticks,
      Shelter shelter
  ) {
    // This is checked before anything else, so an unventilated grow room reports NO_VENTILATION
    // even in frost or heat.
    if (shelter.type() == Shelter.Type.GROW_ROOM_UNVENTILATED) {
      return new Growth(0f, Stress.NO_VENTILATION);
    }

    // Sheltered crops can still freeze or overheat.
    double now = shelter.adjust(climate.temperatureAt(biomeTemperature, y, ticks));

    // Damage checks use the current temperature, while the growth factor below uses the day's
    // mean. Exactly 0 is not frost.
    if (now < 0 && !needs.frostTolerant()) {
      return new Growth(0f, Stress.FROST);
    }

    // With max 30, heat damage starts above 34. Between 30 and 34 the crop only stops growing,
    // through the day-mean check.
    if (now > needs.temperature().max() + HEAT_DAMAGE_MARGIN) {
      return new Growth(0f, Stress.HEAT);
    }

    SeasonCalendar.Date date = climate.calendar().dateAt(ticks);

    // Frost and heat are checked before the season, so an out-of-season crop can still be damaged.
    if (!shelter.ignoresSeasons() && !needs.growsIn(date.season())) {
      return new Growth(0f, Stress.OUT_OF_SEASON);
    }

    double dayMean = shelter.adjust(climate.day(biomeTemperature, y, date.day()).mean());
    float temperatureFactor = needs.temperature().factor(dayMean);

    // A mean below min reports TOO_COLD. Anything else with a zero factor reports TOO_HOT.
    if (temperatureFactor <= 0f) {
      // Outside the range: report which side of it the day's mean lies on.
      return new Growth(0f, dayMean < needs.temperature().min() ? Stress.TOO_COLD : Stress.TOO_HOT);
    }

    // growthRate is limited to 0..1 when decoded, so this stays within the temperature factor.
    float factor = temperatureFactor * needs.growthRate();

    // An unventilated greenhouse in a warm biome's summer runs at half speed,
    // rising towards full speed with its ventilation ratio.
    if (shelter.type() == Shelter.Type.GREENHOUSE
        && !shelter.ventilated()
        && date.season() == Season.SUMMER
        && biomeTemperature > Shelter.SNOWY_BIOME_TEMPERATURE) {
      // Ratio 0 gives half speed, 0.6 gives 0.8, and 1 gives full speed.
      float penalty = 0.5f + 0.5f * shelter.ventilationRatio();
      return new Growth(factor * penalty, Stress.POOR_VENTILATION);
    }

    return new Growth(factor, Stress.NONE);
  }

  /**
   * A crop's growth under the current conditions.
   *
   * @param factor multiplies the growth chance: 1.0 at the top of the curve
   * @param stress the limiting condition, or {@code NONE}
   */
  public record Growth(float factor, Stress stress) {
    public boolean damaging() {
      return stress.damaging;
    }
  }

  /**
   * The conditions that limit a crop's growth. Damaging ones harm the crop
   * instead of only stopping it.
   */
  public enum Stress {
    NONE(false),
    OUT_OF_SEASON(false),
    TOO_COLD(false),
    TOO_HOT(false),
    POOR_VENTILATION(false),
    NO_VENTILATION(false),
    FROST(true),
    HEAT(true);

    private final boolean damaging;

    Stress(boolean damaging) {
      this.damaging = damaging;
    }

    /** Translatable display name for this condition. */
    public MutableComponent displayName() {
      // The key comes from the constant's name, so renaming a constant changes its translation
      // key.
      return Component.translatable(
          "stress.regenerative_agriculture." + name().toLowerCase(Locale.ROOT)
      );
    }
  }
}
