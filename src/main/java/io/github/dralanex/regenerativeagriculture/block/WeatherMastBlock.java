/*
 * Keeps a two-block mast standing on a weather station and ties the three blocks' lifetimes
 * together. The PART state selects each half's shape and gives only the upper half a block entity.
 * updateShape turns a half into air when the neighbour it depends on is gone, so losing the
 * station or one half removes the whole mast. Breaking either half by hand also removes the
 * station, found through station(). Using either half sends the station's position to the client
 * to open its screen.
 */
package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.WeatherMastBlockEntity;
import io.github.dralanex.regenerativeagriculture.network.OpenWeatherStationPayload;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;

import java.util.Locale;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A two-block mast standing on a weather station (the {@code part}
 * blockstate picks lower/upper geometry). Each half breaks when its partner
 * or, for the lower half, the station below goes away; breaking the mast
 * also breaks the station. Right-clicking either half opens the station.
 */
public class WeatherMastBlock extends Block implements EntityBlock {
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    /**
     * The lower half is a 2-pixel central pole of full height plus a side box.
     */
    private static final VoxelShape LOWER_SHAPE = Shapes.or(
            box(7, 0, 7, 9, 16, 9),
            box(9, 5, 6, 14, 11, 10));
    /**
     * The upper half is a shorter pole, a box toward the north side and a wide cap.
     */
    private static final VoxelShape UPPER_SHAPE = Shapes.or(
            box(7, 0, 7, 9, 13, 9),
            box(4, 2, 0, 12, 8, 7),
            box(3, 12, 3, 13, 15, 13));

    /** Which half of the mast this block is. */
    public enum Part implements StringRepresentable {
        LOWER, UPPER;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public WeatherMastBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(PART, Part.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(PART) == Part.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    /** Only the upper half carries a block entity. */
    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The lower half returns null and has no block entity.
        return state.getValue(PART) == Part.UPPER
                ? new WeatherMastBlockEntity(pos, state) : null;
    }

    /** Where the station lives: directly below the lower half. */
    public static BlockPos station(BlockPos pos, BlockState state) {
        // Relies on the mast being intact: an upper half at y 70 looks for the station at y 68.
        return pos.below(state.getValue(PART) == Part.LOWER ? 1 : 2);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighborPos,
                                     BlockState neighbor, RandomSource random) {
        // The lower half needs the station below it and an UPPER half above it, while the upper
        // half only checks for a LOWER half below it. All other sides always pass.
        boolean ok = switch (state.getValue(PART)) {
            case LOWER -> direction == Direction.DOWN
                    ? neighbor.is(ModBlocks.WEATHER_STATION)
                    : direction != Direction.UP || neighbor.is(this) && neighbor.getValue(PART) == Part.UPPER;
            case UPPER -> direction != Direction.DOWN
                    || neighbor.is(this) && neighbor.getValue(PART) == Part.LOWER;
        };
        // Air here fires a shape update on the partner, which then fails its own check, so both
        // halves go together.
        return ok ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        BlockPos station = station(pos, state);
        // Only on the server, and only if the station is still below.
        if (!level.isClientSide() && level.getBlockState(station).is(ModBlocks.WEATHER_STATION)) {
            if (player.getAbilities().instabuild) {
                // Creative: remove the station without drops.
                level.setBlock(station, Blocks.AIR.defaultBlockState(),
                        Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
            } else {
                // Breaks the station with drops and credits the player who broke it.
                level.destroyBlock(station, true, player);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(ModBlocks.WEATHER_STATION); // middle-click picks the station, not the mast
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client also returns SUCCESS but sends nothing; only the server sends the payload.
        if (player instanceof ServerPlayer serverPlayer) {
            // Open the screen of the station below, whichever half was clicked.
            ServerPlayNetworking.send(serverPlayer,
                    new OpenWeatherStationPayload(station(pos, state)));
        }
        return InteractionResult.SUCCESS;
    }
}
