// Stand-in for Minecraft's HolderSet: a fixed list of holders (a direct set).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() {
        return contents().stream();
    }

    default int size() {
        return contents().size();
    }

    default Holder<T> get(int index) {
        return contents().get(index);
    }

    /** Whether the set holds this holder, or a holder of the same key or value. */
    default boolean contains(Holder<T> holder) {
        for (Holder<T> member : contents()) {
            if (member.equals(holder) || member.value() == holder.value()) return true;
            if (member.unwrapKey().isPresent() && member.unwrapKey().equals(holder.unwrapKey())) return true;
        }
        return false;
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}
}
