package io.github.dralanex.regenerativeagriculture.soil;

import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.PlantFamily;

/**
 * The rules that make farmland a resource instead of a fixed bonus:
 *
 * <ul>
 *   <li>every harvest changes <b>nitrogen</b>, which compost, humus, manure and chickens
 *       bring back;</li>
 *   <li>what was <b>harvested last</b> matters: the same crop family over and over costs
 *       part of the harvest;</li>
 *   <li>what grows <b>next to it</b> matters: companion crops lift the harvest, antagonists
 *       pull it down, and a mix of three or more species adds a bonus.</li>
 * </ul>
 *
 * Organic matter adds to fertility and releases nitrogen with every harvest.
 *
 * <p>Pure logic, no world access.
 */
public final class SoilRules {
    /** Nitrogen level at which a soil counts as fully fed. */
    public static final int FULL_NITROGEN = 50;

    /** Fertility of a soil without any nitrogen. */
    public static final float EXHAUSTED_FERTILITY = 0.4F;

    /** What a soil full of organic matter adds to fertility. */
    public static final float MAX_ORGANIC_BONUS = 0.15F;

    /** Factor when the last harvest was of the same family. */
    public static final float SAME_FAMILY = 0.7F;

    /** Factor for a true monoculture: every remembered harvest of the same family. */
    public static final float MONOCULTURE = 0.5F;

    /** Companion crops growing around lift the harvest. */
    public static final float COMPANION_BONUS = 1.15F;

    /** Antagonist crops growing around reduce the harvest. */
    public static final float ANTAGONIST_PENALTY = 0.75F;

    /** A mix of three or more species lifts the harvest. */
    public static final float DIVERSITY_BONUS = 1.1F;

    /** At this many species around a crop, the mix counts as diverse. */
    public static final int DIVERSE_SPECIES = 3;

    /** Organic matter from one batch of compost. */
    public static final int COMPOST_ORGANIC = 25;

    /** Nitrogen from one batch of compost. */
    public static final int COMPOST_NITROGEN = 15;

    /** How many harvests one layer of mulch covers. */
    public static final int MULCH_HARVESTS = 4;

    /** Organic matter one mulched harvest adds. */
    public static final int MULCH_ORGANIC = 3;

    /** Organic matter a harvest costs without worms. */
    public static final int ORGANIC_DECAY = 2;

    /** A harvest releases one twentieth of the organic matter as nitrogen. */
    public static final int ORGANIC_TO_NITROGEN_DIVISOR = 20;

    /** Frost protection from mulch. */
    public static final double MULCH_FROST_PROTECTION = -5.0;

    /** Organic matter from humus. */
    public static final int HUMUS_ORGANIC = 30;

    /** Nitrogen from humus. */
    public static final int HUMUS_NITROGEN = 20;

    /** Nitrogen from chicken manure. */
    public static final int MANURE_NITROGEN = 25;

    /** Organic matter from chicken manure. */
    public static final int MANURE_ORGANIC = 5;

    /** Organic matter worms add per harvest. */
    public static final int WORM_ORGANIC = 2;

    /** Extra nitrogen worms release per harvest. */
    public static final int WORM_NITROGEN = 1;

    /** Below this much organic matter the soil cannot support worms. */
    public static final int WORMS_MIN_ORGANIC = 10;

    /** Fertility factor of a soil with worms. */
    public static final float WORM_FERTILITY = 1.05F;

    /** Nitrogen chickens add. */
    public static final int CHICKEN_NITROGEN = 2;

    /** Organic matter chickens add; doubled on bare soil. */
    public static final int CHICKEN_ORGANIC = 1;

    /** At or above this nitrogen level chickens add no more nitrogen. */
    public static final int CHICKEN_MAX_NITROGEN = 80;

    private SoilRules() {
    }

