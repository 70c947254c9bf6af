/*
 * Tests the immutable Diet record: each meal gives a new Diet whose entries record the time each
 * vegetable was last eaten, recent() filters out entries older than a day, and nourished() needs
 * four distinct recent vegetables. Expired entries are only pruned by the next eat call.
 */
package io.github.dralanex.regenerativeagriculture.food;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class DietTest {
    @Test
    void mealsRenewEntriesAndExpireAfterADay() {
        // A vegetable repeated within one meal keeps one entry.
        Diet diet = Diet.EMPTY.eat(List.of("carrot", "carrot", "potato"), 1000);
        assertEquals(List.of(new Diet.Entry("carrot", 1000), new Diet.Entry("potato", 1000)), diet.eaten());
        // Eating carrot again moves it to the end with the new time, so entries are ordered by
        // their last meal.
        diet = diet.eat(List.of("beetroot", "carrot"), 20000);
        assertEquals(List.of(new Diet.Entry("potato", 1000), new Diet.Entry("beetroot", 20000), new Diet.Entry("carrot", 20000)),
                diet.eaten());
        // Entries last 24000 ticks: the potato eaten at 1000 still counts at 24999.
        assertEquals(Set.of("potato", "beetroot", "carrot"), diet.recent(24999));
        // The potato expired at 25000: gone from recent() at once, dropped from the list at the next meal.
        assertEquals(Set.of("beetroot", "carrot"), diet.recent(25000));
        assertEquals(3, diet.eaten().size());
        assertEquals(List.of(new Diet.Entry("beetroot", 20000), new Diet.Entry("carrot", 20000), new Diet.Entry("onion", 25000)),
                diet.eat(List.of("onion"), 25000).eaten());
    }

    @Test
    void fourDistinctVegetablesNourish() {
        // a, b and c are three distinct vegetables; a is renewed at 100.
        Diet three = Diet.EMPTY.eat(List.of("a", "b"), 0).eat(List.of("c", "a"), 100);
        assertFalse(three.nourished(100));
        Diet four = three.eat(List.of("d"), 200);
        assertTrue(four.nourished(200));
        assertTrue(four.nourished(23999));
        // b, eaten at 0, expires at 24000, leaving a, c and d: only three.
        assertFalse(four.nourished(24000));
    }
}
