/*
 * Builds one climate reading for a block from its biome, the detected shelter and the seasonal
 * climate model. measure detects the shelter once and feeds it to both the temperature and
 * humidity steps. humidity can also be called alone with a shelter already in hand.
 */
package io.github.dralanex.regenerativeagriculture.greenhouse;

import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The climate as perceived at one position. */
public record MicroClimate(double temperature, double humidity, Shelter shelter, Season season,
                           boolean snowyBiome, boolean undergroundWithoutLight) {

    /** Everything a reading needs, measured in one go. */
    public static MicroClimate measure(Level level, BlockPos pos, ClimateModel climate, long ticks) {
        var biome = level.getBiome(pos).value();
        var base = biome.getBaseTemperature();
        var shelter = ShelterDetector.detect(level, pos);
        var temperature = shelter.adjust(climate.temperatureAt(base, pos.getY(), ticks));
        var humidity = humidity(level, pos, climate, ticks, shelter);
        // Only an open-air plant can be flagged, since a detected grow room already implies a grow
        // light.
        var deadDark = shelter.type() == Shelter.Type.OPEN && ShelterDetector.isUnderground(level, pos)
                && !ShelterDetector.hasGrowLight(level, pos);
        // A biome with base temperature 0.15 or lower counts as snowy, so 0.0 does and 0.8 does
        // not.
        return new MicroClimate(temperature, humidity, shelter, climate.calendar().dateAt(ticks).season(),
                base <= Shelter.SNOWY_BIOME_TEMPERATURE, deadDark);
    }

    /** The relative humidity (%) at a position under a shelter. */
    public static double humidity(Level level, BlockPos pos, ClimateModel climate, long ticks, Shelter shelter) {
        var biome = level.getBiome(pos).value();
        return shelter.adjustHumidity(climate.humidityAt(biome.climateSettings.downfall(), biome.hasPrecipitation(), ticks));
    }
}
