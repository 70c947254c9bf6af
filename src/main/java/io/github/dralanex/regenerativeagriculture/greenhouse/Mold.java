package io.github.dralanex.regenerativeagriculture.greenhouse;

import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;

/**
 * Mold: in a humid, enclosed growing space, crops can sicken and become
 * {@link ModBlocks#MOLDY_CROP moldy}.
 */
public final class Mold {

    /** Relative humidity (%) above which enclosed crops are at risk. */
    public static final double HUMIDITY = 85;

    private static final float INFECT_CHANCE = 0.05f;
    private static final float SPREAD_CHANCE = 0.3f;

    private Mold() {
    }

    /** Requires an enclosed space and humidity above {@link #HUMIDITY}. */
    public static boolean atRisk(Shelter shelter, double humidity) {
        return shelter.enclosed() && humidity > HUMIDITY;
    }

    /** Maybe molds a crop; true if it did. */
    public static boolean tryInfect(ServerLevel level, BlockPos pos, Shelter shelter, RandomSource random) {
        // The 5% roll comes first, which skips the costly shelter and humidity work on most calls.
        if (random.nextFloat() >= INFECT_CHANCE || !atRisk(shelter, humidity(level, pos, shelter))) {
            return false;
        }
        // The crop is replaced outright, and its growth stage is lost.
        level.setBlock(pos, ModBlocks.MOLDY_CROP.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    /** Occasionally spreads from a moldy crop to a neighbouring one in a humid shelter. */
    public static void spread(ServerLevel level, BlockPos pos, RandomSource random) {
        // 30% chance per call.
        if (random.nextFloat() >= SPREAD_CHANCE) {
            return;
        }
        // Only one random horizontal neighbour is tried, never up or down.
        var neighbor = pos.relative(Direction.Plane.HORIZONTAL.getRandomDirection(random));
        if (level.getBlockState(neighbor).getBlock() instanceof CropBlock) {
            // The risk is judged at the neighbour, so mold never spreads into a crop that is not
            // itself at risk.
            var shelter = ShelterDetector.detect(level, neighbor);
            if (atRisk(shelter, humidity(level, neighbor, shelter))) {
                level.setBlock(neighbor, ModBlocks.MOLDY_CROP.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Uses the server-wide season clock and climate, not the level's own time.
     */
    private static double humidity(ServerLevel level, BlockPos pos, Shelter shelter) {
        return MicroClimate.humidity(level, pos, SeasonManager.climate(level.getServer()),
                SeasonManager.ticks(level.getServer()), shelter);
    }
}
