/*
 * Checks the fermentation numbers without a world: the attenuation curve, final gravity and
 * alcohol, distance from ideal temperature, and the quality ladder.
 */
package io.github.dralanex.regenerativeagriculture.brewing;

import static io.github.dralanex.regenerativeagriculture.brewing.BrewingRules.Ferment.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BrewingRulesTest {
    private static final double EPS = 1e-9;

    @Test
    void attenuationCurveGravityAndAlcohol() {
        assertEquals(0, BEER.attenuation(-100), EPS);
        // At half time the value is (1 − e^−2)/(1 − e^−4), about 0.881. This is an exponential
        // curve scaled to reach 1 at full time.
        assertEquals((1 - Math.exp(-2)) / (1 - Math.exp(-4)), BEER.attenuation(BEER.ticks / 2), EPS);
        assertEquals(1, BEER.attenuation(BEER.ticks), EPS);
        // The curve holds at 1 past full time and at 0 before the start.
        assertEquals(1, BEER.attenuation(10L * BEER.ticks), EPS);
        assertEquals(1.010, BEER.gravity(BEER.ticks), EPS);
        assertEquals(5.25, BEER.alcohol(BEER.ticks), EPS);
        assertEquals(0.094 * 131.25, WINE.alcohol(WINE.ticks), EPS);
    }

    @Test
    void offIdealAndQualityLadder() {
        // Beer's ideal band here is 16 to 22, so 25 is 3 off and 10 is 6 off.
        assertEquals(3, BEER.offIdeal(25), EPS);
        assertEquals(6, BEER.offIdeal(10), EPS);
        assertEquals(0, BEER.offIdeal(16), EPS);
        assertEquals(0, BEER.offIdeal(22), EPS);
        assertEquals(2, WINE.offIdeal(16), EPS);
        // Below 1 gives 3, 1 through 5 gives 2, and above 5 gives 1.
        assertEquals(3, BrewingRules.quality(0.99));
        assertEquals(2, BrewingRules.quality(1));
        assertEquals(2, BrewingRules.quality(5));
        assertEquals(1, BrewingRules.quality(5.01));
    }
}
