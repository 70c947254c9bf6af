// Stand-in for Minecraft's Packet: a message to the listener of one side of a connection.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
