/*
 * Turns calendar dates, clock times and temperatures into chat components, using translation keys
 * under the mod prefix. Month values are the calendar's 0–11 indices and go straight into the
 * keys, while day of month and year are already 1-based.
 */
package io.github.dralanex.regenerativeagriculture.season;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Display components for dates, times and temperatures of the season clock. */
public final class SeasonText {
    private static final String PREFIX = "regenerative_agriculture.";

    private SeasonText() {
    }

    public static MutableComponent month(int month) {
        return Component.translatable("month." + PREFIX + month);
    }

    public static MutableComponent date(SeasonCalendar.Date date) {
        return Component.translatable("date." + PREFIX + "long",
                date.dayOfMonth(), month(date.month()), date.year());
    }

    public static MutableComponent shortDate(SeasonCalendar.Date date) {
        return Component.translatable("date." + PREFIX + "short",
                date.dayOfMonth(), Component.translatable("month." + PREFIX + "short." + date.month()));
    }

    /** Clock time as HH:mm, with midnight as 00:00. */
    public static String time(long ticks) {
        // Tick 0 is 06:00 in this calendar, so time(0) gives "06:00" and time(18000) gives
        // "00:00".
        return String.format(Locale.ROOT, "%02d:%02d", SeasonCalendar.hour(ticks), SeasonCalendar.minute(ticks));
    }

    /** A rounded temperature, e.g. "7°C". */
    public static MutableComponent celsius(double celsius) {
        // Math.round rounds halves upward, so 6.5 gives "7°C" and -0.5 gives "0°C".
        return Component.literal(String.format(Locale.ROOT, "%d\u00B0C", Math.round(celsius)));
    }
}
