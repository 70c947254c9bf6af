package io.github.dralanex.regenerativeagriculture.season;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Coarse temperature classes for daily mean temperatures: &lt;0 frost, &lt;10 cold,
 * &lt;24 mild, &lt;32 warm, otherwise hot. Each class has a display color.
 */
public enum TemperatureBand {
    /**
     * The constants must stay in ascending threshold order, because of() keeps the last band whose
     * minimum is reached.
     */
    FROST(Double.NEGATIVE_INFINITY, 0x9AD7FF),
    COLD(0.0, 0x7FB2E5),
    MILD(10.0, 0x7BD35A),
    WARM(24.0, 0xF5C542),
    HOT(32.0, 0xE5533D);

    private final double minCelsius;
    private final int color;

    TemperatureBand(double minCelsius, int color) {
        this.minCelsius = minCelsius;
        this.color = color;
    }

    public int color() {
        return color;
    }

    public static TemperatureBand of(double celsius) {
        // FROST's threshold is negative infinity, so any number matches it; NaN fails every
        // comparison and stays FROST.
        TemperatureBand result = FROST;
        for (TemperatureBand band : values()) {
            // Thresholds are inclusive: 10.0 is MILD and 9.99 is COLD.
            if (celsius >= band.minCelsius) {
                result = band;
            }
        }
        return result;
    }

    public MutableComponent displayName() {
        return Component.translatable("temperature.regenerative_agriculture." + name().toLowerCase(Locale.ROOT))
                .withColor(color);
    }
}
