// Stand-in for Minecraft's ServerClockManager: the server's world clocks and their total ticks, advanced every tick.
package net.minecraft.world.clock;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class ServerClockManager {
    private final Map<WorldClock, Long> totalTicks = new LinkedHashMap<>();

    public long getTotalTicks(Holder<WorldClock> clock) {
        return totalTicks.getOrDefault(clock.value(), 0L);
    }

    public void setTotalTicks(Holder<WorldClock> clock, long ticks) {
        totalTicks.put(clock.value(), ticks);
    }

    /** One game tick: the clock moves on by one. */
    public void tick(Holder<WorldClock> clock) {
        setTotalTicks(clock, getTotalTicks(clock) + 1);
    }
}
