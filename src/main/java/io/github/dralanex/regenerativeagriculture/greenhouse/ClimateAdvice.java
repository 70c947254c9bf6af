package io.github.dralanex.regenerativeagriculture.greenhouse;

import io.github.dralanex.regenerativeagriculture.season.Season;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The knowledge layer over the climate: what {@link MicroClimate#measure} perceives, interpreted
 * into advice the player can act on.
 */
public final class ClimateAdvice {

    /** Soil dries out below this relative humidity. */
    public static final double DRY = 30;

    public static final double HUMID = 75;

    /** Above this temperature, plants are too hot. */
    public static final double HOT = 32;

    private ClimateAdvice() {
    }

    /** A single piece of advice: {@code advice.regenerative_agriculture.<key>}, with optional args. */
    public record Advice(String key, List<Object> args) {

        public static Advice of(String key, Object... args) {
            // List.of rejects null arguments.
            return new Advice(key, List.of(args));
        }

        public boolean ok() {
            return key.equals("ok");
        }

        public Component text() {
            return Component.translatable("advice.regenerative_agriculture." + key, args.toArray());
        }
    }

    /** The advice for a reading, or a single {@link Advice#ok} entry when nothing is wrong. */
    public static List<Advice> advise(MicroClimate reading) {
        var advice = new ArrayList<Advice>();
        var shelter = reading.shelter();
        var extractors = shelter.ventilation();
        // Advice is listed in order: shelter first, then ventilation, temperature and humidity.
        switch (shelter.type()) {
        case GREENHOUSE_OVERHEATED -> advice.add(Advice.of("greenhouse_overheated"));
        case GROW_ROOM_UNVENTILATED -> advice.add(Advice.of("grow_room_needs_extractor"));
        case GREENHOUSE -> {
            // Summer is when ventilation pays off; the message nudges accordingly.
            if (extractors.extractors() == 0) {
                // In a snowy biome the summer warning is softened to a recommendation.
                advice.add(Advice.of(reading.season() == Season.SUMMER && !reading.snowyBiome()
                        ? "greenhouse_needs_extractor_summer" : "greenhouse_extractor_recommended"));
            }
        }
        // Covers OPEN and GROW_ROOM. undergroundWithoutLight is only ever set for OPEN readings.
        default -> {
            if (reading.undergroundWithoutLight()) {
                advice.add(Advice.of("needs_grow_light"));
            }
        }
        }
        // Reported only when there are some extractors, but fewer than needed. A greenhouse with
        // none gets the extractor advice above, and an unventilated grow room gets its own
        // message.
        if (extractors.extractors() > 0 && !shelter.ventilated()) {
            advice.add(Advice.of("not_enough_extractors", extractors.plants(), extractors.extractors(), extractors.needed()));
        }
        // Exactly 0 and exactly HOT raise no warning, and frost and heat can't both be reported.
        if (reading.temperature() < 0) {
            advice.add(Advice.of("frost"));
        } else if (reading.temperature() > HOT) {
            advice.add(Advice.of("too_hot"));
        }
        // Mold risk needs more than 85% humidity, so it and dryness never apply together.
        if (Mold.atRisk(shelter, reading.humidity())) {
            advice.add(Advice.of("mold_risk"));
        } else if (reading.humidity() < DRY) {
            advice.add(Advice.of("dry"));
        }
        // "ok" appears only on its own.
        if (advice.isEmpty()) {
            advice.add(Advice.of("ok"));
        }
        return advice;
    }
}