    /**
     * How fertile the soil is:
     * <blockquote>{@code fertility =
     * (EXHAUSTED_FERTILITY + (1 - EXHAUSTED_FERTILITY) * nitrogenShare) * (1 + MAX_ORGANIC_BONUS * organicShare) * wormBonus}</blockquote>
     * where the nitrogen share is capped at {@link #FULL_NITROGEN}.
     */
    public static float fertility(SoilData soil) {
        // Nitrogen above FULL_NITROGEN adds nothing; 25 gives a share of 0.5.
        float nitrogenShare = Math.min(1F, soil.nitrogen() / (float) FULL_NITROGEN);
        // Nitrogen 25, organic 30 and no worms give 0.7 × 1.045 ≈ 0.73. The range runs from 0.4
        // for empty soil to 1.0 × 1.15 × 1.05 ≈ 1.21.
        return (EXHAUSTED_FERTILITY + (1F - EXHAUSTED_FERTILITY) * nitrogenShare)
            * (1F + MAX_ORGANIC_BONUS * soil.organic() / 100F)
            * (soil.worms() ? WORM_FERTILITY : 1F);
    }

    /**
     * Rotation factor:
     * {@code 1.0} = the last harvest was of another family (or there was none),
     * {@code 0.7} = the same family as last time,
     * {@code 0.5} = every remembered harvest was of this family.
     */
    public static float rotation(SoilData soil, PlantFamily family) {
        // No history, or a different family last time, means no penalty. Families are compared
        // with ==.
        if (soil.history().isEmpty() || soil.history().getFirst() != family) {
            return 1F;
        }

        // Needs a full history of HISTORY entries, so two same-family harvests in a row still give
        // 0.7, not 0.5.
        boolean monoculture = soil.history().size() >= SoilData.HISTORY
            && soil.history().stream().allMatch(previous -> previous == family);
        return monoculture ? MONOCULTURE : SAME_FAMILY;
    }

    /**
     * What the 5×5 surroundings do to the harvest: alone is neutral (1.0); companions and
     * diversity multiply it up, antagonists multiply it down.
     */
    public static float neighbours(Neighbourhood neighbourhood) {
        // The range runs from 0.75 (an antagonist alone) to 1.15 × 1.1 ≈ 1.27. With companion,
        // antagonist and diversity all true, it is about 0.95.
        float bonus = 1F;
        if (neighbourhood.companion()) {
            bonus *= COMPANION_BONUS;
        }
        if (neighbourhood.antagonist()) {
            bonus *= ANTAGONIST_PENALTY;
        }
        if (neighbourhood.species() >= DIVERSE_SPECIES) {
            bonus *= DIVERSITY_BONUS;
        }
        return bonus;
    }

    /** The share of the vanilla yield the soil conditions allow: fertility, rotation and neighbours. */
    public static float multiplier(SoilData soil, PlantFamily family, Neighbourhood neighbourhood) {
        // Fertility 0.73, the same family as last time (0.7) and a companion nearby (1.15) give
        // about 0.59.
        return fertility(soil) * rotation(soil, family) * neighbours(neighbourhood);
    }

    /**
     * What a harvest does to the soil:
     * <ul>
     *   <li>nitrogen changes by {@code nitrogenChange}, plus what the organic matter (and worms) release,</li>
     *   <li>organic matter decays, unless worms live in the soil, which add to it instead,</li>
     *   <li>mulch adds organic matter and wears off by one harvest,</li>
     *   <li>the family is added to the history.</li>
     * </ul>
     */
    public static SoilData harvest(SoilData soil, PlantFamily family, int nitrogenChange) {
        // Uses organic matter from before this harvest, with integer division: 39 releases 1, 40
        // releases 2.
        int nitrogenBonus = soil.organic() / ORGANIC_TO_NITROGEN_DIVISOR + (soil.worms() ? WORM_NITROGEN : 0);

        // Unclamped here; the constructor clamps it. With worms the balance only grows, so without
        // mulch worms leave only if organic was already below 8 (7 + 2 = 9 < 10).
        int organicBalance = soil.organic()
            + (soil.worms() ? WORM_ORGANIC : -ORGANIC_DECAY)
            + (soil.mulch() > 0 ? MULCH_ORGANIC : 0);
        // The worms leave once organic matter drops too low.
        boolean wormsStayIn = soil.worms() && organicBalance >= WORMS_MIN_ORGANIC;

        // Mulch drops by one per harvest, from 4 to 0 over MULCH_HARVESTS harvests, then stays at
        // 0. Nitrogen is clamped, so a large negative nitrogenChange bottoms out at 0.
        return new SoilData(soil.nitrogen() + nitrogenChange + nitrogenBonus,
            organicBalance,
            soil.history(),
            soil.mulch() - 1,
                wormsStayIn)
            .withHarvested(family);
    }

