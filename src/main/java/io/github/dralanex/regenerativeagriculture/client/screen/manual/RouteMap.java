/*
 * Renders the guide's advancement route as a pannable grid of icon tiles joined by elbow-shaped
 * lines, and reads each node's completion from the client's synced advancement progress. drag
 * keeps a pixel offset that persists between frames. draw uses that offset to lay out lines first
 * and tiles on top, inside a scissor rectangle, and returns the hovered node so the caller can
 * pass it to tooltip. The static state and done helpers query progress again on every call, so
 * colours follow new completions without any caching. completed counts finished nodes the same
 * way.
 */
package io.github.dralanex.regenerativeagriculture.client.screen.manual;

import io.github.dralanex.regenerativeagriculture.guide.RouteNodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Draws the route map: the dependency-wired advancements as a draggable icon grid. */
final class RouteMap {
    /**
     * A node at grid (x, y) is drawn x*COLUMN, y*ROW pixels from the origin, and NODE is the tile
     * side. That leaves a 12-pixel horizontal gap for connector lines and a 4-pixel vertical gap
     * between rows.
     */
    static final int COLUMN = 34;
    static final int ROW = 26;
    static final int NODE = 22;

    private static final int LINE_DONE = 0xFF_C8962A;
    private static final int LINE_OPEN = 0xFF_8C7A5C;
    private static final int LINE_LOCKED = 0xFF_B9AC92;
    private static final int FRAME_DONE = 0xFF_E3B341;
    private static final int FRAME_OPEN = 0xFF_6B4A2B;
    private static final int FRAME_LOCKED = 0xFF_A89A80;
    private static final int FILL_DONE = 0xFF_FBEBB5;
    private static final int FILL_OPEN = 0xFF_F6EBD2;
    private static final int FILL_LOCKED = 0xFF_D8CCB2;
    private static final int GOAL = 0xFF_3C7A3A;
    private static final int CHALLENGE = 0xFF_7A3A86;

    enum State {
        DONE, OPEN, LOCKED
    }

    /**
     * The pan offset, in pixels from the panel's top-left corner. It starts at an 8-pixel margin,
     * and drag never lets it exceed 8.
     */
    private double offsetX = 8;
    private double offsetY = 8;

    /**
     * The map extent is the furthest grid coordinate times the spacing plus one tile; for example,
     * a largest x of 5 gives 5*34+22 = 192 pixels. With a 150-pixel panel the lower bound is
     * 150-192-8 = -50, so the offset stays in [-50, 8]. If the map fits the panel, Math.min makes
     * the lower bound 8, which pins the map in place.
     */
    void drag(double dx, double dy, int width, int height) {
        int maxX = RouteNodes.ALL.stream().mapToInt(RouteNodes.Node::x).max().orElse(0) * COLUMN + NODE;
        int maxY = RouteNodes.ALL.stream().mapToInt(RouteNodes.Node::y).max().orElse(0) * ROW + NODE;
        offsetX = Math.clamp(offsetX + dx, Math.min(8, width - maxX - 8), 8);
        offsetY = Math.clamp(offsetY + dy, Math.min(8, height - maxY - 8), 8);
    }

    /**
     * Parents that RouteNodes.byId cannot resolve count as satisfied, so they never lock a node. A
     * node with no parents is OPEN because allMatch on an empty stream is true.
     */
    static State state(RouteNodes.Node node) {
        if (done(node)) {
            return State.DONE;
        }
        return node.parents().stream().allMatch(parent -> RouteNodes.byId(parent)
                .map(RouteMap::done).orElse(true)) ? State.OPEN : State.LOCKED;
    }

