// Stand-in for Minecraft's FluidState: the fluid in a block: its kind, and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid getType, boolean isSource, boolean isEmpty) {
    public boolean is(TagKey<Fluid> tag) {
        return getType.is(tag);
    }

    public boolean is(Fluid fluid) {
        return getType == fluid;
    }
}
