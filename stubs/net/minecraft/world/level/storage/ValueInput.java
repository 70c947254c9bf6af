// Stand-in for Minecraft's ValueInput: named values read back from saved data, with a fallback for missing keys.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    long getLongOr(String key, long fallback);

    float getFloatOr(String key, float fallback);

    double getDoubleOr(String key, double fallback);

    boolean getBooleanOr(String key, boolean fallback);

    String getStringOr(String key, String fallback);

    /** The value under key decoded by codec; empty when the key is missing or does not decode. */
    <T> Optional<T> read(String key, Codec<T> codec);
}
