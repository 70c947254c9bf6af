// Stand-in for Minecraft's Potions: the vanilla potions the mod names, registered under their vanilla ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Potions {
    /** A plain water bottle. */
    public static final Holder<Potion> WATER = register("water", new Potion("water"));

    private Potions() {}

    private static Holder<Potion> register(String name, Potion potion) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), potion);
    }
}
