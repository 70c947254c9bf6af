// Stand-in for Minecraft's WorldCoordinate: one axis of a typed position, absolute or relative (~) to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record WorldCoordinate(boolean relative, double value) {
    public double get(double source) {
        return relative ? value + source : value;
    }

    /** A block coordinate: an integer, or ~ with an optional offset. */
    public static WorldCoordinate parseInt(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') {
            throw new CommandSyntaxException("Cannot mix world & local coordinates (everything must either use ^ or not)",
                    reader.getString(), reader.getCursor());
        }
        if (!reader.canRead()) {
            throw new CommandSyntaxException("Expected a block position", reader.getString(), reader.getCursor());
        }
        if (reader.peek() == '~') {
            reader.skip();
            boolean offset = reader.canRead() && reader.peek() != ' ';
            return new WorldCoordinate(true, offset ? reader.readDouble() : 0);
        }
        return new WorldCoordinate(false, reader.readInt());
    }
}
