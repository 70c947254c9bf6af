package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

/**
 * The mod's game rules.
 */
public final class ModGameRules {

    /**
     * Only static members; the rule registers when the class loads, with default 15 and accepted
     * values from 1 to 120.
     */
    private ModGameRules() {
    }

    /** Length of a season. */
    public static final GameRule<Integer> SEASON_LENGTH = GameRuleBuilder.forInteger(15)
            .range(1, 120)
            .category(GameRuleCategory.MISC)
            .buildAndRegister(RegenerativeAgriculture.id("season_length"));

    /** Loads the class so the rules above get registered. */
    public static void init() {
    }
}
