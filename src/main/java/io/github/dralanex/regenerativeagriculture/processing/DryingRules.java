package io.github.dralanex.regenerativeagriculture.processing;

import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

// Pure drying math with no Minecraft dependencies.
public final class DryingRules {
    private DryingRules() {}

    public static final int DAY = SeasonCalendar.TICKS_PER_DAY;
    // At or above this humidity a batch counts as damp.
    public static final double DAMP_HUMIDITY = 85.0;
    // A batch that stays damp this long spoils.
    public static final int MOLD_TICKS = DAY;

    // Humidity at which air stops drying anything.
    private static final double NO_DRYING_HUMIDITY = DAMP_HUMIDITY + 5;

    // Drying rate: an air factor (drier air dries faster, capped at 1.5) times
    // a temperature factor; 0 while raining.
    public static float rate(double temperature, double humidity, boolean raining) {
        if (raining) {
            return 0f;
        }
        // NO_DRYING_HUMIDITY is 90, so 50% humidity gives a factor of 1.0, 90% or more gives 0,
        // and anything under 30% hits the 1.5 cap. Between 85% and 90% a batch still dries slowly
        // (0.125 at 85%) while also counting as damp.
        double factor = Math.clamp((NO_DRYING_HUMIDITY - humidity) / 40.0, 0.0, 1.5);
        double temperatureFactor = temperature < 5 ? 0.4 : temperature < 15 ? 0.7 : temperature <= 30 ? 1.0 : 1.3;
        return (float) (factor * temperatureFactor);
    }

    public static boolean damp(double humidity, boolean raining) {
        return raining || humidity >= DAMP_HUMIDITY;
    }

    // advance() applies the given conditions over the elapsed ticks: damp time
    // accumulates while damp and drains otherwise.
    public record Batch(float progress, int dampTicks) {
        public static final Batch FRESH = new Batch(0f, 0);

        public boolean done() {
            return progress >= 1f;
        }

        public boolean spoiled() {
            return dampTicks >= MOLD_TICKS;
        }

        public Batch advance(
                float daysToDry, double temperature, double humidity, boolean raining, int elapsedTicks) {
            // Dry spells subtract damp time tick for tick, floored at 0, so only sustained damp
            // spoils a batch.
            int damp = damp(humidity, raining) ? dampTicks + elapsedTicks : Math.max(0, dampTicks - elapsedTicks);
            float rate = rate(temperature, humidity, raining);
            // At rate 1.0 a 2-day recipe needs 48000 ticks; progress is capped at 1 so done()
            // stays true.
            float gained = rate * elapsedTicks / (daysToDry * DAY);
            return new Batch(Math.min(1f, progress + gained), damp);
        }
    }
}
