// Stand-in for DataFixerUpper's MapCodec: reads and writes a value among the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads from and writes into a Gson JsonObject only, where the library's MapCodec works through
 * DynamicOps with a MapLike and a RecordBuilder; encode here adds the field to the object it is
 * given and returns that same object.
 */
public abstract class MapCodec<A> {
    public abstract DataResult<A> decode(JsonObject object);

    public abstract DataResult<JsonObject> encode(A value, JsonObject into);

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject object) {
                if (!object.has(name)) {
                    return DataResult.error("No key " + name + " in " + object);
                }
                DataResult<A> value = codec.parse(object.get(name));
                return value.isError() ? DataResult.error(name + ": " + value.error().orElseThrow()) : value;
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject into) {
                return codec.encodeStart(value).map(json -> {
                    into.add(name, json);
                    return into;
                });
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        MapCodec<A> required = field(name, codec);
        return new MapCodec<>() {
            @Override
            public DataResult<Optional<A>> decode(JsonObject object) {
                return object.has(name) ? required.decode(object).map(Optional::of) : DataResult.success(Optional.empty());
            }

            @Override
            public DataResult<JsonObject> encode(Optional<A> value, JsonObject into) {
                return value.isPresent() ? required.encode(value.get(), into) : DataResult.success(into);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<S> decode(JsonObject object) {
                return self.decode(object).map(to);
            }

            @Override
            public DataResult<JsonObject> encode(S value, JsonObject into) {
                return self.encode(from.apply(value), into);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(json -> json != null && json.isJsonObject()
                        ? decode(json.getAsJsonObject()) : DataResult.error("Not an object: " + json),
                value -> encode(value, new JsonObject()).map(object -> (JsonElement) object));
    }
}
