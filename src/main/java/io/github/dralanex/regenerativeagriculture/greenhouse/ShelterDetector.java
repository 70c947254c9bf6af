package io.github.dralanex.regenerativeagriculture.greenhouse;

import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Measures a plant's shelter by inspecting its real surroundings.
 */
public final class ShelterDetector {

    private static final int ROOF_RANGE = 12;
    private static final int WALL_RANGE = 8;
    private static final int HEATER_RANGE = 4;
    /** A grow light's reach: two blocks horizontally, five blocks up. */
    private static final int LIGHT_RANGE_XZ = 2;
    private static final int LIGHT_RANGE_UP = 5;
    /** Horizontal radius of the area in which extractors and plants are counted. */
    private static final int EXTRACTOR_RANGE = 8;
    private static final int EXTRACTOR_BELOW = 2;
    private static final int EXTRACTOR_ABOVE = 5;
    /** Maximum length of a ventilation shaft in blocks. */
    private static final int MAX_SHAFT = 96;

    private ShelterDetector() {
    }

    /**
     * Order matters: a glass roof rules out a grow room, and a roof without walls is still open
     * air.
     */
    public static Shelter detect(Level level, BlockPos crop) {
        var beneathRoof = hasGlassRoof(level, crop);
        // An underground plant with a grow light and no glass roof is in a grow room.
        if (!beneathRoof && isUnderground(level, crop) && hasGrowLight(level, crop)) {
            var ventilation = ventilation(level, crop);
            return ventilation.extractors() > 0 ? new Shelter(Shelter.Type.GROW_ROOM, false, ventilation)
                    : new Shelter(Shelter.Type.GROW_ROOM_UNVENTILATED, false, ventilation);
        }
        if (!beneathRoof || !hasWalls(level, crop)) {
            return Shelter.OPEN;
        }
        // Overheated greenhouses skip heater and ventilation detection, so they always read
        // unheated with no extractors.
        if (level.getBiome(crop).is(ModTags.GREENHOUSE_OVERHEATS)) {
            return Shelter.of(Shelter.Type.GREENHOUSE_OVERHEATED);
        }
        return new Shelter(Shelter.Type.GREENHOUSE, hasHeater(level, crop), ventilation(level, crop));
    }

    /** The first block above, skipping air and grow lights, within {@link #ROOF_RANGE} must be greenhouse glass. */
    private static boolean hasGlassRoof(Level level, BlockPos crop) {
        var pos = crop.mutable();
        for (int i = 0; i < ROOF_RANGE; i++) {
            // Moving before reading skips the crop's own block, so the scan covers the 12 blocks
            // above it.
            var state = level.getBlockState(pos.move(Direction.UP));
            // Air and grow lights are passed through. Any other block ends the search, and the
            // roof counts only if that block is glass.
            if (state.isAir() || state.is(ModBlocks.GROW_LIGHT)) {
                continue;
            }
            return state.is(ModTags.GREENHOUSE_GLASS);
        }
        return false;
    }

    /** A wall in every cardinal direction, at crop height or one block above. */
    private static boolean hasWalls(Level level, BlockPos crop) {
        for (var direction : Direction.Plane.HORIZONTAL) {
            // A single direction without a wall at either height makes the plant open.
            if (!hasWall(level, crop, direction) && !hasWall(level, crop.above(), direction)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasWall(Level level, BlockPos from, Direction direction) {
        var pos = from.mutable();
        for (int i = 0; i < WALL_RANGE; i++) {
            var state = level.getBlockState(pos.move(direction));
            // Replaceable blocks don't count as a wall.
            if (!state.isAir() && !state.canBeReplaced()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasHeater(Level level, BlockPos crop) {
        // A 9×4×9 box, from one block below the crop to two above.
        for (var pos : BlockPos.betweenClosed(crop.offset(-HEATER_RANGE, -1, -HEATER_RANGE),
                crop.offset(HEATER_RANGE, 2, HEATER_RANGE))) {
            if (level.getBlockState(pos).is(ModTags.HEAT_SOURCES)) {
                return true;
            }
        }
        return false;
    }

    /** Underground: some non-air block lies above the crop in its column. */
    public static boolean isUnderground(Level level, BlockPos crop) {
        // WORLD_SURFACE counts any non-air block, so leaves or any overhang above the crop also
        // make it underground.
        return crop.getY() + 1 < level.getHeight(Heightmap.Types.WORLD_SURFACE, crop.getX(), crop.getZ());
    }

    /** A grow light in the light range of the plant. */
    public static boolean hasGrowLight(Level level, BlockPos crop) {
        // A 5×5×5 box starting one block above the crop.
        for (var pos : BlockPos.betweenClosed(crop.offset(-LIGHT_RANGE_XZ, 1, -LIGHT_RANGE_XZ),
                crop.offset(LIGHT_RANGE_XZ, LIGHT_RANGE_UP, LIGHT_RANGE_XZ))) {
            if (level.getBlockState(pos).is(ModBlocks.GROW_LIGHT)) {
                return true;
            }
        }
        return false;
    }

    private static Shelter.Ventilation ventilation(Level level, BlockPos crop) {
        int extractors = 0, plants = 0;
        // A 17×8×17 box. The crop counts itself, and walls don't limit the area.
        for (var pos : BlockPos.betweenClosed(crop.offset(-EXTRACTOR_RANGE, -EXTRACTOR_BELOW, -EXTRACTOR_RANGE),
                crop.offset(EXTRACTOR_RANGE, EXTRACTOR_ABOVE, EXTRACTOR_RANGE))) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof CropBlock) {
                plants++;
            // Only extractors with a vent shaft count.
            } else if (state.is(ModBlocks.EXTRACTOR) && hasVentShaft(level, pos)) {
                extractors++;
            }
        }
        return new Shelter.Ventilation(extractors, plants);
    }

    /** An extractor works only if nothing but air or vent-passable blocks lies between it and the surface. */
    public static boolean hasVentShaft(Level level, BlockPos extractor) {
        // The first y above the column's topmost non-air block.
        var sky = level.getHeight(Heightmap.Types.WORLD_SURFACE, extractor.getX(), extractor.getZ());
        var pos = extractor.mutable();
        for (int i = 0; i < MAX_SHAFT; i++) {
            pos.move(Direction.UP);
            // Nothing non-air lies at or above this height, so the shaft reaches the surface.
            if (pos.getY() >= sky) {
                return true;
            }
            var state = level.getBlockState(pos);
            if (state.isAir() || state.is(ModTags.VENT_PASSABLE)) {
                continue;
            }
            return false;
        }
        // A shaft longer than MAX_SHAFT blocks fails, even if it is open.
        return false;
    }
}
