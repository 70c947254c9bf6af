// Stand-in for Minecraft's BlockGetter: reads block states and block entities by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    BlockEntity getBlockEntity(BlockPos pos);

    default net.minecraft.world.level.material.FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Follows the ray in small steps to the first block whose shape (outline or collision, as the
     * context says) it enters, or the first fluid the context's fluid mode stops at; a miss at the
     * ray's end otherwise.
     */
    default net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.getFrom();
        net.minecraft.world.phys.Vec3 to = context.getTo();
        double dx = to.x() - from.x();
        double dy = to.y() - from.y();
        double dz = to.z() - from.z();
        // Samples the ray every 0.01 blocks, unlike Minecraft, which clips each shape exactly, so
        // a hit may lie up to 0.01 past the surface and a shape thinner than a step can be missed.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.01));
        BlockPos previous = BlockPos.containing(from.x(), from.y(), from.z());
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.x() + dx * t;
            double y = from.y() + dy * t;
            double z = from.z() + dz * t;
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = getBlockState(pos);
            // VISUAL and FALLDAMAGE_RESETTING take the outline shape here, whereas Minecraft uses
            // the visual shape, and for the latter a full cube on tagged blocks only.
            net.minecraft.world.phys.shapes.VoxelShape shape = context.block() == ClipContext.Block.COLLIDER
                    ? state.getCollisionShape(this, pos) : state.getShape(this, pos);
            boolean block = !state.isAir() && shape.toAabbs().stream().anyMatch(box -> box.contains(x - pos.getX(), y - pos.getY(), z - pos.getZ()));
            net.minecraft.world.level.material.FluidState fluid = state.getFluidState();
            boolean stopsAtFluid = switch (context.fluid()) {
                case NONE -> false;
                case SOURCE_ONLY -> fluid.isSource();
                case ANY -> !fluid.isEmpty();
                case WATER -> fluid.is(net.minecraft.tags.FluidTags.WATER);
            };
            if (block || stopsAtFluid) {
                return new net.minecraft.world.phys.BlockHitResult(new net.minecraft.world.phys.Vec3(x, y, z),
                        enteredFace(previous, pos, dx, dy, dz), pos, i == 0);
            }
            previous = pos;
        }
        return net.minecraft.world.phys.BlockHitResult.miss(to, enteredFace(previous, previous, dx, dy, dz),
                BlockPos.containing(to.x(), to.y(), to.z()));
    }

    /** The face a ray going along (dx, dy, dz) enters a block by, coming from the previous block. */
    private static net.minecraft.core.Direction enteredFace(BlockPos previous, BlockPos pos, double dx, double dy, double dz) {
        int sx = pos.getX() - previous.getX();
        int sy = pos.getY() - previous.getY();
        int sz = pos.getZ() - previous.getZ();
        if (sx == 0 && sy == 0 && sz == 0) {
            double ax = Math.abs(dx);
            double ay = Math.abs(dy);
            double az = Math.abs(dz);
            if (ax >= ay && ax >= az) {
                sx = dx > 0 ? 1 : -1;
            } else if (ay >= az) {
                sy = dy > 0 ? 1 : -1;
            } else {
                sz = dz > 0 ? 1 : -1;
            }
        }
        if (sy != 0) {
            return sy > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
        }
        if (sx != 0) {
            return sx > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
        }
        return sz > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
    }
}
