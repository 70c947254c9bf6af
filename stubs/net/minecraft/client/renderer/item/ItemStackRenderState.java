// Stand-in for Minecraft's ItemStackRenderState: the item model resolved for one frame; submitting it records the item.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    int seed;

    public void clear() {
        stack = ItemStack.EMPTY;
        displayContext = ItemDisplayContext.NONE;
        seed = 0;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /**
     * Minecraft submits each resolved model layer; this stub records the stored stack once, if
     * any.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords,
            int outlineColor) {
        if (!isEmpty()) {
            collector.submitItem(poseStack, stack, displayContext, lightCoords, overlayCoords, outlineColor);
        }
    }
}
