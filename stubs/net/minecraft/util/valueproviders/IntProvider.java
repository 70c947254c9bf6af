// Stand-in for Minecraft's IntProvider: a source of ints, drawn from a random source.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface IntProvider {
    int sample(RandomSource random);

    /** Always the same value. */
    static IntProvider constant(int value) {
        return random -> value;
    }
}
