package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.ChickenCoopBlockEntity;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * A chicken coop. Straw mulch beds it; an empty-handed click collects the eggs, then cleans out a
 * dirty floor, or shows the status. The {@code bedding} and {@code eggs} blockstates pick the
 * model.
 */
public class ChickenCoopBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Bedding> BEDDING = EnumProperty.create("bedding", Bedding.class);
    /** Eggs are waiting to be collected. */
    public static final BooleanProperty EGGS = BooleanProperty.create("eggs");

    /** The state of the coop's floor. */
    public enum Bedding implements StringRepresentable {
        /**
         * Blockstate values and model names are these names in lower case, for example
         * "chicken_coop_dirty". Renaming a constant changes them.
         */
        NONE, CLEAN, DIRTY;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public ChickenCoopBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(BEDDING, Bedding.NONE)
                .setValue(EGGS, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, BEDDING, EGGS);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Face the placing player, so the coop's opening is the side they see.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChickenCoopBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof ChickenCoopBlockEntity coop)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client only reports success; on the server every click ends in use or takeOut.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        InteractionResult result = coop.use(stack, player);
        // Anything but straw mulch goes on to useWithoutItem, like an empty hand.
        return result == InteractionResult.PASS ? InteractionResult.TRY_WITH_EMPTY_HAND : result;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof ChickenCoopBlockEntity coop)) {
            return InteractionResult.PASS;
        }
        // Eggs, manure or the status: takeOut decides, on the server only.
        if (!level.isClientSide()) {
            coop.takeOut(player);
        }
        return InteractionResult.SUCCESS;
    }
}
