package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A compost bin. It fills like a composter: each compostable item has a chance, by its compostable
 * tier, to add a layer. Seven layers settle into finished compost a second later, and an
 * empty-handed click on the finished bin takes the compost out. The {@code level} blockstate, the
 * composter's own, picks the contents model.
 */
public class CompostBinBlock extends Block {
    public static final IntegerProperty LEVEL = ComposterBlock.LEVEL;
    /** The last layer that compostables can add. */
    public static final int FULL = 7;
    /** Finished compost, waiting to be taken out. */
    public static final int READY = 8;
    /** Game ticks a full bin takes to turn into finished compost. */
    public static final int SETTLE_TICKS = 20;

    public CompostBinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        int layers = state.getValue(LEVEL);
        Compostable compostable = stack.get(DataComponents.COMPOSTABLE);
        // A full or finished bin, or an item that does not compost, goes on to useWithoutItem.
        if (compostable == null || layers >= FULL) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client only reports success; the server rolls the chance.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The item is used up whether or not it adds a layer, as in a composter.
        boolean added = level.getRandom().nextFloat() < chance(compostable);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        if (added) {
            level.setBlock(pos, state.setValue(LEVEL, layers + 1), Block.UPDATE_ALL);
            // The seventh layer starts the settling into finished compost.
            if (layers + 1 == FULL) {
                level.scheduleTick(pos, this, SETTLE_TICKS);
            }
        }
        level.playSound(null, pos, added ? SoundEvents.COMPOSTER_FILL_SUCCESS : SoundEvents.COMPOSTER_FILL,
                SoundSource.BLOCKS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Only a finished bin has anything to take out.
        if (state.getValue(LEVEL) != READY) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            ModItems.give(player, new ItemStack(ModItems.COMPOST));
            level.setBlock(pos, state.setValue(LEVEL, 0), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.COMPOSTER_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only a bin still full when the settling ends turns finished.
        if (state.getValue(LEVEL) == FULL) {
            level.setBlock(pos, state.setValue(LEVEL, READY), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.COMPOSTER_READY, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * The chance that one item adds a layer, from the compostable tier it names: the path of its
     * "compostable/&lt;tier&gt;" key. An unknown tier composts half the time.
     */
    static float chance(Compostable compostable) {
        String path = compostable.chance().identifier().getPath();
        return switch (path.substring(path.indexOf('/') + 1)) {
            case "low" -> 0.3F;
            case "medium" -> 0.5F;
            case "high" -> 0.65F;
            default -> 0.5F;
        };
    }
}
