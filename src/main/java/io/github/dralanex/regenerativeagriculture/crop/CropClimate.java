package io.github.dralanex.regenerativeagriculture.crop;

import io.github.dralanex.regenerativeagriculture.greenhouse.Mold;
import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter;
import io.github.dralanex.regenerativeagriculture.greenhouse.ShelterDetector;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;
import io.github.dralanex.regenerativeagriculture.soil.SoilData;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;
import io.github.dralanex.regenerativeagriculture.soil.SoilRules;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Applies a crop profile to the world: the random-tick growth attempt, frost
 * and heat damage, and whether bonemeal may be used.
 *
 * <p>The vanilla growth curve is never replaced. Growth is slowed by skipping
 * vanilla's growth attempt with a chance derived from the growth factor.
 *
 * <p>The air temperature comes from the biome's base temperature, the height,
 * the season and any shelter around the crop.
 */
public final class CropClimate {
  /** Frost/heat damage odds per random tick. */
  private static final float DAMAGE_CHANCE = 0.25f;

  private CropClimate() {}

  /**
   * The full reading for a crop position, or empty for blocks without a crop
   * profile.
   */
  public static Optional<GrowthCalculator.Growth> growth(ServerLevel level, BlockPos pos, Block block) {
    // The shelter scan runs only when the block has a profile, since the mapping step is skipped
    // for an empty lookup.
    return CropProfiles.get(level.registryAccess(), block)
        .map(profile -> evaluate(level, pos, profile, ShelterDetector.detect(level, pos)));
  }

  private static GrowthCalculator.Growth evaluate(
      ServerLevel level, BlockPos pos, CropProfile profile, Shelter shelter
  ) {
    return GrowthCalculator.evaluate(
        profile.requirements(),
        SeasonManager.climate(level.getServer()),
        level.getBiome(pos).value().getBaseTemperature(),
        pos.getY(),
        SeasonManager.ticks(level.getServer()),
        shelter
    );
  }

  /**
   * Runs at the head of {@code CropBlock.randomTick}. Returns whether vanilla's
   * growth attempt should be skipped: after a mold infection, after a damaging
   * stress, or when the growth roll fails. Unprofiled crops return {@code false}
   * and grow as vanilla.
   */
  public static boolean onRandomTick(CropBlock crop, BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    Optional<CropProfile> profile = CropProfiles.get(level.registryAccess(), crop);

    if (profile.isEmpty()) {
      return false;
    }

    // One shelter reading is shared by the mold roll, the growth evaluation and the mulch check,
    // so all three judge the same surroundings.
    Shelter shelter = ShelterDetector.detect(level, pos);

    // A crop that just caught mold does not grow this tick.
    if (Mold.tryInfect(level, pos, shelter, random)) {
      return true;
    }

    GrowthCalculator.Growth growth = evaluate(level, pos, profile.get(), shelter);
    SoilData soil = SoilManager.get(level, pos.below());

    // Damaging stress never grows; it may knock the crop back a stage instead.
    if (growth.damaging()) {
      // The mulch check comes first, so a protected crop consumes no damage roll. Even when no
      // damage happens, the tick still skips vanilla growth.
      if (!protectedByMulch(level, pos, shelter, growth, soil)
          && random.nextFloat() < DAMAGE_CHANCE) {
        damage(crop, state, level, pos);
      }

      return true;
    }

    // The growth factor is scaled by the soil. For example, 0.8 × 0.5 gives 0.4, so vanilla growth
    // runs on 40% of ticks.
    float factor = growth.factor() * soilMultiplier(level, pos, profile.get(), soil);

    // nextFloat lies in [0, 1), so a factor of 1 or more never skips and a factor of 0 or less
    // always skips.
    return random.nextFloat() >= factor;
  }

  /**
   * Mulch insulates against frost: a mulched crop under frost stress takes no
   * damage while the sheltered air temperature stays at or above -5 degrees.
   */
  private static boolean protectedByMulch(
      ServerLevel level, BlockPos pos, Shelter shelter, GrowthCalculator.Growth growth, SoilData soil
  ) {
    if (growth.stress() != GrowthCalculator.Stress.FROST || soil.mulch() <= 0) {
      return false;
    }

    ClimateModel climate = SeasonManager.climate(level.getServer());
    float biome = level.getBiome(pos).value().getBaseTemperature();
    double now = shelter.adjust(
        climate.temperatureAt(biome, pos.getY(), SeasonManager.ticks(level.getServer()))
    );

    // This uses the current temperature, not the day's mean. At -5.0 exactly the crop is still
    // protected; at -5.1 it is not.
    return now >= SoilRules.MULCH_FROST_PROTECTION;
  }

  /**
   * Whether bonemeal should be refused here: true when a profiled crop's growth
   * factor is zero.
   */
  public static boolean blocksBonemeal(CropBlock crop, ServerLevel level, BlockPos pos) {
    // An unprofiled crop yields empty, which maps to false, so vanilla bonemeal is allowed. The
    // soil multiplier plays no part here.
    return growth(level, pos, crop)
        .map(growth -> growth.factor() <= 0f)
        .orElse(false);
  }

  /** Knocks a damaged crop back one stage; a crop already at its first breaks. */
  private static void damage(CropBlock crop, BlockState state, ServerLevel level, BlockPos pos) {
    int age = crop.getAge(state);

    if (age > 0) {
      // The state is replaced with age - 1 and only UPDATE_CLIENTS is sent, so neighbours get no
      // block-update flag.
      level.setBlock(pos, crop.getStateForAge(age - 1), Block.UPDATE_CLIENTS);
    } else {
      level.removeBlock(pos, false);
    }
  }

  /** The soil's growth multiplier for this crop, including its neighbourhood. */
  public static float soilMultiplier(ServerLevel level, BlockPos pos, CropProfile profile, SoilData soil) {
    return SoilRules.multiplier(soil, profile.family(), SoilManager.neighbourhood(level, pos, profile));
  }

}
