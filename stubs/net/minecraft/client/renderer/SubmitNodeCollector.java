// Stand-in for Minecraft's SubmitNodeCollector: records what renderers submit for drawing (drawing stays inert).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    private final List<ItemSubmit> items = new ArrayList<>();

    /** An item model drawn at the pose's current matrix (copied). */
    public void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext displayContext, int lightCoords,
            int overlayCoords, int outlineColor) {
        items.add(new ItemSubmit(new Matrix4f(poseStack.last().pose()), stack, displayContext, lightCoords,
                overlayCoords, outlineColor));
    }

    public List<ItemSubmit> items() {
        return Collections.unmodifiableList(items);
    }

    public record ItemSubmit(Matrix4f pose, ItemStack stack, ItemDisplayContext displayContext, int lightCoords,
            int overlayCoords, int outlineColor) {
    }
}
