// Stand-in for Minecraft's Biome: a biome's climate (base temperature, downfall, precipitation).
package net.minecraft.world.level.biome;

public final class Biome {
    public final ClimateSettings climateSettings;

    public Biome(ClimateSettings climateSettings) {
        this.climateSettings = climateSettings;
    }

    public float getBaseTemperature() {
        return climateSettings.temperature();
    }

    public boolean hasPrecipitation() {
        return climateSettings.hasPrecipitation();
    }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) {}
}
