// Stand-in for Minecraft's ItemModelUtils: makes item model definitions (plain models, conditions on the stack).
package net.minecraft.client.data.models.model;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;

/**
 * Only three of Minecraft's item model helpers exist in this stub.
 */
public final class ItemModelUtils {
    private ItemModelUtils() {}

    public static ItemModel.Unbaked plainModel(Identifier model) {
        return new ItemModel.Plain(model);
    }

    public static ItemModel.Unbaked conditional(ItemModel.Condition property, ItemModel.Unbaked onTrue,
                                                ItemModel.Unbaked onFalse) {
        return new ItemModel.Conditional(property, onTrue, onFalse);
    }

    public static ItemModel.Condition hasComponent(DataComponentType<?> componentType) {
        return new ItemModel.HasComponent(componentType);
    }
}
