// Stand-in for Minecraft's LootContext: what a loot roll knows: its level, random source and the block broken, if any.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final @Nullable BlockState blockState;

    public LootContext(ServerLevel level, RandomSource random, @Nullable BlockState blockState) {
        this.level = level;
        this.random = random;
        this.blockState = blockState;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The broken block's state, or null for a roll that breaks no block. */
    public @Nullable BlockState getBlockState() {
        return blockState;
    }
}
