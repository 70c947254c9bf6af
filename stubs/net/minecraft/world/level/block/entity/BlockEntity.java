// Stand-in for Minecraft's BlockEntity: the extra data and logic held at one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    /** Marks the entity for saving; the stand-in saves nothing, so only the state is refreshed. */
    public void setChanged() {
        if (level != null) {
            blockState = level.getBlockState(worldPosition);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }

    /** Reads the entity's own saved values; the base holds none. */
    protected void loadAdditional(net.minecraft.world.level.storage.ValueInput input) {}

    /** Writes the entity's own values for saving; the base holds none. */
    protected void saveAdditional(net.minecraft.world.level.storage.ValueOutput output) {}

    /** Loads saved values into this entity. */
    public final void loadCustomOnly(net.minecraft.world.level.storage.ValueInput input) {
        loadAdditional(input);
    }

    /** The entity's own values, without its id and position. */
    public final net.minecraft.nbt.CompoundTag saveWithoutMetadata(net.minecraft.core.HolderLookup.Provider registries) {
        net.minecraft.world.level.storage.TagValueOutput output =
                new net.minecraft.world.level.storage.TagValueOutput(new net.minecraft.nbt.CompoundTag());
        saveAdditional(output);
        return output.buildResult();
    }

    /** The packet that sends this entity's data to clients when it changes; none by default. */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener>
            getUpdatePacket() {
        return null;
    }

    /** The data sent to clients with the chunk; empty by default. */
    public net.minecraft.nbt.CompoundTag getUpdateTag(net.minecraft.core.HolderLookup.Provider registries) {
        return new net.minecraft.nbt.CompoundTag();
    }
}
