// Stand-in for Minecraft's Biome: a biome's climate (base temperature, downfall, precipitation).
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class Biome {
    public final ClimateSettings climateSettings;
    /** The placed features generated here, by decoration step; biome modifications add to them. */
    public final Map<GenerationStep.Decoration, List<ResourceKey<PlacedFeature>>> features =
            new EnumMap<>(GenerationStep.Decoration.class);

    public Biome(ClimateSettings climateSettings) {
        this.climateSettings = climateSettings;
    }

    public float getBaseTemperature() {
        return climateSettings.temperature();
    }

    public boolean hasPrecipitation() {
        return climateSettings.hasPrecipitation();
    }

    /** Snow, not rain, falls here: the stand-in's biomes are as cold at every height. */
    public boolean coldEnoughToSnow(net.minecraft.core.BlockPos pos) {
        return getBaseTemperature() < 0.15F;
    }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) {}
}
