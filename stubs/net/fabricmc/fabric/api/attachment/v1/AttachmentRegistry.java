// Stand-in for Fabric API's AttachmentRegistry: creates and registers attachment types under their ids.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * Keeps built attachment types in one static concurrent map keyed by id. Each create helper makes
 * a fresh Builder, applies its settings, then calls buildAndRegister, which uses putIfAbsent and
 * throws IllegalArgumentException for a second type under an id already present.
 */
public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id) {
        return AttachmentRegistry.<A>builder().buildAndRegister(id);
    }

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> settings) {
        Builder<A> builder = builder();
        settings.accept(builder);
        return builder.buildAndRegister(id);
    }

    public static <A> AttachmentType<A> createDefaulted(Identifier id, Supplier<A> initializer) {
        return AttachmentRegistry.<A>builder().initializer(initializer).buildAndRegister(id);
    }

    public static <A> AttachmentType<A> createPersistent(Identifier id, Codec<A> codec) {
        return AttachmentRegistry.<A>builder().persistent(codec).buildAndRegister(id);
    }

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    /** The attachment type registered under the id, or null. */
    public static @Nullable AttachmentType<?> getAttachmentType(Identifier id) {
        return TYPES.get(id);
    }

    public static final class Builder<A> {
        private @Nullable Codec<A> persistenceCodec;
        private @Nullable Supplier<A> initializer;
        private boolean copyOnDeath;
        private @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
        private @Nullable AttachmentSyncPredicate syncPredicate;

        private Builder() {
        }

        public Builder<A> persistent(Codec<A> codec) {
            this.persistenceCodec = Objects.requireNonNull(codec, "codec");
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = Objects.requireNonNull(initializer, "initializer");
            return this;
        }

        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            this.syncCodec = Objects.requireNonNull(codec, "codec");
            this.syncPredicate = Objects.requireNonNull(predicate, "predicate");
            return this;
        }

        /** Fails when an attachment type is already registered under the id. */
        public AttachmentType<A> buildAndRegister(Identifier id) {
            AttachmentType<A> type = new AttachmentType<>(id, persistenceCodec, initializer, copyOnDeath, syncCodec, syncPredicate);
            if (TYPES.putIfAbsent(id, type) != null) {
                throw new IllegalArgumentException("Attachment type " + id + " is already registered");
            }
            return type;
        }
    }
}
