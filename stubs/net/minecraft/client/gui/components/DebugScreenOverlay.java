// Stand-in for Minecraft's DebugScreenOverlay: whether the debug screen (F3) is open.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    /** The F3 key: opens or closes the debug screen. */
    public void toggleOverlay() {
        shown = !shown;
    }
}
