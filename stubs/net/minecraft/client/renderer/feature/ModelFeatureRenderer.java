// Stand-in for Minecraft's ModelFeatureRenderer: only its crumbling overlay (block-breaking progress) is named.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** How far a block is broken, 0..9. */
    public record CrumblingOverlay(int progress) {
    }
}
