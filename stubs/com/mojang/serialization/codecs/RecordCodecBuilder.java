// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec of a record from its fields' map codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Builds record codecs over Gson objects only, as MapCodec here does, rather than through the
 * library's DynamicOps-based applicative machinery.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    /** Decodes every field in order, then builds the record; encodes each field from its getter. */
    private static <O> RecordCodecBuilder<O, O> combine(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        MapCodec<O> codec = new MapCodec<>() {
            @Override
            public DataResult<O> decode(JsonObject object) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> value = fields.get(i).codec.decode(object);
                    if (value.isError()) {
                        return DataResult.error(value.error().orElseThrow());
                    }
                    values[i] = value.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            }

            @Override
            public DataResult<JsonObject> encode(O value, JsonObject into) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<JsonObject> result = field.encodeFrom(value, into);
                    if (result.isError()) {
                        return result;
                    }
                }
                return DataResult.success(into);
            }
        };
        return new RecordCodecBuilder<>(codec, Function.identity());
    }

    private DataResult<JsonObject> encodeFrom(O value, JsonObject into) {
        return codec.encode(getter.apply(value), into);
    }

    @SuppressWarnings("unchecked")
    private static <T> T at(Object[] values, int index) {
        return (T) values[index];
    }

    /**
     * group is offered here only for two, three, four, five and eight fields, where the library's
     * Instance has a group for every count from one to sixteen, so other field counts fail to
     * compile against this class.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                             RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                   RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g,
                RecordCodecBuilder<O, H> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }
    }

    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> make) {
            return combine(fields, v -> make.apply(at(v, 0), at(v, 1)));
        }
    }

    public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> make) {
            return combine(fields, v -> make.apply(at(v, 0), at(v, 1), at(v, 2)));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> make) {
            return combine(fields, v -> make.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3)));
        }
    }

    public record P5<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> make) {
            return combine(fields, v -> make.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3), at(v, 4)));
        }
    }

    public record P8<O, A, B, C, D, E, F, G, H>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<A, B, C, D, E, F, G, H, O> make) {
            return combine(fields, v -> make.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3), at(v, 4), at(v, 5),
                    at(v, 6), at(v, 7)));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public interface Function8<A, B, C, D, E, F, G, H, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h);
    }
}
