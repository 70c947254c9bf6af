// Stand-in for Minecraft's CriteriaTriggers: the vanilla triggers the mod's criteria use, registered as trigger types.
package net.minecraft.advancements.triggers;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only three of vanilla's triggers are registered here; Minecraft's class registers many more.
 */
public final class CriteriaTriggers {
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
    public static final ConsumeItemTrigger CONSUME_ITEM = register("consume_item", new ConsumeItemTrigger());
    public static final EffectsChangedTrigger EFFECTS_CHANGED = register("effects_changed", new EffectsChangedTrigger());

    private CriteriaTriggers() {}

    private static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.withDefaultNamespace(name), trigger);
    }
}
