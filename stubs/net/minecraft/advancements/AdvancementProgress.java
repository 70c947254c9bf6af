// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has met.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdvancementProgress {
    /** Criterion name to whether it is met. */
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();

    /** Starts tracking the given criteria, none of them met. */
    public void update(Iterable<String> criterionNames) {
        for (String name : criterionNames) {
            criteria.putIfAbsent(name, false);
        }
    }

    public boolean grantProgress(String criterion) {
        Boolean before = criteria.put(criterion, true);
        return before == null || !before;
    }

    /** Done once every tracked criterion is met (and there is at least one). */
    public boolean isDone() {
        return !criteria.isEmpty() && !criteria.containsValue(false);
    }
}
