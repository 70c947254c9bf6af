// Stand-in for Minecraft's TooltipFlag: whether tooltips show their advanced (F3+H) lines.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
