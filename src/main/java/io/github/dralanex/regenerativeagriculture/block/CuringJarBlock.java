/*
 * A small jar block that pairs with a CuringJarBlockEntity holding one portion. Using an item on
 * it hands the stack to the entity's insert. With an empty hand, the server either gives the
 * contents back, when the player sneaks or the contents have no curing recipe, or shows a status
 * line in the action bar. The status reports days cured, star quality and the time to the next
 * star. The FILLED property is declared here with false as its default.
 */
package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.block.entity.CuringJarBlockEntity;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.processing.Quality;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Holds one portion being cured. */
public class CuringJarBlock extends Block implements EntityBlock {

    public static final BooleanProperty FILLED = BooleanProperty.create("filled");

    /**
     * In sixteenths of a block: 8 wide, 12 tall and 8 deep, centred on the block.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 12, 12);

    public CuringJarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FILLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILLED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CuringJarBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // When insert turns the stack down, TRY_WITH_EMPTY_HAND lets the game fall through to
        // useWithoutItem.
        if (level.getBlockEntity(pos) instanceof CuringJarBlockEntity jar && jar.insert(stack)) {
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 0.8F);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // PASS when there is no jar entity here or it holds nothing, so other interactions can
        // still happen.
        if (!(level.getBlockEntity(pos) instanceof CuringJarBlockEntity jar) || jar.contents().isEmpty()) {
            return InteractionResult.PASS;
        }
        // The client reports success only; the server does the real work below.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // One game-time reading is used for both takeOut and the status line, so both see the same
        // moment.
        long now = level.getGameTime();
        // Contents with no curing recipe can only be taken out, and that also keeps status from
        // running without a recipe.
        if (player.isShiftKeyDown() || jar.recipe().isEmpty()) {
            DryingRackBlock.give(player, level, pos, jar.takeOut(now));
            level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else if (player instanceof ServerPlayer serverPlayer) {
            // true sends the message to the action bar, not the chat.
            serverPlayer.sendSystemMessage(status(jar, now), true);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * What is curing, how long it has cured, its quality now and the time to the next
     * star, read off the recipe's quality days.
     */
    private static Component status(CuringJarBlockEntity jar, long now) {
        // A recipe is always present here, because useWithoutItem only calls status when
        // jar.recipe() is not empty.
        ProcessingRecipes.Curing recipe = jar.recipe().orElseThrow();
        double days = jar.daysCured(now);
        int quality = jar.quality(now);
        // Locale.ROOT keeps a decimal point in the day count whatever the player's locale.
        MutableComponent text = Component.translatable(
                "block.regenerative_agriculture.curing_jar.status",
                jar.contents().getHoverName(), String.format(Locale.ROOT, "%.1f", days));
        text.append(" · ").append(Quality.stars(quality));
        // At the top quality no further star exists, so the countdown is left out.
        if (quality < Quality.MAX) {
            // qualityDays[quality] is the day total that earns the next star; for example, 4.0
            // days needed with 2.5 cured shows 1.5 left.
            double left = recipe.qualityDays()[quality] - days;
            text.append(Component.translatable(
                            "block.regenerative_agriculture.curing_jar.next",
                            String.format(Locale.ROOT, "%.1f", left))
                    .withStyle(ChatFormatting.GRAY));
        }
        // The take-out hint is always added at the end, in dark grey.
        return text.append(Component.translatable("block.regenerative_agriculture.curing_jar.take")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
