// Stand-in for Minecraft's TagValueInput: a ValueInput that reads from a CompoundTag.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    public TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    private Optional<JsonPrimitive> primitive(String key) {
        JsonElement value = tag.json().get(key);
        return value != null && value.isJsonPrimitive() ? Optional.of(value.getAsJsonPrimitive()) : Optional.empty();
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsInt).orElse(fallback);
    }

    @Override
    public long getLongOr(String key, long fallback) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsLong).orElse(fallback);
    }

    @Override
    public float getFloatOr(String key, float fallback) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsFloat).orElse(fallback);
    }

    @Override
    public double getDoubleOr(String key, double fallback) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsDouble).orElse(fallback);
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return primitive(key).filter(JsonPrimitive::isBoolean).map(JsonPrimitive::getAsBoolean).orElse(fallback);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return primitive(key).filter(JsonPrimitive::isString).map(JsonPrimitive::getAsString).orElse(fallback);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement value = tag.json().get(key);
        // A value that fails to decode gives empty here with nothing reported; Minecraft's
        // TagValueInput also reports the error to its problem reporter.
        return value == null ? Optional.empty() : codec.parse(value).result();
    }
}
