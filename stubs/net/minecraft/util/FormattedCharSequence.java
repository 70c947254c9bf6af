// Stand-in for Minecraft's FormattedCharSequence: a line of styled characters, as the font splits text into.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Feeds every character to the sink in order; false when the sink stopped early. */
    boolean accept(FormattedCharSink sink);
}
