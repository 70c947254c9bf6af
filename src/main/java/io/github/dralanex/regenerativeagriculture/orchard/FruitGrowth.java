package io.github.dralanex.regenerativeagriculture.orchard;

import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;

/**
 * Seasonal growth rates of fruit trees and vines. Stage durations are given in
 * seasons and converted to a per-random-tick chance.
 */
public final class FruitGrowth {

    private FruitGrowth() {}

    /** Vanilla random ticks per block per day: 24000 ticks, 3 random ticks per 4096-block section. */
    public static final double RANDOM_TICKS_PER_DAY = SeasonCalendar.TICKS_PER_DAY * 3 / 4096.0;

    /** Sapling stages until the tree is fully grown. */
    public static final int SAPLING_STAGES = 4;

    /** Seasons a sapling stage takes. */
    public static final double SAPLING_STAGE_SEASONS = 0.25;

    /** Seasons a fruit stage takes. */
    public static final double FRUIT_STAGE_SEASONS = 0.2;

    /** Seasons the fruit hangs before it falls. */
    public static final double OVERRIPE_SEASONS = 0.4;

    /** One in N positions bears fruit. */
    public static final int FRUITING_SHARE = 3;

    /** Chance a damaging tick sets the fruit back. */
    public static final float DAMAGE_CHANCE = 0.25f;

    /**
     * Per-random-tick chance that makes a stage last stageSeasons on average at factor 1. With 8
     * days per season and a 0.25-season stage: 8 * 0.25 * 17.578 = 35.16 ticks, chance about
     * 0.0284. A factor of 2 halves the wait. Zero days gives a division by zero.
     */
    public static double stageChance(float factor, int daysPerSeason, double stageSeasons) {
        return factor / (daysPerSeason * stageSeasons * RANDOM_TICKS_PER_DAY);
    }

    public static double saplingChance(float factor, int daysPerSeason) {
        return stageChance(factor, daysPerSeason, SAPLING_STAGE_SEASONS);
    }

    public static double fruitChance(float factor, int daysPerSeason) {
        return stageChance(factor, daysPerSeason, FRUIT_STAGE_SEASONS);
    }

    /**
     * Always at factor 1: climate does not speed up or slow down falling fruit.
     */
    public static double overripeChance(int daysPerSeason) {
        return stageChance(1f, daysPerSeason, OVERRIPE_SEASONS);
    }

    /** Deterministic 1-in-N: a fixed bit of the block's own position seed. */
    public static boolean bearsFruit(long positionSeed) {
        // The result depends only on the position, so which leaves can fruit never changes between
        // ticks or reloads.
        return Math.floorMod(positionSeed >>> 16, FRUITING_SHARE) == 0;
    }
}
