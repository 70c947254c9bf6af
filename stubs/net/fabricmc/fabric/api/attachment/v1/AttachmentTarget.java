// Stand-in for Fabric API's AttachmentTarget: what entities and chunks offer to get, set and remove attached data.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import org.jspecify.annotations.Nullable;

public interface AttachmentTarget {
    /** The host's storage of this target's attached values by type. */
    Map<AttachmentType<?>, Object> attachmentStorage();

    @SuppressWarnings("unchecked")
    default <A> @Nullable A getAttached(AttachmentType<A> type) {
        return (A) attachmentStorage().get(type);
    }

    default <A> A getAttachedOrThrow(AttachmentType<A> type) {
        return Objects.requireNonNull(getAttached(type), () -> "No value attached for " + type.identifier());
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    default <A> A getAttachedOrGet(AttachmentType<A> type, Supplier<A> defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue.get();
    }

    /** The value, or the one {@code initializer} makes, which is then attached. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = getAttached(type);
        if (value == null) {
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    /** The value, or the one the type's initializer makes, which is then attached. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        Supplier<A> initializer = type.initializer();
        if (initializer == null) {
            throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
        }
        return getAttachedOrCreate(type, initializer);
    }

    default <A> A getAttachedOrSet(AttachmentType<A> type, A defaultValue) {
        return getAttachedOrCreate(type, () -> defaultValue);
    }

    /** Attaches the value (null removes it); the previous value is returned. */
    @SuppressWarnings("unchecked")
    default <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        return value == null ? (A) attachmentStorage().remove(type) : (A) attachmentStorage().put(type, value);
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return attachmentStorage().containsKey(type);
    }

    default <A> @Nullable A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }

    default <A> @Nullable A modifyAttached(AttachmentType<A> type, UnaryOperator<A> modifier) {
        return setAttached(type, modifier.apply(getAttached(type)));
    }
}
