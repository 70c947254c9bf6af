/*
 * Runs a drying rack that holds one hanging stack in a DryingRackBlockEntity and advances it from
 * the measured local climate. Placing the rack starts a chain of block ticks every CHECK_INTERVAL
 * ticks. On each tick, if the entity reports a recipe, the rack measures MicroClimate and rain
 * over the block and hands them, with the elapsed interval, to the entity's update. Using an item
 * offers it to the entity. An empty-hand use takes the contents out, or sends an actionbar status
 * built from the same measure and raining helpers.
 */
package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.DryingRackBlockEntity;
import io.github.dralanex.regenerativeagriculture.greenhouse.MicroClimate;
import io.github.dralanex.regenerativeagriculture.processing.DryingRules;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Drying rack: hang a harvest and let the local micro-climate — temperature,
 * humidity and rain — dry it.
 *
 * Right-click with a drying-recipe input to hang it. Right-clicking a rack
 * that holds a drying batch shows an actionbar status readout;
 * shift-right-click, or right-clicking a rack without an active recipe,
 * takes the contents out. The {@code contents} blockstate tracks what's
 * hanging.
 */
public class DryingRackBlock extends Block implements EntityBlock {
    /**
     * Set only at placement; it picks which of the two thin collision shapes the rack uses.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Registered here with an EMPTY default but never changed in this class; the hanging stack is
     * tracked by the block entity.
     */
    public static final EnumProperty<Contents> CONTENTS = EnumProperty.create("contents", Contents.class);

    /** Game ticks between condition re-reads. */
    public static final int CHECK_INTERVAL = 100;

    /**
     * Coordinates are in sixteenths of a block: a full-width, full-height panel 6 pixels thick (z
     * 5 to 11), centred for racks facing north or south.
     */
    private static final VoxelShape SHAPE_NORTH_SOUTH = box(0, 0, 5, 16, 16, 11);
    /**
     * The same panel turned to run along z, for racks facing east or west.
     */
    private static final VoxelShape SHAPE_EAST_WEST = box(5, 0, 0, 11, 16, 16);

    /** What's currently hanging. */
    public enum Contents implements StringRepresentable {
        EMPTY, FRESH, DRY, SPOILED;

        @Override
        public String getSerializedName() {
            // Lowercase names ("empty", "fresh", "dry", "spoiled") are the blockstate values;
            // Locale.ROOT keeps the casing independent of the default locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public DryingRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(CONTENTS, Contents.EMPTY));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CONTENTS);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Face the placing player, so the hanging side is the front they see.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Axis Z means the facing is north or south.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? SHAPE_NORTH_SOUTH : SHAPE_EAST_WEST;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DryingRackBlockEntity(pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPistons) {
        // Starts the tick chain only when the rack is newly placed, so switching between the
        // rack's own states does not start a second chain.
        if (!oldState.is(this)) {
            level.scheduleTick(pos, this, CHECK_INTERVAL);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Racks without a recipe skip the climate read but still fall through to the reschedule
        // below.
        if (level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack && rack.recipe().isPresent()) {
            MicroClimate climate = measure(level, pos);
            rack.update(climate.temperature(), climate.humidity(), raining(level, pos), CHECK_INTERVAL);
        }
        // Reschedule unconditionally so an empty rack keeps polling and picks
        // conditions back up once the next batch hangs.
        level.scheduleTick(pos, this, CHECK_INTERVAL);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // When insert refuses the stack, TRY_WITH_EMPTY_HAND lets useWithoutItem run, so a held
        // non-recipe item can still take out or show status.
        if (level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack && rack.insert(stack)) {
            level.playSound(null, pos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // PASS on an empty rack leaves the interaction to other handlers.
        if (!(level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack) || rack.contents().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel) {
            // Sneaking, or a stack with no recipe, empties the rack into the player; otherwise
            // only the status is shown.
            if (player.isShiftKeyDown() || rack.recipe().isEmpty()) {
                give(player, level, pos, rack.takeOut());
                level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6F, 1.0F);
            } else if (player instanceof ServerPlayer serverPlayer) {
                // The true flag sends the message to the actionbar instead of chat.
                serverPlayer.sendSystemMessage(status(serverLevel, pos, rack), true);
            }
        }
        // Client: report success without mutating anything; the server takes
        // out and the inventory syncs back.
        return InteractionResult.SUCCESS;
    }

    /**
     * Builds the readout: hover name, progress as a percent (0.37 becomes 37), temperature via
     * SeasonText.celsius, rounded humidity and the drying rate to one decimal. At most one suffix
     * is added, in priority order: rain, then damp, then time left.
     */
    private static Component status(ServerLevel level, BlockPos pos, DryingRackBlockEntity rack) {
        MicroClimate climate = measure(level, pos);
        boolean raining = raining(level, pos);
        float rate = DryingRules.rate(climate.temperature(), climate.humidity(), raining);
        Optional<ProcessingRecipes.Drying> recipe = rack.recipe();
        MutableComponent status = Component.translatable(
                "block.regenerative_agriculture.drying_rack.status",
                rack.contents().getHoverName(),
                Math.round(rack.batch().progress() * 100),
                SeasonText.celsius(climate.temperature()),
                Math.round(climate.humidity()),
                String.format(Locale.ROOT, "%.1f", rate));
        if (raining) {
            status.append(Component.translatable("block.regenerative_agriculture.drying_rack.rain").withStyle(ChatFormatting.RED));
        } else if (DryingRules.damp(climate.humidity(), false)) {
            status.append(Component.translatable("block.regenerative_agriculture.drying_rack.damp").withStyle(ChatFormatting.RED));
        } else if (recipe.isPresent() && rate > 0) {
            // Hours left is the remaining fraction times recipe days times 24, divided by rate.
            // For example, progress 0.25, 2 days and rate 1.5 give 0.75 × 2 × 24 = 36, and 36 /
            // 1.5 = 24 hours. The rate > 0 guard keeps this from dividing by zero.
            double hours = (1 - rack.batch().progress()) * recipe.get().days() * 24 / rate;
            status.append(Component.translatable("block.regenerative_agriculture.drying_rack.eta", Math.round(hours))
                    .withStyle(ChatFormatting.GRAY));
        }
        return status;
    }

    private static MicroClimate measure(ServerLevel level, BlockPos pos) {
        // Combines the position with the server-wide season climate and tick count.
        return MicroClimate.measure(level, pos,
                SeasonManager.climate(level.getServer()), SeasonManager.ticks(level.getServer()));
    }

    private static boolean raining(ServerLevel level, BlockPos pos) {
        // Rain is tested on the open cell above, not on the cell the rack itself fills.
        return level.isRainingAt(pos.above());
    }

    /**
     * Inventory first, world drop when full.
     */
    static void give(Player player, Level level, BlockPos pos, ItemStack stack) {
        // add returns false when the stack did not fully fit; what is left over is dropped at the
        // rack, and an empty remainder is not dropped.
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            popResource(level, pos, stack);
        }
    }
}
