// Stand-in for Minecraft's Font: measures and word-wraps text with a fixed width per character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Every character, space included, advances this many pixels. */
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((position, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * CHAR_WIDTH;
    }

    /**
     * Breaks the text into lines no wider than maxWidth: at the last space that fits (the space
     * itself is dropped), inside a word only when it is longer than a line, and at every newline.
     * Each character keeps the style it has in the component tree.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<StyledChar> chars = new ArrayList<>();
        collect(text, Style.EMPTY, chars);
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<StyledChar> line = new ArrayList<>();
        int lastSpace = -1;
        for (StyledChar c : chars) {
            if (c.codePoint() == '\n') {
                lines.add(sequence(line));
                line = new ArrayList<>();
                lastSpace = -1;
                continue;
            }
            if (!line.isEmpty() && (line.size() + 1) * CHAR_WIDTH > maxWidth) {
                if (c.codePoint() == ' ') {
                    lines.add(sequence(line));
                    line = new ArrayList<>();
                    lastSpace = -1;
                    continue;
                }
                if (lastSpace >= 0) {
                    List<StyledChar> rest = new ArrayList<>(line.subList(lastSpace + 1, line.size()));
                    lines.add(sequence(line.subList(0, lastSpace)));
                    line = rest;
                } else {
                    lines.add(sequence(line));
                    line = new ArrayList<>();
                }
                lastSpace = -1;
            }
            if (c.codePoint() == ' ') {
                lastSpace = line.size();
            }
            line.add(c);
        }
        lines.add(sequence(line));
        return lines;
    }

    private static FormattedCharSequence sequence(List<StyledChar> chars) {
        List<StyledChar> fixed = List.copyOf(chars);
        return sink -> {
            for (int i = 0; i < fixed.size(); i++) {
                if (!sink.accept(i, fixed.get(i).style(), fixed.get(i).codePoint())) {
                    return false;
                }
            }
            return true;
        };
    }

    /** The component's own text in its style (inheriting the parent's), then its siblings. */
    private static void collect(Component component, Style parent, List<StyledChar> out) {
        Style style = inherit(component.getStyle(), parent);
        String full = component.getString();
        int siblings = 0;
        for (Component sibling : component.getSiblings()) {
            siblings += sibling.getString().length();
        }
        String own = full.substring(0, Math.max(0, full.length() - siblings));
        own.codePoints().forEach(codePoint -> out.add(new StyledChar(style, codePoint)));
        for (Component sibling : component.getSiblings()) {
            collect(sibling, style, out);
        }
    }

    private static Style inherit(Style style, Style parent) {
        Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
        formats.addAll(parent.formats());
        formats.addAll(style.formats());
        return new Style(style.color() != null ? style.color() : parent.color(), Set.copyOf(formats));
    }

    private record StyledChar(Style style, int codePoint) {
    }
}
