// Stand-in for Minecraft's IntegerProperty: a block state property over a closed range of ints.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    private IntegerProperty(String name, int min, int max) {
        // No range check here, unlike Minecraft, which throws when min is negative or max is not
        // above min.
        super(name, Integer.class);
        this.min = min;
        this.max = max;
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public List<Integer> getPossibleValues() {
        return IntStream.rangeClosed(min, max).boxed().toList();
    }

    @Override
    public String getName(Integer value) {
        return value.toString();
    }
}
