package io.github.dralanex.regenerativeagriculture.brewing;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Where one brewery part stands in its work cycle. */
public enum BrewStage implements StringRepresentable {
    EMPTY,
    FILLED,
    WORKING,
    DONE;

    @Override
    public String getSerializedName() {
        // Locale.ROOT keeps names such as "working" the same under any system locale.
        return name().toLowerCase(Locale.ROOT);
    }
}
