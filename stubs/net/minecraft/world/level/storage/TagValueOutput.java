// Stand-in for Minecraft's TagValueOutput: a ValueOutput that writes into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    public TagValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag buildResult() {
        return tag;
    }

    @Override
    public void putInt(String key, int value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public void putString(String key, String value) {
        tag.json().addProperty(key, value);
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        // A value the codec cannot encode is dropped silently here; Minecraft's TagValueOutput
        // also reports the failure to its problem reporter.
        codec.encodeStart(value).result().ifPresent(json -> tag.json().add(key, json));
    }
}
