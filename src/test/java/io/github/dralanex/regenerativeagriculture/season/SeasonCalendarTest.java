/*
 * Checks SeasonCalendar's mapping from ticks to days and clock time, and its breakdown of a day
 * into year, season and month. It also checks the month-day count across several season lengths
 * and the search for a season's next start.
 */
package io.github.dralanex.regenerativeagriculture.season;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeasonCalendarTest {
    private final SeasonCalendar cal = new SeasonCalendar(10);

    @Test
    void ticksBecomeDaysAndClockTimeFromMidnight() {
        // A day is 24000 ticks and starts at tick -6000, midnight, so tick 18000 opens day 1 and
        // tick -6001 already belongs to day -1.
        assertEquals(0, SeasonCalendar.absoluteDay(0));
        assertEquals(1, SeasonCalendar.absoluteDay(18000));
        assertEquals(0, SeasonCalendar.absoluteDay(-6000));
        assertEquals(-1, SeasonCalendar.absoluteDay(-6001));
        for (long d = -3; d <= 3; d++) {
            assertEquals(d, SeasonCalendar.absoluteDay(SeasonCalendar.startOfDay(d)));
            assertEquals(d - 1, SeasonCalendar.absoluteDay(SeasonCalendar.startOfDay(d) - 1));
        }
        // Tick 0 is 06:00 and 1000 ticks make an hour, so 500 ticks are 30 minutes and tick -6001
        // is 23:59.
        assertEquals(6, SeasonCalendar.hour(0));
        assertEquals(30, SeasonCalendar.minute(500));
        assertEquals(23, SeasonCalendar.hour(-6001));
        assertEquals(59, SeasonCalendar.minute(-6001));
    }

    @Test
    void datesSeasonsAndMonths() {
        // Day 0 is the first day of year 1, of spring and of month 8; day 13 is day 4 of summer,
        // since summer starts on day 10.
        assertEquals(new SeasonCalendar.Date(0, 1, 0, Season.SPRING, 1, 8, 1), cal.dateOfDay(0));
        assertEquals(new SeasonCalendar.Date(13, 1, 13, Season.SUMMER, 4, 11, 4), cal.dateOfDay(13));
        // The day before day 0 is the last of winter in year 0; month 7 began on day of year 37.
        assertEquals(new SeasonCalendar.Date(-1, 0, 39, Season.WINTER, 10, 7, 3), cal.dateOfDay(-1));
        assertEquals(cal.dateOfDay(-1), cal.dateAt(-6001));
        // byIndex wraps around the four seasons, so -1 is the last one and 5 the second.
        assertEquals(Season.WINTER, Season.byIndex(-1));
        assertEquals(Season.SUMMER, Season.byIndex(5));
        assertEquals(Season.SPRING, cal.dateOfDay(9).season());
        assertEquals(Season.WINTER, cal.dateOfDay(30).season());
    }

    @Test
    void monthDaysRestartExactlyWhenTheMonthChanges() {
        // A length of 1 gives a four-day year, too short for all twelve months, hence the min(12,
        // daysPerYear) count.
        for (int perSeason : new int[] {1, 7, 10, 28}) {
            SeasonCalendar c = new SeasonCalendar(perSeason);
            // Starting from day -1 checks that day 0 begins a new month after the previous year's
            // last day.
            SeasonCalendar.Date prev = c.dateOfDay(-1);
            java.util.Set<Integer> months = new java.util.HashSet<>();
            for (long d = 0; d < c.daysPerYear(); d++) {
                SeasonCalendar.Date date = c.dateOfDay(d);
                months.add(date.month());
                int expected = date.month() == prev.month() ? prev.dayOfMonth() + 1 : 1;
                assertEquals(expected, date.dayOfMonth(), "perSeason " + perSeason + " day " + d);
                prev = date;
            }
            assertEquals(Math.min(12, c.daysPerYear()), months.size());
        }
    }

    @Test
    void nextSeasonStartIsNotBeforeTheGivenDay() {
        // The search counts the given day itself: summer starting on day 10 is returned for day
        // 10, while day 11 waits a whole 40-day year for day 50.
        assertEquals(10, cal.nextStartOf(Season.SUMMER, 10));
        assertEquals(50, cal.nextStartOf(Season.SUMMER, 11));
        assertEquals(40, cal.nextStartOf(Season.SPRING, 5));
        assertEquals(30, cal.nextStartOf(Season.WINTER, -5));
        assertEquals(0, cal.nextStartOf(Season.SPRING, -5));
    }
}