    /** Compost: organic matter in, nitrogen in, and the rotation history starts over. */
    public static SoilData compost(SoilData soil) {
        // Clearing history removes any rotation penalty. Both values cap at 100, so compost on
        // full soil only resets the history.
        return soil.withOrganic(soil.organic() + COMPOST_ORGANIC)
            .withNitrogen(soil.nitrogen() + COMPOST_NITROGEN)
            .withoutHistory();
    }

    /** Humus: organic matter in, nitrogen in, and the rotation history starts over. */
    public static SoilData humus(SoilData soil) {
        // Same pattern as compost with larger amounts: +30 organic, +20 nitrogen.
        return soil.withOrganic(soil.organic() + HUMUS_ORGANIC)
            .withNitrogen(soil.nitrogen() + HUMUS_NITROGEN)
            .withoutHistory();
    }

    /** A layer of mulch that lasts {@link #MULCH_HARVESTS} harvests. */
    public static SoilData mulch(SoilData soil) {
        // Sets rather than adds, so mulching again resets to 4 instead of stacking.
        return soil.withMulch(MULCH_HARVESTS);
    }

    /** Chicken manure: nitrogen in, a little organic matter in. */
    public static SoilData chickenManure(SoilData soil) {
        return soil.withNitrogen(soil.nitrogen() + MANURE_NITROGEN)
            .withOrganic(soil.organic() + MANURE_ORGANIC);
    }

    /** Worms added to the soil. */
    public static SoilData worms(SoilData soil) {
        // Does not check wormsCanLive; that is left to callers.
        return soil.withWorms(true);
    }

    /** Whether worms could be added: none live there yet and there is enough organic matter. */
    public static boolean wormsCanLive(SoilData soil) {
        // Soil that already has worms returns false, so worms cannot be added twice.
        return !soil.worms() && soil.organic() >= WORMS_MIN_ORGANIC;
    }

    /**
     * Green manure: a growing crop tilled in by hand. {@code growth} is the crop age as a
     * 0.0–1.0 fraction and scales what the manure adds. The family is recorded as a harvest.
     */
    public static SoilData greenManure(SoilData soil, PlantFamily family,
                                       CropProfile.GreenManure manure, float growth) {
        // Amounts are scaled and rounded: 10 nitrogen at growth 3/7 gives round(4.29) = 4. Unlike
        // compost, the history is kept and the family added, so it counts toward rotation.
        return soil.withNitrogen(soil.nitrogen() + Math.round(manure.nitrogen() * growth))
            .withOrganic(soil.organic() + Math.round(manure.organic() * growth))
            .withHarvested(family);
    }

    /**
     * Chickens on the farmland:
     * <ul>
     *   <li>nitrogen rises until {@link #CHICKEN_MAX_NITROGEN} is reached,</li>
     *   <li>organic matter rises slightly, twice as much on bare soil.</li>
     * </ul>
     */
    public static SoilData chickens(SoilData soil, boolean bare) {
        // The cap is checked before adding, so 79 becomes 81. At 80 or more nothing is added and
        // nothing removed.
        int nitrogen = soil.nitrogen() < CHICKEN_MAX_NITROGEN
            ? soil.nitrogen() + CHICKEN_NITROGEN
            : soil.nitrogen();
        // Organic matter gains 1, or 2 on bare soil.
        return soil.withNitrogen(nitrogen)
            .withOrganic(soil.organic() + CHICKEN_ORGANIC * (bare ? 2 : 1));
    }

    /** What the surroundings offer the crop: just numbers, so tests need no world. */
    public record Neighbourhood(int species, boolean companion, boolean antagonist) {
        /** A crop with no other crops around it. */
        public static final Neighbourhood ALONE = new Neighbourhood(1, false, false);
    }
}
