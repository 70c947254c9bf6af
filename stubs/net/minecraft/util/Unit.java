// Stand-in for Minecraft's Unit: the single value of a marker (its presence is the whole information).
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public enum Unit {
    INSTANCE;

    /** An empty JSON object, decoding to INSTANCE. */
    public static final Codec<Unit> CODEC = Codec.of(
            json -> json != null && json.isJsonObject() ? DataResult.success(INSTANCE) : DataResult.error("Not a unit: " + json),
            unit -> DataResult.success(new JsonObject()));
}
