// Stand-in for Minecraft's Goal: one thing a mob may do, with the controls (flags) it takes while running.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal may start now. */
    public abstract boolean canUse();

    /** Whether a running goal keeps running. */
    public boolean canContinueToUse() {
        return canUse();
    }

    /** Whether a goal of higher priority may take this one's controls. */
    public boolean isInterruptable() {
        return true;
    }

    public void start() {}

    public void stop() {}

    public void tick() {}

    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /** Goals are chosen every other tick, so a delay in ticks counts half as many choices. */
    protected static int reducedTickDelay(int ticks) {
        return (ticks + 1) / 2;
    }

    /** The controls of a mob a goal can take. */
    public enum Flag {
        MOVE
    }
}
