/*
 * A movement goal that walks a hen with a coop back to it. The leash distance is 12 blocks by day
 * and 3 after dark. ChickenCoops.addGoals gives it priority 4, so it comes before foraging. It
 * runs until the hen's path home is finished.
 */
package io.github.dralanex.regenerativeagriculture.animal;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.chicken.Chicken;

/** Pulls a housed hen back to her coop when she strays too far, and close to it after dark. */
public class ReturnToCoopGoal extends Goal {

    private static final int NIGHT_RADIUS = 3;
    private final Chicken hen;

    public ReturnToCoopGoal(Chicken hen) {
        this.hen = hen;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        Optional<BlockPos> home = ChickenCoops.home(hen);
        if (home.isEmpty() || hen.isLeashed()) {
            return false;
        }
        // Compares squared distances, so by day a distSqr of 145 (over 144) sends her back and 144
        // does not.
        int radius = hen.level().isDarkOutside()
                ? NIGHT_RADIUS : ChickenCoops.ROAM_RADIUS;
        return home.get().distSqr(hen.blockPosition()) > radius * radius;
    }

    @Override
    public boolean canContinueToUse() {
        return !hen.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Paths to the coop's block centre at its base height.
        ChickenCoops.home(hen).ifPresent(home -> hen.getNavigation().moveTo(
                home.getX() + 0.5, home.getY(), home.getZ() + 0.5, 1.0));
    }
}
