// Stand-in for Minecraft's ValueOutput: named values written to saved data.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    /** Writes value encoded by codec; a value the codec refuses is left out. */
    <T> void store(String key, Codec<T> codec, T value);
}
