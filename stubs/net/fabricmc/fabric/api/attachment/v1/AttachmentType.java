// Stand-in for Fabric API's AttachmentType: a kind of data attached to entities and chunks, with its persistence, initializer and sync settings.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public final class AttachmentType<A> {
    private final Identifier identifier;
    private final @Nullable Codec<A> persistenceCodec;
    private final @Nullable Supplier<A> initializer;
    private final boolean copyOnDeath;
    private final @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
    private final @Nullable AttachmentSyncPredicate syncPredicate;

    AttachmentType(Identifier identifier, @Nullable Codec<A> persistenceCodec, @Nullable Supplier<A> initializer,
                   boolean copyOnDeath, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec,
                   @Nullable AttachmentSyncPredicate syncPredicate) {
        this.identifier = identifier;
        this.persistenceCodec = persistenceCodec;
        this.initializer = initializer;
        this.copyOnDeath = copyOnDeath;
        this.syncCodec = syncCodec;
        this.syncPredicate = syncPredicate;
    }

    public Identifier identifier() {
        return identifier;
    }

    /** The codec the value is saved with, or null when it is not saved. */
    public @Nullable Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    public boolean isPersistent() {
        return persistenceCodec != null;
    }

    /** Makes the value {@code getAttachedOrCreate} attaches when none is there, or null. */
    public @Nullable Supplier<A> initializer() {
        return initializer;
    }

    /** Whether a player's value passes to the player after respawning. */
    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    public boolean isSynced() {
        return syncCodec != null;
    }

    public @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec() {
        return syncCodec;
    }

    /** Which players a synced value reaches, or null when it is not synced. */
    public @Nullable AttachmentSyncPredicate syncPredicate() {
        return syncPredicate;
    }

    @Override
    public String toString() {
        return "AttachmentType[" + identifier + "]";
    }
}
