// Stand-in for Minecraft's ItemModelOutput: where generators put each item's model definition.
package net.minecraft.client.data.models;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.world.item.Item;

public interface ItemModelOutput {
    void accept(Item item, ItemModel.Unbaked model);
}
