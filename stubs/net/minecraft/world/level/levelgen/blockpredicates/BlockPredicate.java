// Stand-in for Minecraft's BlockPredicate: a test on the block at a placement position, held as data.
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockPredicate {
    /** Holds where the block is air. */
    BlockPredicate ONLY_IN_AIR_PREDICATE = new MatchingBlocks(List.of(Blocks.AIR));

    static BlockPredicate allOf(BlockPredicate... predicates) {
        return new AllOf(List.of(predicates));
    }

    /** Holds where the block's default state could stay (its survival check passes). */
    static BlockPredicate wouldSurvive(Block block) {
        return new WouldSurvive(block.defaultBlockState());
    }

    record MatchingBlocks(List<Block> blocks) implements BlockPredicate {}

    record AllOf(List<BlockPredicate> predicates) implements BlockPredicate {}

    record WouldSurvive(BlockState state) implements BlockPredicate {}
}
