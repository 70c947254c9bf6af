// Stand-in for Minecraft's LeavesBlock: leaves that know their distance to a log and decay when too far from one.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    /** Leaves this many steps (or more) from a log decay. */
    public static final int DECAY_DISTANCE = 7;
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    /** Placed by a player: never decays. */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;

    protected final AmbientLeavesBlockSoundPlayer ambientSound;

    /**
     * There is no placement handling here, while the game marks leaves a player places as
     * persistent and works out their distance at once.
     */
    public LeavesBlock(AmbientLeavesBlockSoundPlayer ambientSound, BlockBehaviour.Properties properties) {
        super(properties);
        this.ambientSound = ambientSound;
        registerDefaultState(defaultBlockState().setValue(DISTANCE, DECAY_DISTANCE).setValue(PERSISTENT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only these two states exist here, while the game's leaves can also be waterlogged.
        builder.add(DISTANCE, PERSISTENT);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return decaying(state);
    }

    /** Decaying leaves vanish. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (decaying(state)) {
            // Removed with no drops, while the game drops the leaves' loot first.
            level.removeBlock(pos, false);
        }
    }

    protected boolean decaying(BlockState state) {
        return !state.getValue(PERSISTENT) && state.getValue(DISTANCE) == DECAY_DISTANCE;
    }

    /** The distance is worked out again a tick after a neighbour changed. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, updateDistance(state, level, pos), Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess,
            BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        int distance = distanceAt(neighborState) + 1;
        if (distance != 1 || state.getValue(DISTANCE) != distance) {
            scheduledTickAccess.scheduleTick(pos, this, 1);
        }
        return state;
    }

    /** One more than the nearest neighbour's distance: logs count 0, other blocks the decay distance. */
    private static BlockState updateDistance(BlockState state, LevelReader level, BlockPos pos) {
        int distance = DECAY_DISTANCE;
        for (Direction side : Direction.values()) {
            distance = Math.min(distance, distanceAt(level.getBlockState(pos.relative(side))) + 1);
            if (distance == 1) {
                break;
            }
        }
        return state.setValue(DISTANCE, distance);
    }

    private static int distanceAt(BlockState neighbor) {
        if (neighbor.is(BlockTags.LOGS)) {
            return 0;
        }
        return neighbor.getBlock() instanceof LeavesBlock ? neighbor.getValue(DISTANCE) : DECAY_DISTANCE;
    }
}
