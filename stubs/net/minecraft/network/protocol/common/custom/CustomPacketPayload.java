// Stand-in for Minecraft's CustomPacketPayload: a mod's network message, named by its payload type.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The id a payload travels under; receivers are registered for it. */
    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
