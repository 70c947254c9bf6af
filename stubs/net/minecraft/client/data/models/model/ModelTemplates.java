// Stand-in for Minecraft's ModelTemplates: the vanilla parent models the mod's models build on.
package net.minecraft.client.data.models.model;

import java.util.Optional;
import net.minecraft.resources.Identifier;

/**
 * Only the templates the mod's models use are defined; each names a vanilla block/ or item/ parent
 * and carries no suffix, while Minecraft's class holds many more.
 */
public final class ModelTemplates {
    public static final ModelTemplate CUBE_ALL = block("cube_all", TextureSlot.ALL);
    public static final ModelTemplate CUBE_BOTTOM_TOP = block("cube_bottom_top", TextureSlot.TOP, TextureSlot.BOTTOM, TextureSlot.SIDE);
    /** A cube whose top sits a little lower, like farmland. */
    public static final ModelTemplate CUBE_BOTTOM_TOP_INDENTED =
            block("cube_bottom_top_indented", TextureSlot.TOP, TextureSlot.BOTTOM, TextureSlot.SIDE);
    public static final ModelTemplate CROSS = block("cross", TextureSlot.CROSS);
    public static final ModelTemplate CROP = block("crop", TextureSlot.CROP);
    public static final ModelTemplate LEAVES = block("leaves", TextureSlot.ALL);
    public static final ModelTemplate FLAT_ITEM = item("generated", TextureSlot.LAYER0);
    public static final ModelTemplate FLAT_HANDHELD_ITEM = item("handheld", TextureSlot.LAYER0);

    private ModelTemplates() {}

    private static ModelTemplate block(String parent, TextureSlot... slots) {
        return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("block/" + parent)), Optional.empty(), slots);
    }

    private static ModelTemplate item(String parent, TextureSlot... slots) {
        return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("item/" + parent)), Optional.empty(), slots);
    }
}
