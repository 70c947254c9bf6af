package io.github.dralanex.regenerativeagriculture.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A player's recent vegetable intake — one entry per vegetable, renewed whenever it is eaten
 * (three carrots are still one kind). {@link #VARIETY_FOR_NOURISHED} different kinds within the
 * window grant {@link io.github.dralanex.regenerativeagriculture.effect.ModEffects#NOURISHED}.
 */
public record Diet(List<Entry> eaten) {

    /** A vegetable and when it was last eaten. */
    public record Entry(String vegetable, long time) {
        /**
         * The field names are saved in player data, so renaming them would drop existing diets on
         * load.
         */
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i
                .group(Codec.STRING.fieldOf("vegetable").forGetter(Entry::vegetable),
                        Codec.LONG.fieldOf("time").forGetter(Entry::time))
                .apply(i, Entry::new));
    }

    /**
     * A diet is saved as a plain list of entries.
     */
    public static final Codec<Diet> CODEC = Entry.CODEC.listOf().xmap(Diet::new, Diet::eaten);

    public static final Diet EMPTY = new Diet(List.of());

    /** A vegetable counts for a day. */
    public static final long WINDOW = SeasonCalendar.TICKS_PER_DAY;

    /** Distinct vegetables within the window needed for nourishment. */
    public static final int VARIETY_FOR_NOURISHED = 4;

    /**
     * Copying keeps the record immutable, so callers can't change it through the list they passed
     * in. List.copyOf throws on null entries.
     */
    public Diet {
        eaten = List.copyOf(eaten);
    }

    /** A meal's vegetables enter the diet — freshen the entry, or start the vegetable's day. */
    public Diet eat(Collection<String> vegetables, long time) {
        var list = new ArrayList<Entry>();
        for (var entry : eaten) {
            // Drops expired entries and those about to be renewed, so each vegetable appears at
            // most once. The window is exclusive: an entry at 1000 has expired by 25000.
            if (time - entry.time() < WINDOW && !vegetables.contains(entry.vegetable())) {
                list.add(entry);
            }
        }
        // The set removes duplicates from a meal that names a vegetable twice and keeps the meal's
        // order.
        for (var vegetable : new LinkedHashSet<>(vegetables)) {
            list.add(new Entry(vegetable, time));
        }
        return new Diet(list);
    }

    /** The distinct vegetables still remembered. */
    public Set<String> recent(long time) {
        var result = new LinkedHashSet<String>();
        for (var entry : eaten) {
            // Expired entries linger until the next meal, so they are filtered here again.
            if (time - entry.time() < WINDOW) {
                result.add(entry.vegetable());
            }
        }
        return result;
    }

    public boolean nourished(long time) {
        return recent(time).size() >= VARIETY_FOR_NOURISHED;
    }
}
