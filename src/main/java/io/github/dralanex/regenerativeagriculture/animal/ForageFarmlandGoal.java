/*
 * A movement goal that sends a hen with a coop out to nearby farmland during the day. canUse
 * requires a coop home, no leash, daylight and a random roll. start then samples random spots
 * around the coop and paths to the first farmland it finds. The goal lasts until that path is
 * finished. ChickenCoops.addGoals adds it at priority 5, after ReturnToCoopGoal at 4.
 */
package io.github.dralanex.regenerativeagriculture.animal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.level.block.FarmlandBlock;

import org.jspecify.annotations.Nullable;

/** A housed hen wanders out by day to forage on the farmland around her coop. */
public class ForageFarmlandGoal extends Goal {

    /**
     * With at most 16 samples, a coop with little farmland nearby may get no target, and the
     * outing ends with no move.
     */
    private static final int TRIES = 16; // positions sampled per plan
    private final Chicken hen;

    public ForageFarmlandGoal(Chicken hen) {
        this.hen = hen;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // The roll passes about once in reducedTickDelay(200) checks, so outings start only now
        // and then.
        return ChickenCoops.home(hen).isPresent()
                && !hen.isLeashed()
                && !hen.level().isDarkOutside()
                && hen.getRandom().nextInt(reducedTickDelay(200)) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        // If start found no target, navigation is already done, so the goal stops at once.
        return !hen.getNavigation().isDone();
    }

    @Override
    public void start() {
        BlockPos target = ChickenCoops.home(hen).map(this::findFarmland).orElse(null);
        if (target != null) {
            // Aims at the centre of the top face, y + 1, so the hen stands on the farmland.
            hen.getNavigation().moveTo(target.getX() + 0.5, target.getY() + 1, target.getZ() + 0.5, 1.0);
        }
    }

    /** A farmland block near the coop with open space above it, or null. */
    private @Nullable BlockPos findFarmland(BlockPos home) {
        int r = ChickenCoops.ROAM_RADIUS;
        for (int i = 0; i < TRIES; i++) {
            // With r = 12, the x and z offsets span -12 to 12 and the y offset spans -3 to 3.
            BlockPos pos = home.offset(hen.getRandom().nextInt(2 * r + 1) - r,
                    hen.getRandom().nextInt(7) - 3,
                    hen.getRandom().nextInt(2 * r + 1) - r);
            // A spot counts only if the block above it has an empty collision shape, so a hen
            // could stand there.
            if (hen.level().getBlockState(pos).getBlock() instanceof FarmlandBlock
                    && hen.level().getBlockState(pos.above()).getCollisionShape(hen.level(), pos.above()).isEmpty()) {
                return pos;
            }
        }
        return null;
    }
}
