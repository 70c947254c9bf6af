package io.github.dralanex.regenerativeagriculture.season;

/**
 * The pure date math of the season cycle, with no game dependencies except
 * {@link Season}: ticks become days, days become seasons, a season length in days
 * becomes a year.
 *
 * <p>Vanilla tick 0 is 06:00; days here begin and end at midnight.
 *
 * <p>The calendar is 12 months wide. A year has {@link #daysPerYear()} days, and each
 * month gets its share computed with integer division, so month lengths follow the
 * season length.
 */
public final class SeasonCalendar {
    /** Ticks of one full day. */
    public static final int TICKS_PER_DAY = 24000;

    /** Ticks between midnight and vanilla tick 0 (06:00). */
    private static final int MIDNIGHT_OFFSET = TICKS_PER_DAY / 4;

    /**
     * Months are 0-based indices 0–11.
     */
    private static final int MONTHS = 12;

    /** Month index of day-of-year 0. */
    private static final int FIRST_MONTH = 8;

    private final int daysPerSeason;

    public SeasonCalendar(int daysPerSeason) {
        if (daysPerSeason < 1) {
            throw new IllegalArgumentException("daysPerSeason must be >= 1");
        }
        this.daysPerSeason = daysPerSeason;
    }

    public int daysPerSeason() {
        return daysPerSeason;
    }

    public int daysPerYear() {
        return daysPerSeason * 4;
    }

    /** The absolute day a server tick falls into (days begin at midnight). */
    public static long absoluteDay(long ticks) {
        // Example: tick 0 (06:00) falls on day 0 and tick 18000 (midnight) on day 1; ticks before
        // -6000 give negative days.
        return Math.floorDiv(ticks + MIDNIGHT_OFFSET, TICKS_PER_DAY);
    }

    /** Time of day 0–23999, 0 = midnight, 6000 = 06:00, 12000 = noon. */
    public static int ticksIntoDay(long ticks) {
        return Math.floorMod(ticks + MIDNIGHT_OFFSET, TICKS_PER_DAY);
    }

    public static int hour(long ticks) {
        return ticksIntoDay(ticks) / 1000;
    }

    public static int minute(long ticks) {
        // Example: 500 ticks into an hour gives minute 30.
        return (ticksIntoDay(ticks) % 1000) * 60 / 1000;
    }

    /** Tick of the midnight that begins the given absolute day. */
    public static long startOfDay(long day) {
        // Inverse of absoluteDay: startOfDay(1) is 18000 and startOfDay(0) is -6000.
        return day * TICKS_PER_DAY - MIDNIGHT_OFFSET;
    }

    public Date dateAt(long ticks) {
        return dateOfDay(absoluteDay(ticks));
    }

    public Date dateOfDay(long day) {
        int dayOfYear = Math.floorMod(day, daysPerYear());
        // Negative days give year 0 or lower.
        int year = (int) Math.floorDiv(day, daysPerYear()) + 1;
        Season season = Season.byIndex(dayOfYear / daysPerSeason);
        int dayOfSeason = dayOfYear % daysPerSeason + 1;
        // Example: 10 days per season (a 40-day year), day 13 falls in month 13 * 12 / 40 = 3.
        // Below 12 days a year some months get no day at all.
        int monthOfYear = dayOfYear * MONTHS / daysPerYear();
        int month = (FIRST_MONTH + monthOfYear) % MONTHS;
        // The first day of month m is ceil(m * daysPerYear / 12), matching the floor above; in the
        // example month 3 starts at day 10, so day 13 is the 4th.
        int dayOfMonth = dayOfYear - ceilDiv(monthOfYear * daysPerYear(), MONTHS) + 1;
        return new Date(day, year, dayOfYear, season, dayOfSeason, month, dayOfMonth);
    }

    /** Absolute day number, not before {@code day}, on which {@code season} begins. */
    public long nextStartOf(Season season, long day) {
        long yearStart = day - Math.floorMod(day, daysPerYear());
        long start = yearStart + (long) season.ordinal() * daysPerSeason;
        // If the given day is itself the first day of the season, that day is returned.
        return start >= day ? start : start + daysPerYear();
    }

    private static int ceilDiv(int a, int b) {
        // Ceiling division built from floorDiv; it stays correct for negative numerators too.
        return -Math.floorDiv(-a, b);
    }

    /** Calendar coordinates of one day; year, dayOfSeason and dayOfMonth are 1-based. */
    public record Date(long day, int year, int dayOfYear, Season season, int dayOfSeason, int month, int dayOfMonth) {
    }
}
