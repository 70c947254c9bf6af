// Stand-in for Minecraft's Compostable: an item's composting chance, named by the key of a registered int provider (percent).
package net.minecraft.world.item.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;

public record Compostable(ResourceKey<IntProvider> chance) {
    /** The chance in percent that one item raises a composter's level; 0 for a key that names nothing. */
    public int percent(RandomSource random) {
        IntProvider provider = BuiltInRegistries.CONTEXT_INT_PROVIDER.getValue(chance.identifier());
        return provider == null ? 0 : provider.sample(random);
    }
}
