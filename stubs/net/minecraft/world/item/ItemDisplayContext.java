// Stand-in for Minecraft's ItemDisplayContext: how an item model is posed where it is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    FIXED
}
