// Stand-in for Minecraft's PathNavigation: moves its mob straight towards a target, a little each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** Blocks a mob walks per tick at speed modifier 1. */
    public static final double BLOCKS_PER_TICK = 0.25;

    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** Sets off towards the position; always reachable, as there is no pathfinding. */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        target = new Vec3(x, y, z);
        speed = speedModifier;
        return true;
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }

    /** The target being walked to, or null once arrived or stopped. */
    public Vec3 getTarget() {
        return target;
    }

    /** Walks one tick's step; arriving ends the move. */
    public void tick() {
        if (target == null) {
            return;
        }
        Vec3 from = mob.position();
        double step = BLOCKS_PER_TICK * speed;
        double distance = Math.sqrt(from.distanceToSqr(target));
        if (distance <= step) {
            mob.setPos(target.x(), target.y(), target.z());
            target = null;
        } else {
            double f = step / distance;
            mob.setPos(from.x() + (target.x() - from.x()) * f, from.y() + (target.y() - from.y()) * f,
                    from.z() + (target.z() - from.z()) * f);
        }
    }
}
