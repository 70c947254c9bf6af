// Stand-in for Minecraft's Gui: draws the in-game HUD layers on request (vanilla layers stay inert).
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;

public class Gui {
    /** One HUD frame: every registered element in its layer order. */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (HudElement element : HudElementRegistry.elements()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }
}
