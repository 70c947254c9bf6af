// Stand-in for Minecraft's StringRepresentable: values named by a serialized string, with an enum codec by that name.
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.google.gson.JsonElement;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        public E byName(String name) {
            for (E value : values) {
                if (value.getSerializedName().equals(name)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Accepts only a JSON primitive naming the value, where vanilla's codec can also decode by
         * ordinal in compressed formats.
         */
        @Override
        public DataResult<E> parse(JsonElement json) {
            E value = json != null && json.isJsonPrimitive() ? byName(json.getAsString()) : null;
            return value != null ? DataResult.success(value) : DataResult.error("Unknown element name: " + json);
        }

        @Override
        public DataResult<JsonElement> encodeStart(E value) {
            return DataResult.success(new JsonPrimitive(value.getSerializedName()));
        }
    }
}
