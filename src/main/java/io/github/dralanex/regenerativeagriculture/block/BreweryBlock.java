package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.BrewKettleBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.BreweryBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.MashTunBlockEntity;
import io.github.dralanex.regenerativeagriculture.brewing.BrewStage;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * One of the three brewery vessels: mash tun, brew kettle or fermenter. They share this block and
 * differ only in the block entity each one makes, which does the vessel's work. The {@code stage}
 * blockstate picks the model from the vessel's contents.
 *
 * <p>Right-clicking with an item hands it to the vessel; an item the vessel does not take keeps its
 * own use (the hydrometer reads a fermenter), and an empty hand shows the vessel's status on the
 * action bar.
 */
public class BreweryBlock extends Block implements EntityBlock {
    public static final EnumProperty<BrewStage> STAGE = EnumProperty.create("stage", BrewStage.class);
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Game ticks between two serverTick calls; the vessels count their work in these steps. */
    public static final int TICK_INTERVAL = 20;

    private final BiFunction<BlockPos, BlockState, ? extends BreweryBlockEntity> entityFactory;

    public BreweryBlock(BlockBehaviour.Properties properties,
                        BiFunction<BlockPos, BlockState, ? extends BreweryBlockEntity> entityFactory) {
        super(properties);
        this.entityFactory = entityFactory;
        registerDefaultState(stateDefinition.any()
                .setValue(STAGE, BrewStage.EMPTY)
                .setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE, FACING);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Face the placing player, so the vessel's front is the side they see.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return entityFactory.apply(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                          BlockEntityType<T> type) {
        // The vessels only work on the server.
        if (level.isClientSide()) return null;
        return (tickLevel, pos, tickState, entity) -> {
            // Game time keeps every vessel on the same beat, once every TICK_INTERVAL ticks.
            if (entity instanceof BreweryBlockEntity vessel && tickLevel instanceof ServerLevel serverLevel
                    && serverLevel.getGameTime() % TICK_INTERVAL == 0) {
                vessel.serverTick(serverLevel);
                // Now and then a working kettle is heard boiling, and a working fermenter bubbling.
                if (!(vessel instanceof MashTunBlockEntity) && serverLevel.getRandom().nextInt(3) == 0
                        && serverLevel.getBlockState(pos).getValue(STAGE) == BrewStage.WORKING) {
                    SoundEvent sound = (vessel instanceof BrewKettleBlockEntity ? ModSounds.KETTLE_BOIL : ModSounds.FERMENTER_BUBBLE).value();
                    serverLevel.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            }
        };
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof BreweryBlockEntity vessel)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client only reports success for a click it cannot judge; the server decides.
        if (level.isClientSide()) {
            return stack.isEmpty() ? InteractionResult.TRY_WITH_EMPTY_HAND : InteractionResult.SUCCESS;
        }
        InteractionResult result = vessel.use(stack, player);
        if (result != InteractionResult.PASS) {
            return result;
        }
        // An empty hand goes on to useWithoutItem, which shows the status. Any other item the
        // vessel does not take passes, so the item's own use runs: the hydrometer reads a
        // fermenter that way.
        return stack.isEmpty() ? InteractionResult.TRY_WITH_EMPTY_HAND : InteractionResult.PASS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof BreweryBlockEntity vessel)) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The true flag sends the text to the action bar instead of chat.
            serverPlayer.sendSystemMessage(vessel.status(), true);
        }
        return InteractionResult.SUCCESS;
    }
}
