package io.github.dralanex.regenerativeagriculture.greenhouse;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The microclimate of one plant, resolved by {@link ShelterDetector}: open air, a greenhouse
 * (optionally heated and ventilated), an overheated greenhouse, or an underground grow room.
 */
public record Shelter(Type type, boolean heated, Ventilation ventilation) {

    public static final Shelter OPEN = new Shelter(Type.OPEN, false, Ventilation.NONE);

    /** Warming added by a glass roof. */
    public static final double GREENHOUSE_WARMING = 8;

    /** Extra warming inside a heated greenhouse. */
    public static final double HEATER_WARMING = 6;

    /** Ceiling a fully ventilated greenhouse is held to. */
    public static final double GREENHOUSE_MAX = 26;

    public static final float POOR_VENTILATION_FACTOR = 0.5f;

    /** Base temperature at or below which a biome counts as snowy. */
    public static final float SNOWY_BIOME_TEMPERATURE = 0.15f;

    /** The fixed temperature of a ventilated grow room. */
    public static final double GROW_ROOM_TEMPERATURE = 20;

    /** One extractor per this many plants. */
    public static final int PLANTS_PER_EXTRACTOR = 20;

    /**
     * The names decide the translation keys in displayName, so renaming a constant also renames
     * its key.
     */
    public enum Type {
        /** Outdoors: the season applies unvarnished. */
        OPEN,
        /** Glass roof and walls over the plant. */
        GREENHOUSE,
        /** A greenhouse in a hot biome: the warming is added without a ceiling. */
        GREENHOUSE_OVERHEATED,
        /** An underground space lit by grow lights, with working extractors. */
        GROW_ROOM,
        /** An underground space lit by grow lights, but nothing extracts the air. */
        GROW_ROOM_UNVENTILATED
    }

    /** @param extractors working extractors around the plant
     * @param plants crop blocks in the same area */
    public record Ventilation(int extractors, int plants) {

        public static final Ventilation NONE = new Ventilation(0, 0);

        /** Extractors needed for the plants; at least one. */
        public int needed() {
            // For example, 0 to 20 plants need 1, 21 need 2 and 45 need 3. The minimum of 1 also
            // keeps ratio() from dividing by zero.
            return Math.max(1, Math.ceilDiv(plants, PLANTS_PER_EXTRACTOR));
        }

        /** 0–1, by {@link #needed()}. */
        public float ratio() {
            // Surplus extractors cap at 1. For example, 1 extractor for 45 plants gives 1 / 3 =
            // 0.33.
            return Math.min(1.0f, (float) extractors / needed());
        }

        /** The share of plants not covered by extractors, weighted by the size of the farm. */
        public float humidityLoad() {
            // Avoids dividing by zero when there are no plants.
            if (plants == 0) {
                return 0;
            }
            var uncovered = Math.max(0, plants - extractors * PLANTS_PER_EXTRACTOR);
            // Small farms weigh less. For example, 30 plants with 1 extractor leave 10 uncovered,
            // so the load is 10/30 × 1 = 0.33, and 10 plants with none give 1 × 0.5 = 0.5.
            return (float) uncovered / plants * Math.min(1.0f, plants / 20.0f);
        }
    }

    public static Shelter of(Type type) {
        return new Shelter(type, false, Ventilation.NONE);
    }

    /** 0–1: how well the shelter is ventilated. */
    public float ventilationRatio() {
        return ventilation.ratio();
    }

    public boolean ventilated() {
        // True only when extractors ≥ needed().
        return ventilation.ratio() >= 1;
    }

    /** Draws the microclimate from the outdoor temperature. */
    public double adjust(double outside) {
        return switch (type) {
            case OPEN, GROW_ROOM_UNVENTILATED -> outside;
            // Ventilation pulls the warmed air towards the ceiling of GREENHOUSE_MAX.
            case GREENHOUSE -> {
                // With 25 °C outside and heating, this gives 39. At ratio 0.5 that becomes halfway
                // to 26, which is 32.5. Ventilation only ever cools.
                var inside = outside + GREENHOUSE_WARMING + (heated ? HEATER_WARMING : 0.0);
                yield lerp(ventilationRatio(), inside, Math.min(inside, GREENHOUSE_MAX));
            }
            // No heater bonus and no ventilation ceiling.
            case GREENHOUSE_OVERHEATED -> outside + GREENHOUSE_WARMING;
            // Independent of the outside temperature.
            case GROW_ROOM -> GROW_ROOM_TEMPERATURE;
        };
    }

    /** Draws the relative humidity (%) from the outdoor humidity. */
    public double adjustHumidity(double outside) {
        return switch (type) {
            case OPEN -> outside;
            // Extractors keep the air within a comfortable band; uncovered plants push it up.
            case GREENHOUSE -> {
                // With extractors, outside + 5 is clamped to 45–75; without them it is just raised
                // by 5. Sealed is never below ventilated and never above 98.
                var ventilated = ventilation.extractors() > 0 ? Math.clamp(outside + 5, 45, 75) : outside + 5;
                var sealed = Math.max(ventilated, Math.min(outside + 25, 98));
                // For example, 60% outside with extractors gives 65 ventilated and 85 sealed, and
                // a load of 0.5 yields 75.
                yield lerp(ventilation.humidityLoad(), ventilated, sealed);
            }
            // The air dries, but never below 5%.
            case GREENHOUSE_OVERHEATED -> Math.max(outside - 5, 5);
            // Ignores the outside air and runs from 60% at no load to 95% at full load.
            case GROW_ROOM -> lerp(ventilation.humidityLoad(), 60, 95);
            // Always above Mold.HUMIDITY, so its crops are always at mold risk.
            case GROW_ROOM_UNVENTILATED -> 95;
        };
    }

    /** True for shelters whose plants are not bound to the season. */
    public boolean ignoresSeasons() {
        return type == Type.GREENHOUSE || type == Type.GROW_ROOM;
    }

    /** True in each indoor shelter, even if unventilated. */
    public boolean enclosed() {
        // Includes the overheated greenhouse and the unventilated grow room, which matters for
        // mold.
        return type != Type.OPEN;
    }

    /** The shelter's description — type, extractor count for ventilated ones, and heating. */
    public MutableComponent displayName() {
        var prefix = "shelter.regenerative_agriculture.";
        var name = Component.translatable(prefix + type.name().toLowerCase(Locale.ROOT));
        if ((type == Type.GREENHOUSE || type == Type.GROW_ROOM) && ventilation.extractors() > 0) {
            name.append(Component.translatable(prefix + "extractors", ventilation.extractors(), ventilation.needed()));
        }
        if (heated) {
            name.append(Component.translatable(prefix + "heated"));
        }
        return name;
    }

    private static double lerp(float t, double from, double to) {
        // t is not clamped. Callers pass the 0–1 values from ratio() or humidityLoad().
        return from + (to - from) * t;
    }
}
