// Stand-in for Minecraft's ItemModelGenerators: writes item models and their definitions.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    /** item/<name> from the template with the item's own texture as layer0, and the item shows it. */
    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier model = template.create(item, TextureMapping.layer0(item), modelOutput);
        itemModelOutput.accept(item, ItemModelUtils.plainModel(model));
    }
}
