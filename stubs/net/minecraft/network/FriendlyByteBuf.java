// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer wrapping another, as the game's packets are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
