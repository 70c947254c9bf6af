// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order, vanilla ones (drawn inertly by the host) and mods' attached around them.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public interface HudElementRegistry {
    /** Attaches the element just before (under) the layer with the given id. */
    static void attachElementBefore(Identifier beforeThis, Identifier identifier, HudElement element) {
        Layers.attach(beforeThis, identifier, element);
    }

    /**
     * The host's side: the mods' elements in drawing order (vanilla layers, which draw nothing
     * here, are left out).
     */
    static List<HudElement> elements() {
        List<HudElement> elements = new ArrayList<>();
        for (Layers.Layer layer : Layers.ORDER) {
            if (layer.element() != null) {
                elements.add(layer.element());
            }
        }
        return elements;
    }

    final class Layers {
        private static final List<Layer> ORDER = new ArrayList<>(List.of(
                new Layer(VanillaHudElements.CROSSHAIR, null),
                new Layer(VanillaHudElements.CHAT, null)));

        private Layers() {
        }

        private static void attach(Identifier beforeThis, Identifier identifier, HudElement element) {
            for (Layer layer : ORDER) {
                if (layer.id().equals(identifier)) {
                    throw new IllegalArgumentException("HUD element already registered: " + identifier);
                }
            }
            for (int i = 0; i < ORDER.size(); i++) {
                if (ORDER.get(i).id().equals(beforeThis)) {
                    ORDER.add(i, new Layer(identifier, element));
                    return;
                }
            }
            throw new IllegalArgumentException("No HUD element " + beforeThis);
        }

        private record Layer(Identifier id, @Nullable HudElement element) {
        }
    }
}
