// Stand-in for Minecraft's GoalSelector: a mob's goals by priority, started, run and stopped as they allow.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    /** A goal with its priority (lower runs first) and whether it is running. */
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);
    private int ticks;

    public void addGoal(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        // Stable sort: equal priorities keep the order they were added in.
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void removeGoal(Goal goal) {
        for (Entry entry : List.copyOf(entries)) {
            if (entry.goal == goal) {
                if (entry.running) {
                    stop(entry);
                }
                entries.remove(entry);
            }
        }
    }

    /** The goals added so far, in priority order. */
    public List<Goal> getAvailableGoals() {
        return entries.stream().map(e -> e.goal).toList();
    }

    /** The goals running now, in priority order. */
    public List<Goal> getRunningGoals() {
        return entries.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    /**
     * One server tick: running goals that cannot go on stop; every other tick, goals that can
     * start take their controls from lower-priority interruptable holders; running goals tick.
     */
    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                stop(entry);
            }
        }
        if (ticks++ % 2 == 0) {
            for (Entry entry : entries) {
                if (!entry.running && controlsFree(entry) && entry.goal.canUse()) {
                    for (Goal.Flag flag : entry.goal.getFlags()) {
                        Entry holder = holders.get(flag);
                        if (holder != null && holder.running) {
                            stop(holder);
                        }
                        holders.put(flag, entry);
                    }
                    entry.running = true;
                    entry.goal.start();
                }
            }
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private boolean controlsFree(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = holders.get(flag);
            if (holder != null && holder.running
                    && (holder.priority <= entry.priority || !holder.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.stop();
        holders.values().removeIf(holder -> holder == entry);
    }
}
