// Stand-in for DataFixerUpper's DataResult: a decoded or encoded value, or the error that stopped it.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

/**
 * An error here holds only a message, never the partial result the library's DataResult can carry
 * beside it.
 */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return isError() ? Optional.empty() : Optional.ofNullable(value);
    }

    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return isError() ? error(error) : success(function.apply(value));
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return isError() ? error(error) : function.apply(value);
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(error);
        }
        return value;
    }
}
