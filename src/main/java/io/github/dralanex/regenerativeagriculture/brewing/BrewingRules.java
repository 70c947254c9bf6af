package io.github.dralanex.regenerativeagriculture.brewing;

import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

/**
 * The arithmetic of brewing. Everything that turns materials into quality is a pure function here — the block
 * entities only carry tank state and ask these questions, so a recipe can be reasoned about (and changed) in one
 * place.
 */
public final class BrewingRules {

    /** Malt units one kettle makes wort from. */
    public static final int MALT_PER_BATCH = 4;
    /** Hops one kettle batch needs. */
    public static final int HOPS_PER_BATCH = 2;
    /** Grapes one wine batch needs. */
    public static final int GRAPES_PER_BATCH = 8;
    /** Ticks of the mash rest. */
    public static final int MASH_TICKS = 1000;
    /** Ticks of boiling. */
    public static final int BOIL_TICKS = 1000;

    private BrewingRules() {
    }

    /**
     * How a finished wash becomes a drink.
     *
     * @param originalGravity the starting gravity of this kind of must
     * @param finalGravity    where fully attenuated brew settles; the drop is the alcohol
     * @param days            days for the brew to reach {@code finalGravity}
     * @param idealMin        coolest fermentation temperature that counts as textbook
     * @param idealMax        warmest fermentation temperature that counts as textbook
     * @param bottles         bottles one finished brew fills
     */
    public enum Ferment {
        /**
         * Full attenuation gives beer (1.050 − 1.010) × 131.25 = 5.25% alcohol and wine (1.090 −
         * 0.996) × 131.25 ≈ 12.3%.
         */
        BEER(1.050, 1.010, 7, 16, 22, 8),
        WINE(1.090, 0.996, 10, 18, 26, 6);

        /** Rate of the exponential attenuation curve. */
        private static final double RATE = 4.0;

        public final double originalGravity;
        public final double finalGravity;
        public final int ticks;
        public final double idealMin;
        public final double idealMax;
        public final int bottles;

        Ferment(double originalGravity, double finalGravity, int days,
                double idealMin, double idealMax, int bottles) {
            this.originalGravity = originalGravity;
            this.finalGravity = finalGravity;
            // A game day is 24000 ticks, so beer's 7 days are 168000 ticks, and days() divides
            // back exactly.
            this.ticks = days * SeasonCalendar.TICKS_PER_DAY;
            this.idealMin = idealMin;
            this.idealMax = idealMax;
            this.bottles = bottles;
        }

        public int days() {
            return ticks / SeasonCalendar.TICKS_PER_DAY;
        }

        /** Fraction of the attenuation this brew has gone through, 0–1, on a normalised exponential curve. */
        public double attenuation(long elapsed) {
            // Clamping makes negative elapsed time give 0 and anything past the full time give
            // complete attenuation.
            double t = Math.clamp(elapsed / (double) ticks, 0, 1);
            // Dividing by 1 − e^−4 makes the curve end at exactly 1. Halfway, at t = 0.5, it is
            // already about 0.88, so most of the drop comes early.
            return (1 - Math.exp(-RATE * t)) / (1 - Math.exp(-RATE));
        }

        public double gravity(long elapsed) {
            return originalGravity - (originalGravity - finalGravity) * attenuation(elapsed);
        }

        /** Alcohol by volume from the gravity drop, using the usual linear brewers' formula. */
        public double alcohol(long elapsed) {
            return (originalGravity - gravity(elapsed)) * 131.25;
        }

        /** How far outside the ideal band a temperature sits; 0 when comfortably inside it. */
        public double offIdeal(double temperature) {
            if (temperature < idealMin) {
                return idealMin - temperature;
            }
            // Beer at 25 °C sits 3 off ideal; at 19 °C it sits 0 off.
            return Math.max(0, temperature - idealMax);
        }
    }

    /**
     * The shared quality ladder: 3 textbook, 2 acceptable, 1 off.
     */
    public static int quality(double averageOffIdeal) {
        // An average below 1 degree gives 3, from 1 to 5 inclusive gives 2, and above 5 gives 1.
        if (averageOffIdeal < 1) {
            return 3;
        }
        return averageOffIdeal <= 5 ? 2 : 1;
    }
}
