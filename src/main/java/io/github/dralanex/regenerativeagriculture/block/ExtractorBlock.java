package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.greenhouse.ShelterDetector;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jspecify.annotations.Nullable;

/**
 * An extractor fan for greenhouses and grow rooms. It only moves air through an open shaft up to
 * the surface; the {@code active} blockstate shows whether it has one, and switches the side
 * texture. Shelter detection checks the shaft itself, so the state is only what players see.
 */
public class ExtractorBlock extends Block {
    /** Whether the extractor has an open vent shaft to the surface. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * Game ticks between shaft checks. The shaft can be closed anywhere up its column, far beyond
     * the neighbours that would send an update, so the extractor polls.
     */
    public static final int CHECK_INTERVAL = 20;

    public ExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Start with the right look instead of waiting for the first check.
        return defaultBlockState().setValue(ACTIVE,
                ShelterDetector.hasVentShaft(context.getLevel(), context.getClickedPos()));
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPistons) {
        // Only a fresh placement starts the polling chain. ACTIVE switching on an existing
        // extractor keeps the chain that tick() already reschedules.
        if (!oldState.is(this)) {
            level.scheduleTick(pos, this, CHECK_INTERVAL);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean open = ShelterDetector.hasVentShaft(level, pos);
        // Written only when the shaft changed, so an unchanged extractor causes no block update.
        if (open != state.getValue(ACTIVE)) {
            level.setBlock(pos, state.setValue(ACTIVE, open), Block.UPDATE_ALL);
        }
        level.scheduleTick(pos, this, CHECK_INTERVAL);
    }
}
