package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.WormBinBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * A worm bin. Earthworms and compostables go in with a right-click; an empty-handed click takes
 * out the humus, or a worm when sneaking, or shows the status. The {@code worms} and {@code ready}
 * blockstates pick the top texture.
 */
public class WormBinBlock extends Block implements EntityBlock {
    /** The bin holds at least one worm. */
    public static final BooleanProperty WORMS = BooleanProperty.create("worms");
    /** Humus is waiting to be taken out. */
    public static final BooleanProperty READY = BooleanProperty.create("ready");

    public WormBinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WORMS, false).setValue(READY, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WORMS, READY);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WormBinBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                          BlockEntityType<T> type) {
        // The worms only work on the server, one step every game tick.
        if (level.isClientSide()) return null;
        return (tickLevel, pos, tickState, entity) -> {
            if (entity instanceof WormBinBlockEntity bin && tickLevel instanceof ServerLevel serverLevel) {
                bin.serverTick(serverLevel);
            }
        };
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof WormBinBlockEntity bin)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client only reports success; on the server every click ends in use or takeOut.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        InteractionResult result = bin.use(stack, player);
        // An item the bin does not take goes on to useWithoutItem, like an empty hand.
        return result == InteractionResult.PASS ? InteractionResult.TRY_WITH_EMPTY_HAND : result;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof WormBinBlockEntity bin)) {
            return InteractionResult.PASS;
        }
        // Humus, a worm or the status: takeOut decides, on the server only.
        if (!level.isClientSide()) {
            bin.takeOut(player);
        }
        return InteractionResult.SUCCESS;
    }
}
