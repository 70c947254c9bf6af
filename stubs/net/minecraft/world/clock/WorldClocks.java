// Stand-in for Minecraft's WorldClocks: the keys of the vanilla world clocks and their built-in entries.
package net.minecraft.world.clock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class WorldClocks {
    public static final ResourceKey<WorldClock> OVERWORLD = ResourceKey.create(Registries.WORLD_CLOCK, Identifier.withDefaultNamespace("overworld"));

    private WorldClocks() {
    }

    /** The vanilla data pack's clocks. */
    public static void bootstrap(Registry<WorldClock> registry) {
        registry.add(OVERWORLD, new WorldClock());
    }
}
