// Stand-in for Minecraft's TooltipComponent: an image part of a tooltip (the mod passes none).
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
