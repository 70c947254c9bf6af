// Stand-in for Minecraft's GuiGraphicsExtractor: records what a screen or HUD element draws (text as resolved strings, items, fills, blits) for a run to read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.jspecify.annotations.Nullable;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** Items are drawn 16 by 16 GUI pixels. */
    private static final int ITEM_SIZE = 16;

    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();
    private @Nullable Tooltip tooltip;

    /**
     * Minecraft takes the GUI size from the window's scaled size. Here the caller fixes it.
     */
    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** Everything drawn so far, in order, in screen coordinates; what a scissor clips away entirely is left out. */
    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    /** The tooltip set for the next frame, if any (the last one set wins). */
    public @Nullable Tooltip tooltip() {
        return tooltip;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f to = pose.transformPosition(new Vector2f(x2, y2));
        int left = Math.round(Math.min(from.x, to.x));
        int top = Math.round(Math.min(from.y, to.y));
        int right = Math.round(Math.max(from.x, to.x));
        int bottom = Math.round(Math.max(from.y, to.y));
        record(new Fill(left, top, right, bottom, color), left, top, right, bottom);
    }

    /** A one-pixel frame just inside the given box, drawn as four fills. */
    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Only the plain string is kept. Styles and colours inside the component are dropped,
        // where Minecraft draws each styled run.
        drawText(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawText(font, resolve(text), x, y, color, shadow);
    }

    private void drawText(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        float scale = pose.m00();
        int left = Math.round(at.x);
        int top = Math.round(at.y);
        record(new Text(text, left, top, scale, color, shadow), left, top,
                left + Math.round(font.width(text) * scale), top + Math.round(font.lineHeight * scale));
    }

    /** Text centred on x, with a shadow. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        float scale = pose.m00();
        int left = Math.round(at.x);
        int top = Math.round(at.y);
        record(new ItemIcon(stack, left, top, scale), left, top,
                left + Math.round(ITEM_SIZE * scale), top + Math.round(ITEM_SIZE * scale));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(x, y));
        Vector2f to = pose.transformPosition(new Vector2f(x + width, y + height));
        int left = Math.round(from.x);
        int top = Math.round(from.y);
        int right = Math.round(to.x);
        int bottom = Math.round(to.y);
        record(new Blit(pipeline, texture, left, top, right - left, bottom - top, u, v, textureWidth, textureHeight,
                color), left, top, right, bottom);
    }

    public void setTooltipForNextFrame(Component text, int mouseX, int mouseY) {
        tooltip = new Tooltip(List.of(text.getString()), mouseX, mouseY);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<TooltipComponent> image,
            int mouseX, int mouseY) {
        // The font and the image are ignored. Minecraft adds the image to the tooltip as an extra
        // component.
        tooltip = new Tooltip(lines.stream().map(Component::getString).toList(), mouseX, mouseY);
    }

    /** The item's tooltip: its name, then the lines its item adds. */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Minecraft builds the stack's full tooltip, with component lines and the advanced-tooltip
        // setting. This stub keeps only the hover name plus the item's own appendHoverText lines,
        // with an empty context, the default display and the normal flag.
        List<String> lines = new ArrayList<>();
        lines.add(stack.getHoverName().getString());
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        tooltip = new Tooltip(lines, mouseX, mouseY);
    }

    /** Clips what follows to the box (within any clip already active) until disableScissor. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Vector2f from = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f to = pose.transformPosition(new Vector2f(x2, y2));
        int[] box = {Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y)};
        int[] outer = scissors.peek();
        if (outer != null) {
            box = new int[] {Math.max(box[0], outer[0]), Math.max(box[1], outer[1]),
                    Math.min(box[2], outer[2]), Math.min(box[3], outer[3])};
        }
        scissors.push(box);
    }

    public void disableScissor() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    private void record(Drawn element, int left, int top, int right, int bottom) {
        int[] clip = scissors.peek();
        if (clip != null && (right <= clip[0] || left >= clip[2] || bottom <= clip[1] || top >= clip[3])) {
            return;
        }
        drawn.add(element);
    }

    private static String resolve(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.accept((position, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }

    /** One recorded draw call. */
    public sealed interface Drawn permits Text, ItemIcon, Fill, Blit {
    }

    /** Text at its top-left corner; scale is the pose's scale (1 unscaled). */
    public record Text(String text, int x, int y, float scale, int color, boolean shadow) implements Drawn {
    }

    public record ItemIcon(ItemStack stack, int x, int y, float scale) implements Drawn {
    }

    /** A filled box from (x1, y1) inclusive to (x2, y2) exclusive. */
    public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
    }

    public record Blit(RenderPipeline pipeline, Identifier texture, int x, int y, int width, int height, float u, float v,
            int textureWidth, int textureHeight, int color) implements Drawn {
    }

    /** Tooltip lines as resolved strings, at the mouse position. */
    public record Tooltip(List<String> lines, int x, int y) {
    }
}
