/*
 * Shared base for brewery vessels. Subclasses supply serverTick, use, status and stage, and call
 * changed after any mutation. changed marks the data as changed and, on the server, brings the
 * block's STAGE property in line with stage(). sound and consume are small helpers for item
 * interactions.
 */
package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.block.BreweryBlock;
import io.github.dralanex.regenerativeagriculture.brewing.BrewStage;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Common base for brewery vessel block entities. Only the server updates the block state. */
public abstract class BreweryBlockEntity extends BlockEntity {
    protected BreweryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract void serverTick(ServerLevel level);

    /** What this vessel should do when clicked with an item. */
    public abstract InteractionResult use(ItemStack stack, Player player);

    /** Human-readable progress line for onlookers. */
    public abstract Component status();

    /** Which model the vessel should render, derived from its contents. */
    protected abstract BrewStage stage();

    /**
     * Marks the data as changed on both sides. It writes the block state only on the server, only
     * if the state has a STAGE property, and only when that property differs from stage(), so
     * unchanged calls cause no block update. UPDATE_CLIENTS sends the new model to clients, and
     * UPDATE_NEIGHBORS notifies adjacent blocks.
     */
    protected void changed() {
        setChanged();
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        if (!state.hasProperty(BreweryBlock.STAGE) || state.getValue(BreweryBlock.STAGE) == stage()) return;
        level.setBlock(worldPosition, state.setValue(BreweryBlock.STAGE, stage()), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
    }

    protected void sound(SoundEvent sound) {
        // Passing a null player means the sound is not excluded for any player, the acting one
        // included.
        if (level != null) level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    protected static void consume(ItemStack stack, Player player, int count) {
        // Creative-mode (instabuild) players keep their items.
        if (!player.getAbilities().instabuild) stack.shrink(count);
    }
}
