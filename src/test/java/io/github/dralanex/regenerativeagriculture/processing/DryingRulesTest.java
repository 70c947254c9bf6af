/*
 * Checks the drying rate as a function of temperature, humidity and rain, and how a Batch builds
 * up progress and damp time over a span of ticks.
 */
package io.github.dralanex.regenerativeagriculture.processing;

import static io.github.dralanex.regenerativeagriculture.processing.DryingRules.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.processing.DryingRules.Batch;
import org.junit.jupiter.api.Test;

class DryingRulesTest {
    @Test
    void rateFollowsHumidityTemperatureAndRain() {
        assertEquals(1f, rate(20, 50, false));
        // Against rate 1 at 20°C and 50%: 85% humidity cuts it to 0.125, 90% stops it, 30% raises
        // it to 1.5, and rain stops it; below 5°C it is 0.4, from 5 it is 0.7, above 30 it is 1.3.
        assertEquals(0.125f, rate(20, 85, false));
        assertEquals(0f, rate(20, 90, false));
        assertEquals(1.5f, rate(20, 30, false));
        assertEquals(0f, rate(20, 50, true));
        assertEquals(0.4f, rate(4.99, 50, false));
        assertEquals(0.7f, rate(5, 50, false));
        assertEquals(1f, rate(30, 50, false));
        assertEquals(1.3f, rate(30.01, 50, false));
        assertTrue(damp(85, false));
        assertFalse(damp(84.9, false));
        assertTrue(damp(10, true));
    }

    @Test
    void batchesDryCapAtDoneAndSpoilOnlyWhenDampIsSustained() {
        // 24000 ticks at rate 1 with a first argument of 2 give half; 12000 damp ticks at 0.125
        // give 0.25 × 0.125 = 0.03125.
        Batch half = Batch.FRESH.advance(2, 20, 50, false, 24000);
        assertEquals(new Batch(0.5f, 0), half);
        assertFalse(half.done());
        Batch done = half.advance(2, 20, 50, false, 48000);
        assertEquals(new Batch(1f, 0), done);
        assertTrue(done.done());
        Batch damp = Batch.FRESH.advance(2, 20, 85, false, 12000);
        assertEquals(new Batch(0.03125f, 12000), damp);
        // Dry ticks draw damp time down, 12000 − 5000 = 7000, floored at 0; rain adds to it, and a
        // total of 24000 spoils the batch.
        assertEquals(7000, damp.advance(2, 20, 50, false, 5000).dampTicks());
        assertEquals(0, damp.advance(2, 20, 50, false, 20000).dampTicks());
        assertFalse(damp.advance(2, 20, 50, true, 11999).spoiled());
        assertTrue(damp.advance(2, 20, 50, true, 12000).spoiled());
    }
}
