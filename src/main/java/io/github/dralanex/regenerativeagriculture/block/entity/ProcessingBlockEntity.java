package io.github.dralanex.regenerativeagriculture.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Common base for one-slot processing blocks (drying rack, curing jar). The slot holds one stack;
 * subclasses decide what they accept, when a batch may still be topped up, and how the block state
 * shows the contents. The contents are synced to clients so the renderer can show them.
 */
public abstract class ProcessingBlockEntity extends BlockEntity {
    /** What the block holds; empty when nothing is in it. */
    protected ItemStack contents = ItemStack.EMPTY;

    protected ProcessingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack contents() {
        return contents;
    }

    /**
     * Takes an accepted stack: the whole stack into an empty block, starting a new batch, or as
     * much as fits onto the same item while the batch can still be topped up. The given stack
     * shrinks by what was taken. Returns true only when something was taken.
     */
    public boolean insert(ItemStack stack) {
        if (stack.isEmpty() || !accepts(stack)) return false;
        if (contents.isEmpty()) {
            // split moves the whole count into the block and leaves the held stack empty.
            contents = stack.split(stack.getCount());
            startBatch();
            changed();
            return true;
        }
        // Only the same item with the same components tops up; a full slot takes nothing.
        if (!ItemStack.isSameItemSameComponents(contents, stack) || !canTopUp()) return false;
        int moved = Math.min(stack.getCount(), contents.getMaxStackSize() - contents.getCount());
        if (moved <= 0) return false;
        contents.grow(moved);
        stack.shrink(moved);
        changed();
        return true;
    }

    /** Empties the block and hands back what it held (empty when it held nothing). */
    public ItemStack takeOut() {
        ItemStack taken = contents;
        contents = ItemStack.EMPTY;
        changed();
        return taken;
    }

    /** Whether this stack can start a batch here. */
    protected abstract boolean accepts(ItemStack stack);

    /** Whether the current batch may still take more of the same item. */
    protected abstract boolean canTopUp();

    /** Resets the batch state for freshly inserted contents. */
    protected abstract void startBatch();

    /** The block state that shows the current contents, given the state standing now. */
    protected abstract BlockState visualState(BlockState state);

    /**
     * Marks the entity for saving, and on the server writes the block state that shows the
     * contents and sends the new contents to clients.
     */
    protected void changed() {
        setChanged();
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        BlockState shown = visualState(state);
        // Block states are shared instances, so an unchanged look skips the write.
        if (shown != state) {
            level.setBlock(worldPosition, shown, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
        level.sendBlockUpdated(worldPosition, state, shown, Block.UPDATE_CLIENTS);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client needs the contents, and the subclass's batch data does no harm.
        return saveWithoutMetadata(registries);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key means an empty block.
        contents = input.read("contents", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // The item codec refuses empty stacks, so an empty block leaves the key out.
        if (!contents.isEmpty()) output.store("contents", ItemStack.CODEC, contents);
    }
}
