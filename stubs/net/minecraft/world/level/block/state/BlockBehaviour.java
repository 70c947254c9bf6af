// Stand-in for Minecraft's BlockBehaviour: what every block does, and the properties it is made with.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Block id not set");
        }
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** Properties in a block's codec: they write no fields and read back as the defaults. */
    private static final MapCodec<Properties> PROPERTIES_CODEC = new MapCodec<>() {
        @Override
        public DataResult<Properties> decode(JsonObject object) {
            return DataResult.success(Properties.of());
        }

        @Override
        public DataResult<JsonObject> encode(Properties value, JsonObject into) {
            return DataResult.success(into);
        }
    };

    public static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() {
        return PROPERTIES_CODEC.forGetter(BlockBehaviour::properties);
    }

    /** The codec of a block made from its properties alone. */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return PROPERTIES_CODEC.xmap(factory, BlockBehaviour::properties);
    }

    /** The block's loot table: blocks/<path> in the block id's namespace. */
    public java.util.Optional<ResourceKey<net.minecraft.world.level.storage.loot.LootTable>> getLootTable() {
        return java.util.Optional.of(ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE,
                properties.id().identifier().withPrefix("blocks/")));
    }

    /** Whether the host random-ticks this state: blocks made with randomTicks(). */
    protected boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** A tick the block scheduled for itself. */
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** The fluid in this block: none, unless the block holds one (water). */
    protected net.minecraft.world.level.material.FluidState getFluidState(BlockState state) {
        return net.minecraft.world.level.material.Fluids.EMPTY.defaultFluidState();
    }

    /** The outline; a full block unless the block says otherwise. */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    /** What entities bump into: the outline, or nothing for blocks made with noCollision(). */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    /** Whether the block may stand here; a block that may not is broken when its neighbours change. */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /**
     * The state this block takes after its neighbour on the given side changed; returning air
     * removes it.
     */
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess,
            BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    /** A click with an empty hand, or one the held item passed on. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * A click with an item in hand. TRY_WITH_EMPTY_HAND (the default) goes on to useWithoutItem for
     * the main hand.
     */
    protected InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, net.minecraft.world.InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** The block was just set here, replacing oldState (which may be this same block in another state). */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /** What middle-click picks: the block's own item. */
    protected net.minecraft.world.item.ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state,
            boolean includeData) {
        return this instanceof net.minecraft.world.level.ItemLike item
                ? new net.minecraft.world.item.ItemStack(item) : net.minecraft.world.item.ItemStack.EMPTY;
    }

    /** How a block's model (and outline) is shifted per position. */
    public enum OffsetType {
        NONE,
        XZ,
        XYZ
    }

    public static class Properties {
        ResourceKey<Block> id;

        protected Properties() {}

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public ResourceKey<Block> id() {
            return id;
        }

        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        OffsetType offsetType = OffsetType.NONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        /** The same properties as the block's, without its id. */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties;
            Properties copy = new Properties();
            copy.mapColor = from.mapColor;
            copy.hasCollision = from.hasCollision;
            copy.canOcclude = from.canOcclude;
            copy.isRandomlyTicking = from.isRandomlyTicking;
            copy.replaceable = from.replaceable;
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.soundType = from.soundType;
            copy.pushReaction = from.pushReaction;
            copy.offsetType = from.offsetType;
            copy.lightEmission = from.lightEmission;
            return copy;
        }

        public Properties mapColor(MapColor color) {
            mapColor = color;
            return this;
        }

        public Properties noCollision() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties strength(float strength) {
            destroyTime = strength;
            explosionResistance = strength;
            return this;
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties sound(SoundType sound) {
            soundType = sound;
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            pushReaction = reaction;
            return this;
        }

        public Properties offsetType(OffsetType type) {
            offsetType = type;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> emission) {
            lightEmission = emission;
            return this;
        }

        public MapColor getMapColor() {
            return mapColor;
        }

        public boolean hasCollision() {
            return hasCollision;
        }

        public boolean canOcclude() {
            return canOcclude;
        }

        public float destroyTime() {
            return destroyTime;
        }

        public SoundType soundType() {
            return soundType;
        }

        public PushReaction getPushReaction() {
            return pushReaction;
        }
    }
}
