// Stand-in for Minecraft's TextureSlot: a named texture variable of a model template.
package net.minecraft.client.data.models.model;

public final class TextureSlot {
    public static final TextureSlot ALL = new TextureSlot("all");
    public static final TextureSlot TOP = new TextureSlot("top");
    public static final TextureSlot BOTTOM = new TextureSlot("bottom");
    public static final TextureSlot SIDE = new TextureSlot("side");
    public static final TextureSlot CROSS = new TextureSlot("cross");
    public static final TextureSlot CROP = new TextureSlot("crop");
    public static final TextureSlot LAYER0 = new TextureSlot("layer0");

    private final String id;

    /**
     * No parent slot is kept, unlike Minecraft's slots, which can name a parent to fall back to.
     */
    private TextureSlot(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
