package io.github.dralanex.regenerativeagriculture.crop;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.dralanex.regenerativeagriculture.season.Season;

import java.util.List;

/**
 * The climate a crop grows in: which seasons it accepts and which temperatures
 * let it grow, at full speed or not at all.
 */
public record GrowthRequirements(
    List<Season> seasons,
    TemperatureRange temperature,
    boolean frostTolerant,
    /**
     * multiplies the growth chance: 1.0 full speed, lower values slower
     */
    float growthRate
) {
  /**
   * seasons and temperature are required. frost_tolerant defaults to false and growth_rate to 1.
   * The temperature bounds are not checked against each other.
   */
  public static final MapCodec<GrowthRequirements> MAP_CODEC = RecordCodecBuilder.mapCodec(
      instance -> instance.group(
          Season.CODEC.listOf().fieldOf("seasons").forGetter(GrowthRequirements::seasons),
          TemperatureRange.CODEC.fieldOf("temperature").forGetter(GrowthRequirements::temperature),
          Codec.BOOL.optionalFieldOf("frost_tolerant", false).forGetter(GrowthRequirements::frostTolerant),
          Codec.floatRange(0f, 1f).optionalFieldOf("growth_rate", 1f)
              .forGetter(GrowthRequirements::growthRate)
      ).apply(instance, GrowthRequirements::new)
  );

  /** Whether the crop grows in this season at all. */
  public boolean growsIn(Season season) {
    return seasons.contains(season);
  }

  /**
   * The trapezoid of temperature growth: zero at or below {@code min} and at or
   * above {@code max}, full between the optimal bounds, linear up the two ramps.
   *
   * @param min        lethal cold
   * @param optimalMin where full-speed growth begins
   * @param optimalMax where full-speed growth ends
   * @param max        lethal heat
   */
  public record TemperatureRange(float min, float optimalMin, float optimalMax, float max) {
    public static final Codec<TemperatureRange> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
            Codec.FLOAT.fieldOf("min").forGetter(TemperatureRange::min),
            Codec.FLOAT.fieldOf("optimal_min").forGetter(TemperatureRange::optimalMin),
            Codec.FLOAT.fieldOf("optimal_max").forGetter(TemperatureRange::optimalMax),
            Codec.FLOAT.fieldOf("max").forGetter(TemperatureRange::max)
        ).apply(instance, TemperatureRange::new)
    );

    /** The trapezoid's value at this temperature. */
    public float factor(double celsius) {
      // Both ends give zero inclusively. If min equals optimalMin, no value passes this check and
      // reaches the ramp below, so the ramp never divides by zero.
      if (celsius <= min || celsius >= max) {
        return 0f;
      }

      if (celsius < optimalMin) {
        // With min 0 and optimalMin 10, 5 degrees gives 0.5.
        return (float) ((celsius - min) / (optimalMin - min));
      }

      if (celsius > optimalMax) {
        // With optimalMax 25 and max 35, 30 degrees gives 0.5.
        return (float) ((max - celsius) / (max - optimalMax));
      }

      return 1f;
    }
  }
}