    /**
     * Returns false when there is no connection, when the client does not know the advancement, or
     * when no progress entry has arrived for it yet.
     */
    static boolean done(RouteNodes.Node node) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) {
            return false;
        }
        ClientAdvancements advancements = connection.getAdvancements();
        AdvancementHolder holder = advancements.get(node.advancement());
        if (holder == null) {
            return false;
        }
        AdvancementProgress progress = advancements.progress().get(holder);
        return progress != null && progress.isDone();
    }

    static long completed() {
        return RouteNodes.ALL.stream().filter(RouteMap::done).count();
    }

    /** Draws the map and returns the node under the cursor for the tooltip. */
    RouteNodes.@Nullable Node draw(GuiGraphicsExtractor graphics, int x, int y, int width, int height,
            int mouseX, int mouseY) {
        // The scissor clips any line or tile that has been dragged past the panel edges.
        graphics.enableScissor(x, y, x + width, y + height);
        int originX = x + (int) offsetX;
        int originY = y + (int) offsetY;
        // All lines go down in a first pass, so the tiles drawn in the second pass cover the line
        // ends.
        for (RouteNodes.Node node : RouteNodes.ALL) {
            for (String parentId : node.parents()) {
                RouteNodes.byId(parentId).ifPresent(parent -> connect(graphics, originX, originY, parent, node));
            }
        }
        RouteNodes.@Nullable Node hovered = null;
        for (RouteNodes.Node node : RouteNodes.ALL) {
            int nx = originX + node.x() * COLUMN;
            int ny = originY + node.y() * ROW;
            drawNode(graphics, node, nx, ny);
            // The cursor must also be inside the panel, so a tile that the scissor has clipped out
            // of view cannot be hovered or outlined.
            boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
            if (inside && mouseX >= nx && mouseX < nx + NODE && mouseY >= ny && mouseY < ny + NODE) {
                // If several tiles contain the cursor, the one latest in ALL order is returned.
                hovered = node;
                graphics.outline(nx - 1, ny - 1, NODE + 2, NODE + 2, 0xFF_FF_FF_FF);
            }
        }
        graphics.disableScissor();
        return hovered;
    }

    /**
     * Draws a 2-pixel-thick elbow from the parent's right edge to the child's left edge at
     * mid-height, turning at the horizontal midpoint. For a parent at (0,0) and a child at (1,2)
     * with the origin at 0: x1=22, y1=11, x2=34, y2=63, mid=28. The three fills are a horizontal
     * run 22..29, a vertical run 27..29 spanning 10..64, and a horizontal run 27..34. The colour
     * follows the child's state.
     */
    private static void connect(GuiGraphicsExtractor graphics, int originX, int originY,
            RouteNodes.Node parent, RouteNodes.Node child) {
        int x1 = originX + parent.x() * COLUMN + NODE;
        int y1 = originY + parent.y() * ROW + NODE / 2;
        int x2 = originX + child.x() * COLUMN;
        int y2 = originY + child.y() * ROW + NODE / 2;
        int mid = x1 + (x2 - x1) / 2;
        int color = switch (state(child)) {
            case DONE -> LINE_DONE;
            case OPEN -> LINE_OPEN;
            case LOCKED -> LINE_LOCKED;
        };
        graphics.fill(x1, y1 - 1, mid + 1, y1 + 1, color);
        graphics.fill(mid - 1, Math.min(y1, y2) - 1, mid + 1, Math.max(y1, y2) + 1, color);
        graphics.fill(mid - 1, y2 - 1, x2, y2 + 1, color);
    }

    private static void drawNode(GuiGraphicsExtractor graphics, RouteNodes.Node node, int x, int y) {
        State state = state(node);
        int frame = switch (state) {
            case DONE -> FRAME_DONE;
            case OPEN -> FRAME_OPEN;
            case LOCKED -> FRAME_LOCKED;
        };
        int fill = switch (state) {
            case DONE -> FILL_DONE;
            case OPEN -> FILL_OPEN;
            case LOCKED -> FILL_LOCKED;
        };
        // Goal and challenge nodes get a 2-pixel coloured border outside the frame; task nodes
        // have none.
        if (node.type() != AdvancementType.TASK) {
            graphics.fill(x - 2, y - 2, x + NODE + 2, y + NODE + 2,
                    node.type() == AdvancementType.GOAL ? GOAL : CHALLENGE);
        }
        graphics.fill(x, y, x + NODE, y + NODE, frame);
        // The fill is inset 2 pixels, leaving a 2-pixel frame around it. The icon at a 3-pixel
        // inset fits inside the fill.
        graphics.fill(x + 2, y + 2, x + NODE - 2, y + NODE - 2, fill);
        graphics.item(new ItemStack(node.icon().get()), x + 3, y + 3);
        if (state == State.LOCKED) {
            // Locked tiles get a translucent wash (alpha 0x88) drawn over the icon to dim it.
            graphics.fill(x + 2, y + 2, x + NODE - 2, y + NODE - 2, 0x88_B5_A8_8C);
        }
        if (state == State.DONE) {
            // Completed tiles show a green check mark near the bottom-right corner.
            graphics.text(Minecraft.getInstance().font, Component.literal("✔"), x + NODE - 7, y + NODE - 9,
                    0xFF_2E_7D_32, false);
        }
    }

    /**
     * Builds three lines: the title, coloured by advancement type (anything other than goal or
     * challenge is yellow), the grey description, and a status line. For a locked node, the status
     * names the first parent in parents order that resolves and is not yet done. If no such parent
     * is found, an empty component fills the placeholder.
     */
    static List<Component> tooltip(RouteNodes.Node node, Font font) {
        List<Component> lines = new ArrayList<>();
        ChatFormatting colour = switch (node.type()) {
            case GOAL -> ChatFormatting.GREEN;
            case CHALLENGE -> ChatFormatting.LIGHT_PURPLE;
            default -> ChatFormatting.YELLOW;
        };
        lines.add(Component.translatable(node.titleKey()).withStyle(colour));
        lines.add(Component.translatable(node.descriptionKey()).withStyle(ChatFormatting.GRAY));
        String key = "manual.regenerative_agriculture.route.";
        switch (state(node)) {
            case DONE -> lines.add(Component.translatable(key + "done").withStyle(ChatFormatting.GOLD));
            case OPEN -> lines.add(Component.translatable(key + "open").withStyle(ChatFormatting.AQUA));
            case LOCKED -> {
                Optional<RouteNodes.Node> missing = node.parents().stream()
                        .map(RouteNodes::byId).flatMap(Optional::stream)
                        .filter(parent -> !done(parent)).findFirst();
                lines.add(Component.translatable(key + "locked", missing
                        .map(parent -> Component.translatable(parent.titleKey()))
                        .orElse(Component.empty())).withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        return lines;
    }
}
