/*
 * Checks SoilRules' pure functions with plain numbers. It covers fertility from nitrogen, organic
 * matter and worms, the rotation and neighbour factors and their product, and what a harvest takes
 * from and adds to the soil. It also covers when worms stay or can move in, the four-harvest
 * mulch, and each amendment's gains and clamps.
 */
package io.github.dralanex.regenerativeagriculture.soil;

import static io.github.dralanex.regenerativeagriculture.crop.PlantFamily.*;
import static io.github.dralanex.regenerativeagriculture.soil.SoilRules.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.PlantFamily;
import java.util.List;
import org.junit.jupiter.api.Test;

class SoilRulesTest {
    private static final float EPS = 1e-5f;

    /**
     * The history is listed newest first; mulch is 0 and worms are off.
     */
    private static SoilData soil(int nitrogen, int organic, PlantFamily... history) {
        return new SoilData(nitrogen, organic, List.of(history), 0);
    }

    @Test
    void fertilityMultipliesNitrogenOrganicAndWorms() {
        // Bare soil gives 0.4, and nitrogen past 50 adds nothing, so 50 and 90 score the same.
        assertEquals(0.4f, fertility(soil(0, 0)), EPS);
        assertEquals(0.7f * 1.045f, fertility(soil(25, 30)), EPS);
        assertEquals(1.15f * 1.05f, fertility(soil(100, 100).withWorms(true)), EPS);
        assertEquals(fertility(soil(50, 30)), fertility(soil(90, 30)));
    }

    @Test
    void rotationNeighboursAndMultiplier() {
        // Only the newest harvests count: a different newest family leaves 1, one matching harvest
        // gives 0.7 and three in a row give 0.5.
        assertEquals(1f, rotation(soil(60, 30), GRASSES));
        assertEquals(1f, rotation(soil(60, 30, LEGUMES, GRASSES), GRASSES));
        assertEquals(0.7f, rotation(soil(60, 30, GRASSES, GRASSES), GRASSES));
        assertEquals(0.7f, rotation(soil(60, 30, GRASSES, GRASSES, LEGUMES), GRASSES));
        SoilData mono = soil(25, 30, GRASSES, GRASSES, GRASSES);
        assertEquals(0.5f, rotation(mono, GRASSES));
        // Two species are neutral and a third adds 10%; companions give 1.15, antagonists 0.75,
        // and the factors multiply.
        assertEquals(1f, neighbours(new Neighbourhood(2, false, false)));
        assertEquals(1.1f, neighbours(new Neighbourhood(3, false, false)), EPS);
        assertEquals(0.75f, neighbours(new Neighbourhood(1, false, true)), EPS);
        assertEquals(1.15f * 0.75f * 1.1f, neighbours(new Neighbourhood(3, true, true)), EPS);
        // 0.7315 is the fertility of 25 and 30, 0.7 times 1.045, which is then multiplied by
        // rotation 0.5 and the companion factor 1.15.
        assertEquals(0.7315f * 0.5f * 1.15f, multiplier(mono, GRASSES, new Neighbourhood(2, true, false)), EPS);
    }

    @Test
    void harvestWithoutWormsOrMulch() {
        assertEquals(soil(31, 37, GRASSES, LEGUMES), harvest(soil(40, 39, LEGUMES), GRASSES, -10));
        // The last argument is added to nitrogen, which stops at 0 rather than going negative.
        assertEquals(32, harvest(soil(40, 40), GRASSES, -10).nitrogen());
        assertEquals(0, harvest(soil(40, 40), GRASSES, -50).nitrogen());
        SoilData soil = SoilData.DEFAULT;
        for (var family : List.of(GRASSES, LEGUMES, BRASSICAS, NIGHTSHADES)) {
            soil = harvest(soil, family, 0);
        }
        // Four harvests keep only the newest three, newest first.
        assertEquals(List.of(NIGHTSHADES, BRASSICAS, LEGUMES), soil.history());
    }

    @Test
    void wormsFeedTheSoilAndLeaveWhenOrganicRunsLow() {
        assertEquals(soil(33, 42, GRASSES).withWorms(true), harvest(soil(40, 40).withWorms(true), GRASSES, -10));
        // Worms leave when organic falls to 7 and stay at 8; they can move in only with organic at
        // 10 or more and none already there.
        assertFalse(harvest(soil(40, 7).withWorms(true), GRASSES, 0).worms());
        assertTrue(harvest(soil(40, 8).withWorms(true), GRASSES, 0).worms());
        assertTrue(wormsCanLive(soil(40, 10)));
        assertFalse(wormsCanLive(soil(40, 9)));
        assertFalse(wormsCanLive(soil(40, 50).withWorms(true)));
    }

    @Test
    void mulchAddsOrganicForFourHarvestsAndDoesNotStack() {
        SoilData soil = mulch(mulch(soil(50, 40)));
        assertEquals(MULCH_HARVESTS, soil.mulch());
        // Under mulch each harvest adds 1 organic for four harvests; once the mulch is gone a
        // harvest takes 2, so 44 drops to 42.
        int[] organic = {41, 42, 43, 44, 42};
        for (int i = 0; i < organic.length; i++) {
            soil = harvest(soil, GRASSES, 0);
            assertEquals(organic[i], soil.organic());
            assertEquals(Math.max(0, 3 - i), soil.mulch());
        }
        // Mulch and worms together lift organic from 40 to 45 in one harvest.
        assertEquals(45, harvest(soil(50, 40).withMulch(1).withWorms(true), GRASSES, 0).organic());
    }

    @Test
    void amendmentsAddAndClamp() {
        SoilData soil = new SoilData(50, 40, List.of(GRASSES), 2, true);
        // Compost adds 15 and 25 and humus 20 and 30, and both clear the history; chicken manure
        // adds 25 and 5 and keeps it; every value stops at 100.
        assertEquals(new SoilData(65, 65, List.of(), 2, true), compost(soil));
        assertEquals(new SoilData(70, 70, List.of(), 2, true), humus(soil));
        assertEquals(new SoilData(75, 45, List.of(GRASSES), 2, true), chickenManure(soil));
        assertEquals(soil(100, 100), humus(soil(95, 90, GRASSES)));
        // Green manure (10, 7) scaled by 3/7 gives 4.29 and 3, which land as +4 nitrogen and +3
        // organic, and LEGUMES is recorded.
        assertEquals(new SoilData(54, 43, List.of(LEGUMES, GRASSES), 2, true),
                greenManure(soil, LEGUMES, new CropProfile.GreenManure(10, 7), 3 / 7f));
        // chickens with false adds 2 nitrogen and 1 organic; with true it adds only 2 organic.
        assertEquals(soil(81, 41), chickens(soil(79, 40), false));
        assertEquals(soil(80, 42), chickens(soil(80, 40), true));
        // worms sets the flag even with no organic matter, unlike wormsCanLive.
        assertTrue(worms(soil(50, 0)).worms());
    }
}
