/*
 * Grows a fruit tree from a sapling position in one call. grow first checks the column above the
 * sapling and aborts with nothing placed if any block there is not free. It then replaces the
 * sapling and the three blocks above it with upright logs. Next it fills each free crown offset
 * with the tree's non-persistent leaves. Each leaf's distance comes from a breadth-first search
 * through the crown starting beside the logs, capped at 7, which is the distance vanilla leaf
 * decay reads.
 */
package io.github.dralanex.regenerativeagriculture.orchard;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Grows a sapling into a whole fruit tree at once: a straight trunk and a fixed
 * crown of non-persistent leaves whose distance is set from the trunk.
 */
public final class FruitTreeGrower {

    private FruitTreeGrower() {}

    /** Trunk height. */
    public static final int TRUNK = 4;

    /**
     * The crown, in offsets above the sapling's foot: two 5x5 tiers without corners,
     * a 3x3 tier on top of the trunk and a plus-shaped cap above it.
     */
    static Set<BlockPos> crown() {
        Set<BlockPos> crown = new LinkedHashSet<>();
        // dy runs over 2 and 3, so the two wide tiers sit level with the top two logs at dy 2 and
        // 3.
        for (int dy = TRUNK - 2; dy < TRUNK; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                // Each wide tier keeps 21 of its 25 cells, since a cell is a corner only when both
                // |dx| and |dz| are 2.
                for (int dz = -2; dz <= 2; dz++) {
                    // skip the four corners
                    if (Math.abs(dx) < 2 || Math.abs(dz) < 2) crown.add(new BlockPos(dx, dy, dz));
                }
            }
        }
        // This 3x3 tier sits at dy 4, directly above the top log at dy 3.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) crown.add(new BlockPos(dx, TRUNK, dz));
        crown.add(new BlockPos(0, TRUNK + 1, 0));
        // The cap at dy 5 is the centre plus its four horizontal neighbours, giving 21+21+9+5 = 56
        // offsets. Two of them, the centres of the wide tiers, are trunk cells that grow leaves
        // out.
        for (Direction side : Direction.Plane.HORIZONTAL) crown.add(new BlockPos(0, TRUNK + 1, 0).relative(side));
        return crown;
    }

    public static boolean grow(LevelAccessor level, BlockPos sapling, FruitTree tree) {
        // The trunk column above the sapling must be free.
        for (int dy = 1; dy <= TRUNK; dy++) {
            // The check covers dy 1 to 4, while logs fill dy 0 to 3. The sapling's own block is
            // replaced by the bottom log without being checked.
            if (!free(level.getBlockState(sapling.above(dy)))) return false;
        }
        Set<BlockPos> logs = new LinkedHashSet<>();
        for (int dy = 0; dy < TRUNK; dy++) logs.add(sapling.above(dy));
        Set<BlockPos> leaves = new LinkedHashSet<>();
        for (BlockPos offset : crown()) {
            BlockPos at = sapling.offset(offset);
            // Occupied crown cells are skipped instead of failing, so a crown next to other blocks
            // just comes out smaller.
            if (!logs.contains(at) && free(level.getBlockState(at))) leaves.add(at);
        }

        BlockState logState = tree.log().defaultBlockState();
        // Logs without an axis property are placed in their default state.
        if (logState.hasProperty(RotatedPillarBlock.AXIS)) {
            logState = logState.setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);
        }
        for (BlockPos at : logs) level.setBlock(at, logState, Block.UPDATE_ALL);

        Map<BlockPos, Integer> distance = distances(logs, leaves);
        for (BlockPos at : leaves) {
            // A leaf the search never reached, such as one cut off from the trunk by skipped
            // cells, gets 7, the distance at which vanilla non-persistent leaves decay.
            level.setBlock(at, tree.leaves().defaultBlockState()
                    .setValue(LeavesBlock.DISTANCE, Math.min(7, distance.getOrDefault(at, 7)))
                    .setValue(LeavesBlock.PERSISTENT, false), Block.UPDATE_ALL);
        }
        return true;
    }

    /** Breadth-first distance from the trunk through the crown. */
    private static Map<BlockPos, Integer> distances(Set<BlockPos> logs, Set<BlockPos> leaves) {
        // Seeds every leaf touching a log face with distance 1, then expands across all six faces
        // in queue order. Each leaf therefore gets its shortest face-connected path to the trunk.
        // For example, offset (2,2,1) is reached via (1,2,0) and (2,2,0), so it gets 3.
        Map<BlockPos, Integer> distance = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos log : logs) {
            for (Direction side : Direction.values()) {
                BlockPos next = log.relative(side);
                // The containsKey check keeps the first distance found, so a leaf beside two logs
                // is not queued twice.
                if (leaves.contains(next) && !distance.containsKey(next)) {
                    distance.put(next, 1);
                    queue.add(next);
                }
            }
        }
        while (!queue.isEmpty()) {
            BlockPos at = queue.poll();
            for (Direction side : Direction.values()) {
                BlockPos next = at.relative(side);
                if (leaves.contains(next) && !distance.containsKey(next)) {
                    distance.put(next, distance.get(at) + 1);
                    queue.add(next);
                }
            }
        }
        return distance;
    }

    private static boolean free(BlockState state) {
        // Air, replaceable blocks, any leaves and fruit saplings all count as free, so a crown can
        // overwrite a neighbouring tree's leaves or a nearby fruit sapling.
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES)
                || state.getBlock() instanceof FruitSaplingBlock;
    }
}
