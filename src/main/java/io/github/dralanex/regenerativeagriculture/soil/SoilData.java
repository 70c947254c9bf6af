package io.github.dralanex.regenerativeagriculture.soil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.dralanex.regenerativeagriculture.crop.PlantFamily;

import java.util.ArrayList;
import java.util.List;

/**
 * What is known about one farmland tile, persisted per block position.
 *
 * <p>Nitrogen and organic matter are integers from 0 to 100. The actual crop bonus is
 * {@link SoilRules#fertility}.
 *
 * <p>History is newest first and holds the most recent harvests, up to {@link #HISTORY}.
 */
public record SoilData(int nitrogen, int organic, List<PlantFamily> history, int mulch,
                       boolean worms) {
    /** How many harvests are remembered. */
    public static final int HISTORY = 3;

    /** Brand new farmland: average fertility, nothing remembered, nothing applied. */
    public static final SoilData DEFAULT = new SoilData(60, 30, List.of(), 0, false);

    // Missing optional fields fall back to their defaults.
    public static final Codec<SoilData> CODEC = RecordCodecBuilder.create(instance -> instance
        .group(
            Codec.intRange(0, 100).fieldOf("nitrogen").forGetter(SoilData::nitrogen),
            Codec.intRange(0, 100).fieldOf("organic").forGetter(SoilData::organic),
            PlantFamily.CODEC.listOf().optionalFieldOf("history", List.of()).forGetter(SoilData::history),
            Codec.intRange(0, 100).optionalFieldOf("mulch", 0).forGetter(SoilData::mulch),
            Codec.BOOL.optionalFieldOf("worms", false).forGetter(SoilData::worms)
        )
        .apply(instance, SoilData::new));

    /**
     * Shorthand for soil without worms.
     */
    public SoilData(int nitrogen, int organic, List<PlantFamily> history, int mulch) {
        this(nitrogen, organic, history, mulch, false);
    }

    /**
     * Every instance, decoded or derived, passes through here, so nitrogen and organic matter
     * always end up in 0–100. For example, 110 becomes 100 and -3 becomes 0.
     */
    public SoilData {
        nitrogen = clamp(nitrogen);
        organic = clamp(organic);
        // Only the most recent harvests are kept.
        history = List.copyOf(history.size() > HISTORY ? history.subList(0, HISTORY) : history);
        // Mulch is only floored, so a harvest on unmulched soil (0 - 1) stays at 0. Only the codec
        // limits it to 100.
        mulch = Math.max(0, mulch);
    }

    public SoilData withNitrogen(int value) {
        return new SoilData(value, organic, history, mulch, worms);
    }

    public SoilData withOrganic(int value) {
        return new SoilData(nitrogen, value, history, mulch, worms);
    }

    public SoilData withMulch(int value) {
        return new SoilData(nitrogen, organic, history, value, worms);
    }

    public SoilData withWorms(boolean value) {
        return new SoilData(nitrogen, organic, history, mulch, value);
    }

    public SoilData withoutHistory() {
        return new SoilData(nitrogen, organic, List.of(), mulch, worms);
    }

    /** Adds a harvest to the front of the history, trimmed to {@link #HISTORY} entries. */
    public SoilData withHarvested(PlantFamily family) {
        // The constructor does the trimming: [A, B, C] plus D becomes [D, A, B].
        var newHistory = new ArrayList<PlantFamily>(history.size() + 1);
        newHistory.add(family);
        newHistory.addAll(history);
        return new SoilData(nitrogen, organic, newHistory, mulch, worms);
    }

    private static int clamp(int value) {
        return Math.clamp(value, 0, 100);
    }
}
