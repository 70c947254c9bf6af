// Stand-in for Minecraft's BlockPosArgument: a block position argument (x y z, each absolute or ~ relative).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    /** The position, failing when it lies outside the world's height or in no loaded chunk. */
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        ServerLevel level = context.getSource().getLevel();
        BlockPos pos = getBlockPos(context, name);
        if (level.isOutsideBuildHeight(pos)) {
            throw new CommandSyntaxException(new LiteralMessage("That position is out of this world!"));
        }
        if (!level.hasChunkAt(pos)) {
            throw new CommandSyntaxException(new LiteralMessage("That position is not loaded"));
        }
        return pos;
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Local coordinates (^) are not parsed here, so a leading caret fails in
        // WorldCoordinate.parseInt; Minecraft's BlockPosArgument parses them as LocalCoordinates.
        return WorldCoordinates.parseInt(reader);
    }
}
