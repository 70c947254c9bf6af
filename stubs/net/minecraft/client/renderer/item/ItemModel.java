// Stand-in for Minecraft's ItemModel: the unbaked item model definitions data generation writes (plain or conditional).
package net.minecraft.client.renderer.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;

public interface ItemModel {

    /** An item model definition as an item's model file states it. */
    interface Unbaked {}

    /** Shows one model. */
    record Plain(Identifier model) implements Unbaked {}

    /** Shows onTrue while the property holds for the stack, else onFalse. */
    record Conditional(Condition property, Unbaked onTrue, Unbaked onFalse) implements Unbaked {}

    /** A yes/no property of the stack that a conditional model tests. */
    interface Condition {}

    /** Holds when the stack carries the data component. */
    record HasComponent(DataComponentType<?> componentType) implements Condition {}
}
