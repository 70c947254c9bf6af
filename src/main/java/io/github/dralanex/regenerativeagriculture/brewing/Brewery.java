package io.github.dralanex.regenerativeagriculture.brewing;

import io.github.dralanex.regenerativeagriculture.block.entity.BrewKettleBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.FermenterBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.MashTunBlockEntity;
import io.github.dralanex.regenerativeagriculture.registry.ModTags;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Brewery rules that no single part can see on its own — they live in the spaces between parts. */
public final class Brewery {

    private Brewery() {
    }

    /** The kettle at {@code pos}, or else one standing horizontally beside it. */
    public static Optional<BrewKettleBlockEntity> kettleAt(Level level, BlockPos pos) {
        // A part at pos itself takes precedence over any neighbour.
        if (level.getBlockEntity(pos) instanceof BrewKettleBlockEntity kettle) {
            return Optional.of(kettle);
        }
        return neighbour(level, pos, BrewKettleBlockEntity.class);
    }

    /** The first horizontal neighbour of {@code pos} that is a part of the asked kind, if any. */
    public static <T extends BlockEntity> Optional<T> neighbour(Level level, BlockPos pos, Class<T> type) {
        // Returns the first match in horizontal iteration order. When two parts of one kind touch
        // pos, only one is seen.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockEntity entity = level.getBlockEntity(pos.relative(side));
            if (type.isInstance(entity)) {
                return Optional.of(type.cast(entity));
            }
        }
        return Optional.empty();
    }

    /** A kettle is found from {@code pos} and has both a mash tun and a fermenter beside it. */
    public static boolean complete(Level level, BlockPos pos) {
        return kettleAt(level, pos)
                .map(kettle -> {
                    // Mash tun and fermenter are looked for around the kettle, not around pos, so
                    // pos may be any part next to the kettle.
                    BlockPos at = kettle.getBlockPos();
                    return neighbour(level, at, MashTunBlockEntity.class).isPresent()
                            && neighbour(level, at, FermenterBlockEntity.class).isPresent();
                })
                .orElse(false);
    }

    /** The kettle heats from fire below it, or from a heat-source block that is lit or has no lit state. */
    public static boolean heated(Level level, BlockPos kettle) {
        BlockState below = level.getBlockState(kettle.below());
        if (below.is(BlockTags.FIRE)) {
            return true; // real fire always burns
        }
        if (!below.is(ModTags.HEAT_SOURCES)) {
            return false;
        }
        // A heat source with a lit state counts only while lit. One without that state always
        // counts.
        return !below.hasProperty(BlockStateProperties.LIT) || below.getValue(BlockStateProperties.LIT);
    }
}
