// Stand-in for Minecraft's Entity: something in a level with a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private final java.util.Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachments = new java.util.HashMap<>();

    /** Fabric's attachments on this entity. */
    @Override
    public java.util.Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachmentStorage() {
        return attachments;
    }

    private static int nextId;

    private final int id = ++nextId;
    protected Level level;
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private boolean shiftKeyDown;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x(), position.y(), position.z());
    }

    /** The block the entity stands on. */
    public BlockPos getOnPos() {
        return BlockPos.containing(position.x(), position.y() - 0.2, position.z());
    }

    /** Pitch in degrees: up is negative, down positive. */
    private float xRot;
    /** Yaw in degrees: 0 faces south, 90 west, 180 north, 270 east. */
    private float yRot;

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Height of the eyes above the feet. */
    public float getEyeHeight() {
        return 0.0F;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, getEyeHeight(), 0.0);
    }

    /** The unit vector the entity looks along, from its pitch and yaw. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** The horizontal direction the entity faces, from its yaw. */
    public net.minecraft.core.Direction getDirection() {
        int quarter = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return switch (quarter) {
            case 0 -> net.minecraft.core.Direction.SOUTH;
            case 1 -> net.minecraft.core.Direction.WEST;
            case 2 -> net.minecraft.core.Direction.NORTH;
            default -> net.minecraft.core.Direction.EAST;
        };
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /** The level's damage sources. */
    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return new net.minecraft.world.damagesource.DamageSources();
    }

    /**
     * Hurts the entity for a fall; true when it took damage. The stand-in models no health, so no
     * entity takes fall damage.
     */
    public boolean causeFallDamage(double fallDistance, float multiplier,
            net.minecraft.world.damagesource.DamageSource source) {
        return false;
    }

    /** Ticks the entity has lived. */
    public int tickCount;

    public void tick() {
        tickCount++;
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position());
    }

    /** Drops a stack where the entity stands; nothing for an empty stack. */
    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(net.minecraft.server.level.ServerLevel level,
            net.minecraft.world.item.ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        var dropped = new net.minecraft.world.entity.item.ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(dropped);
        return dropped;
    }
}
