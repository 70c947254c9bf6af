// Stand-in for Fabric API's Event: holds its listeners in registration order; invoker() calls them all.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

public class Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] handlers;
    protected volatile T invoker;

    @SuppressWarnings("unchecked")
    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.handlers = (T[]) Array.newInstance(type, 0);
        this.invoker = invokerFactory.apply(handlers);
    }

    /** The object that calls every registered listener in order. */
    public final T invoker() {
        return invoker;
    }

    public void register(T listener) {
        if (listener == null) {
            throw new NullPointerException("Tried to register a null listener");
        }
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        invoker = invokerFactory.apply(handlers);
    }
}
