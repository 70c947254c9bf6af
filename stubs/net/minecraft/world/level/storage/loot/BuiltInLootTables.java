// Stand-in for Minecraft's BuiltInLootTables: keys of the vanilla loot tables the host rolls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltInLootTables {
    /** What a chicken lays. */
    public static final ResourceKey<LootTable> CHICKEN_LAY =
            ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("gameplay/chicken_lay"));

    private BuiltInLootTables() {}
}
