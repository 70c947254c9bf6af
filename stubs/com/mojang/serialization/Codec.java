// Stand-in for DataFixerUpper's Codec: decodes values from JSON (Gson) and encodes them back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Works on Gson JsonElement values only, where the library's Codec takes a DynamicOps argument in
 * parse and encodeStart and so serves any format.
 */
public interface Codec<A> {
    DataResult<A> parse(JsonElement json);

    DataResult<JsonElement> encodeStart(A value);

    Codec<Boolean> BOOL = primitive("a boolean", JsonElement::getAsBoolean, JsonPrimitive::new,
            json -> json.getAsJsonPrimitive().isBoolean());
    Codec<Integer> INT = primitive("an int", JsonElement::getAsInt, JsonPrimitive::new, Codec::isWhole);
    Codec<Long> LONG = primitive("a long", JsonElement::getAsLong, JsonPrimitive::new, Codec::isWhole);
    Codec<Float> FLOAT = primitive("a number", JsonElement::getAsFloat, JsonPrimitive::new,
            json -> json.getAsJsonPrimitive().isNumber());
    Codec<Double> DOUBLE = primitive("a number", JsonElement::getAsDouble, JsonPrimitive::new,
            json -> json.getAsJsonPrimitive().isNumber());
    Codec<String> STRING = primitive("a string", JsonElement::getAsString, JsonPrimitive::new,
            json -> json.getAsJsonPrimitive().isString());

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> parse(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public DataResult<JsonElement> encodeStart(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static boolean isWhole(JsonElement json) {
        return json.getAsJsonPrimitive().isNumber() && json.getAsDouble() == Math.rint(json.getAsDouble());
    }

    private static <A> Codec<A> primitive(String what, Function<JsonElement, A> read, Function<A, JsonElement> write,
                                          java.util.function.Predicate<JsonElement> fits) {
        return of(json -> json != null && json.isJsonPrimitive() && fits.test(json)
                        ? DataResult.success(read.apply(json)) : DataResult.error("Not " + what + ": " + json),
                value -> DataResult.success(write.apply(value)));
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(value -> value >= min && value <= max, "Value outside of range [" + min + ":" + max + "]");
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(value -> value >= min && value <= max, "Value outside of range [" + min + ":" + max + "]");
    }

    /**
     * The check runs only when decoding; encoding passes any value through unchecked, unlike the
     * library's validate, which checks both ways.
     */
    default Codec<A> validate(java.util.function.Predicate<A> check, String message) {
        return of(json -> parse(json).flatMap(value -> check.test(value)
                        ? DataResult.success(value) : DataResult.error(message + ": " + value)),
                this::encodeStart);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> parse(json).map(to), value -> encodeStart(from.apply(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (json == null || !json.isJsonArray()) {
                return DataResult.error("Not a list: " + json);
            }
            List<A> values = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                DataResult<A> value = parse(element);
                if (value.isError()) {
                    return DataResult.error(value.error().orElseThrow());
                }
                values.add(value.getOrThrow());
            }
            return DataResult.success(List.copyOf(values));
        }, values -> {
            JsonArray array = new JsonArray();
            for (A value : values) {
                DataResult<JsonElement> element = encodeStart(value);
                if (element.isError()) {
                    return element;
                }
                array.add(element.getOrThrow());
            }
            return DataResult.success(array);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    /**
     * The default is still written when encoding, while the library's version leaves the field out
     * when the value equals the default.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
    }
}
