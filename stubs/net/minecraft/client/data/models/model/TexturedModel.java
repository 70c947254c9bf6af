// Stand-in for Minecraft's TexturedModel: a model template with the textures a block fills it with.
package net.minecraft.client.data.models.model;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Only the CUBE_BOTTOM_TOP provider of Minecraft's many is defined in this stub.
 */
public class TexturedModel {
    /** cube_bottom_top with block/<name>_side, _top and _bottom. */
    public static final Provider CUBE_BOTTOM_TOP = createDefault(TextureMapping::cubeBottomTop, ModelTemplates.CUBE_BOTTOM_TOP);

    private final TextureMapping mapping;
    private final ModelTemplate template;

    private TexturedModel(TextureMapping mapping, ModelTemplate template) {
        this.mapping = mapping;
        this.template = template;
    }

    public static Provider createDefault(Function<Block, TextureMapping> mapping, ModelTemplate template) {
        return block -> new TexturedModel(mapping.apply(block), template);
    }

    public TextureMapping getMapping() {
        return mapping;
    }

    public ModelTemplate getTemplate() {
        return template;
    }

    public TexturedModel updateTextures(Consumer<TextureMapping> change) {
        TextureMapping copy = mapping.copy();
        change.accept(copy);
        return new TexturedModel(copy, template);
    }

    public Identifier create(Block block, BiConsumer<Identifier, ModelInstance> output) {
        return template.create(block, mapping, output);
    }

    public Identifier createWithSuffix(Block block, String suffix, BiConsumer<Identifier, ModelInstance> output) {
        return template.createWithSuffix(block, suffix, mapping, output);
    }

    @FunctionalInterface
    public interface Provider {
        TexturedModel get(Block block);

        default Identifier create(Block block, BiConsumer<Identifier, ModelInstance> output) {
            return get(block).create(block, output);
        }

        default Identifier createWithSuffix(Block block, String suffix, BiConsumer<Identifier, ModelInstance> output) {
            return get(block).createWithSuffix(block, suffix, output);
        }

        default Provider updateTexture(Consumer<TextureMapping> change) {
            return block -> get(block).updateTextures(change);
        }
    }
}
