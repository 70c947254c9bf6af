// Stand-in for Fabric API's AttachmentSyncPredicate: which players receive a synced attachment of a target.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, ServerPlayer player);

    /** Every player that can see the target. */
    static AttachmentSyncPredicate all() {
        return (target, player) -> true;
    }

    /** Only the player the data is attached to. */
    static AttachmentSyncPredicate targetOnly() {
        return (target, player) -> target == player;
    }

    /** Every player but the one the data is attached to. */
    static AttachmentSyncPredicate allButTarget() {
        return (target, player) -> target != player;
    }
}
