// Stand-in for Minecraft's Fluid: a kind of fluid (water still or flowing, or none), registered, with its source and flowing states.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final boolean source;
    private final boolean empty;

    protected Fluid(boolean source, boolean empty) {
        this.source = source;
        this.empty = empty;
    }

    /** The full state of this fluid: a source block for a still fluid. */
    public FluidState defaultFluidState() {
        return new FluidState(this, source, empty);
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isInTag(tag, this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
