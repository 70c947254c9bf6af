// Stand-in for Minecraft's CompoundTag: a block of saved data; the stand-in keeps it as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonObject;

public final class CompoundTag {
    private final JsonObject data;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject data) {
        this.data = data;
    }

    /** The saved values, as the stand-in holds them. */
    public JsonObject json() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
