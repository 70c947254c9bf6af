// Stand-in for Minecraft's BlockState: one shared combination of a block's property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
    }

    /**
     * Only plain air counts here; in Minecraft, cave air and void air also report isAir.
     */
    public boolean isAir() {
        return owner == net.minecraft.world.level.block.Blocks.AIR;
    }

    /** Whether placing a block here may overwrite this one: blocks made replaceable(), air among them. */
    public boolean canBeReplaced() {
        return owner.properties().replaceable;
    }

    /** What middle-click on this block picks. */
    public net.minecraft.world.item.ItemStack getCloneItemStack(net.minecraft.world.level.LevelReader level, BlockPos pos,
            boolean includeData) {
        return owner.getCloneItemStack(level, pos, this, includeData);
    }

    public net.minecraft.world.level.material.FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public void onPlace(net.minecraft.world.level.Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public net.minecraft.world.InteractionResult useWithoutItem(net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return owner.updateShape(this, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.getShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    /**
     * The per-position shift of blocks made with an offset type: up to a quarter block sideways
     * (and down to a fifth of a block for XYZ), fixed by the column's seed.
     */
    public Vec3 getOffset(BlockPos pos) {
        BlockBehaviour.OffsetType type = owner.properties().offsetType;
        if (type == BlockBehaviour.OffsetType.NONE) {
            return Vec3.ZERO;
        }
        long seed = Mth.getSeed(new BlockPos(pos.getX(), 0, pos.getZ()));
        double dx = ((seed & 15L) / 15.0 - 0.5) * 0.5;
        double dz = ((seed >> 8 & 15L) / 15.0 - 0.5) * 0.5;
        double dy = type == BlockBehaviour.OffsetType.XYZ ? ((seed >> 4 & 15L) / 15.0 - 1.0) * 0.2 : 0.0;
        return new Vec3(dx, dy, dz);
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        return definition.state(StateDefinition.with(values, property, value));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            text.append('[');
            // Each value is written with its own toString, where Minecraft writes
            // property.getName(value); the two agree for boolean and integer properties.
            definition.getProperties().forEach(p -> text.append(p.getName()).append('=').append(values.get(p)).append(','));
            text.setCharAt(text.length() - 1, ']');
        }
        return text.toString();
    }
}
