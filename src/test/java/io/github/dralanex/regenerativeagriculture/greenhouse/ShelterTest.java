/*
 * Checks the greenhouse shelter model as pure arithmetic: how many extractors a plant count needs,
 * the resulting ventilation ratio and humidity load, and how each shelter type shifts outside
 * temperature and humidity. The glass helper builds a greenhouse from a heated flag, an extractor
 * count and a plant count.
 */
package io.github.dralanex.regenerativeagriculture.greenhouse;

import static io.github.dralanex.regenerativeagriculture.greenhouse.Shelter.Type.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter.Ventilation;
import org.junit.jupiter.api.Test;

class ShelterTest {
    private static final double EPS = 1e-6;

    private static Shelter glass(boolean heated, int extractors, int plants) {
        return new Shelter(GREENHOUSE, heated, new Ventilation(extractors, plants));
    }

    @Test
    void extractorsNeededRatioAndHumidityLoad() {
        // 20 plants need one extractor and 21 need two, so 45 need three: one extractor gives a
        // ratio of one third, and five are capped at 1.
        assertEquals(1, new Ventilation(0, 20).needed());
        assertEquals(2, new Ventilation(0, 21).needed());
        assertEquals(1 / 3f, new Ventilation(1, 45).ratio(), EPS);
        assertEquals(1f, new Ventilation(5, 45).ratio());
        // Only the full requirement counts as ventilated: two of three is not enough.
        assertFalse(glass(false, 2, 45).ventilated());
        assertTrue(glass(false, 3, 45).ventilated());
        assertEquals(0f, new Ventilation(0, 0).humidityLoad());
        assertEquals(1 / 3f, new Ventilation(1, 30).humidityLoad(), EPS);
        assertEquals(0.5f, new Ventilation(0, 10).humidityLoad(), EPS);
        assertEquals(0f, new Ventilation(2, 40).humidityLoad());
    }

    @Test
    void temperatureByShelterType() {
        assertEquals(25, Shelter.OPEN.adjust(25), EPS);
        assertEquals(20, Shelter.of(GROW_ROOM).adjust(-30), EPS);
        assertEquals(43, Shelter.of(GREENHOUSE_OVERHEATED).adjust(35), EPS);
        // Heated unvented glass turns 25 into 39; with both needed extractors it falls to 26, and
        // with one of the two it lands midway at 32.5.
        assertEquals(39, new Shelter(GREENHOUSE, true, Ventilation.NONE).adjust(25), EPS);
        assertEquals(32.5, glass(true, 1, 40).adjust(25), EPS);
        assertEquals(26, glass(true, 2, 40).adjust(25), EPS);
        // Ventilation only cools: below the ceiling it changes nothing.
        assertEquals(8, glass(false, 2, 40).adjust(0), EPS);
    }

    @Test
    void humidityByShelterType() {
        assertEquals(60, Shelter.OPEN.adjustHumidity(60), EPS);
        // These greenhouses cap humidity at 75; from 20, a house with no plants rises only to 25,
        // while one with plants rises to 45.
        assertEquals(75, glass(false, 1, 40).adjustHumidity(60), EPS);
        assertEquals(75, glass(false, 1, 10).adjustHumidity(80), EPS);
        assertEquals(45, glass(false, 1, 10).adjustHumidity(20), EPS);
        assertEquals(25, glass(false, 0, 0).adjustHumidity(20), EPS);
        assertEquals(45, glass(false, 0, 20).adjustHumidity(20), EPS);
        // Overheated glass dries the air: 7 falls to 5.
        assertEquals(5, Shelter.of(GREENHOUSE_OVERHEATED).adjustHumidity(7), EPS);
        // A fully ventilated grow room settles at 60; a humidity load of 0.5 lands midway between
        // 60 and the unventilated room's 95, at 77.5.
        assertEquals(60, new Shelter(GROW_ROOM, false, new Ventilation(1, 20)).adjustHumidity(0), EPS);
        assertEquals(77.5, new Shelter(GROW_ROOM, false, new Ventilation(0, 10)).adjustHumidity(0), EPS);
        assertEquals(95, Shelter.of(GROW_ROOM_UNVENTILATED).adjustHumidity(10), EPS);
    }
}
