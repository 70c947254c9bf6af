package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The upper half of the weather mast. It holds no saved data, only the anemometer rotor's phase,
 * which the renderer advances frame by frame so each mast spins on its own.
 */
public class WeatherMastBlockEntity extends BlockEntity {
    /**
     * Game time, with the partial tick, of the last frame that drew the rotor. Below 0 until the
     * first frame, so that frame does not advance the rotor.
     */
    public double rotorTime = -1;
    /** Rotor angle in degrees, kept within 0 to 360. */
    public float rotorAngle;

    public WeatherMastBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WEATHER_MAST, pos, state);
    }
}
