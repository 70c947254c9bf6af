// Stand-in for Minecraft's Fluids: no fluid, water (still and flowing), both in the water tag, and lava.
package net.minecraft.world.level.material;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(false, true));
    public static final Fluid FLOWING_WATER = register("flowing_water", new Fluid(false, false));
    public static final Fluid WATER = register("water", new Fluid(true, false));
    /**
     * Flowing lava is not registered in this stub, unlike Minecraft, which also has
     * Fluids.FLOWING_LAVA.
     */
    public static final Fluid LAVA = register("lava", new Fluid(true, false));

    static {
        BuiltInRegistries.FLUID.addToTag(FluidTags.WATER, List.of(WATER, FLOWING_WATER));
    }

    private Fluids() {}

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid);
    }
}
