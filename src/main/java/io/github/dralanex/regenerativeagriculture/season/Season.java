/*
 * Lists the four seasons in calendar order, each with a display color, and serializes them by
 * lowercase name through CODEC. Declaration order is meaningful: the calendar and climate code
 * compute day offsets from ordinal(), so reordering shifts the year.
 */
package io.github.dralanex.regenerativeagriculture.season;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.StringRepresentable;

public enum Season implements StringRepresentable {
    SPRING(0x7BD35A),
    SUMMER(0xF5C542),
    AUTUMN(0xD9822B),
    WINTER(0x8FD3F4);

    public static final StringRepresentable.EnumCodec<Season> CODEC = StringRepresentable.fromEnum(Season::values);

    private final int color;

    Season(int color) {
        this.color = color;
    }

    /** Display color of the season. */
    public int color() {
        return color;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getSerializedName() {
        return id();
    }

    public MutableComponent displayName() {
        return Component.translatable("season.regenerative_agriculture." + id()).withColor(color);
    }

    public static Season byIndex(int index) {
        // floorMod wraps any integer onto the four seasons, so -1 gives WINTER and 5 gives SUMMER.
        return values()[Math.floorMod(index, 4)];
    }
}
