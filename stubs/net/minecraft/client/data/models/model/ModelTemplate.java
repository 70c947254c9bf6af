// Stand-in for Minecraft's ModelTemplate: a parent model with the texture slots a child must fill.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModelTemplate {
    private final Optional<Identifier> model;
    private final Optional<String> suffix;
    private final Set<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        // Set.of throws when a slot is passed twice, while Minecraft's template accepts repeated
        // slots.
        this.requiredSlots = Set.of(requiredSlots);
    }

    /** block/<name> plus the template's suffix. */
    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/").withSuffix(suffix.orElse("")), textures, output);
    }

    /** block/<name> plus the given suffix and the template's. */
    public Identifier createWithSuffix(Block block, String suffix, TextureMapping textures,
                                       BiConsumer<Identifier, ModelInstance> output) {
        return create(BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/").withSuffix(suffix + this.suffix.orElse("")),
                textures, output);
    }

    /** item/<name> plus the template's suffix. */
    public Identifier create(Item item, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix(suffix.orElse("")), textures, output);
    }

    public Identifier create(Identifier modelId, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        Map<String, Identifier> filled = new LinkedHashMap<>();
        // Here only the required slots are checked, and directly, before every slot the mapping
        // holds is written, extras included. Minecraft's template writes only its required slots,
        // looking each one up through the mapping, which can fall back to a parent slot.
        for (TextureSlot slot : requiredSlots) {
            if (textures.get(slot) == null) {
                throw new IllegalStateException("Model " + modelId + " misses texture slot " + slot);
            }
        }
        textures.slots().forEach((slot, texture) -> filled.put(slot.getId(), texture));
        output.accept(modelId, new ModelInstance(model, filled));
        return modelId;
    }
}
