// Stand-in for Minecraft's Style: a text colour and formats, kept so a run can read them.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public record Style(Integer color, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());

    public Style withColor(int rgb) {
        return new Style(rgb, formats);
    }

    public Style applyFormat(ChatFormatting format) {
        if (format.isColor()) {
            return withColor(format.getColor());
        }
        Set<ChatFormatting> applied = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        applied.add(format);
        return new Style(color, Set.copyOf(applied));
    }
}
