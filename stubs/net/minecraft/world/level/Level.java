// Stand-in for Minecraft's Level: block states and block entities by position, time, weather and a random source.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import org.jspecify.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final boolean clientSide;
    protected final RandomSource random = RandomSource.create();
    protected long gameTime;
    protected boolean raining;
    protected boolean thundering;
    protected Holder<Biome> biome = Holder.direct(new Biome(new Biome.ClimateSettings(true, 0.8f, 0.4f)));

    protected final java.util.List<net.minecraft.world.entity.Entity> entities = new java.util.ArrayList<>();

    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        blockEntities.put(entity.getBlockPos(), entity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, UPDATE_ALL);
    }

    /**
     * Replaces the state: a block entity that no longer belongs there is removed, an entity block gets its
     * new one, the new state's onPlace runs, then each of the six neighbours updates its shape to the change.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        BlockEntity entity = blockEntities.get(at);
        if (entity != null && !entity.getType().isValid(state)) {
            removeBlockEntity(at);
            entity = null;
        } else if (entity != null) {
            entity.setBlockState(state);
        }
        if (entity == null && state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock block) {
            BlockEntity created = block.newBlockEntity(at, state);
            if (created != null) {
                setBlockEntity(created);
            }
        }
        state.onPlace(this, at, old, false);
        for (net.minecraft.core.Direction side : net.minecraft.core.Direction.values()) {
            BlockPos neighbourPos = at.relative(side);
            BlockState neighbour = getBlockState(neighbourPos);
            BlockState updated = neighbour.updateShape(this, this, neighbourPos, side.getOpposite(), at, getBlockState(at), random);
            if (updated != neighbour) {
                if (updated.isAir() && !isClientSide()) {
                    Block.dropResources(neighbour, this, neighbourPos);
                }
                setBlock(neighbourPos, updated, flags);
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
    }

    /**
     * Breaks the block at pos as if mined: with dropBlock its drops fall (on the server), then the
     * position turns to air. False when there was nothing to break.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
    }

    /** Tells clients the block at pos changed; client and server share this level, so nothing is sent. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    /** The host's side: the biome every position of this level lies in (a registered one carries its tags). */
    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Integer.MIN_VALUE;
        for (BlockPos pos : blocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z && pos.getY() >= top) {
                top = pos.getY() + 1;
            }
        }
        return top == Integer.MIN_VALUE ? getMinY() : top;
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinY() || pos.getY() > getMaxY();
    }

    /** The chunk holding the position; the stand-in's chunks come into being as they are asked for. */
    public LevelChunk getChunkAt(BlockPos pos) {
        return chunks.computeIfAbsent(new ChunkPos(pos), at -> new LevelChunk(this, at));
    }

    /** Every chunk of the stand-in's level is loaded. */
    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    /** The server's registries (built-in and data-driven); none without a server. */
    public RegistryAccess registryAccess() {
        MinecraftServer server = getServer();
        return server != null ? server.registryAccess() : RegistryAccess.EMPTY;
    }

    /** The total ticks of the overworld clock, which dates and seasons follow; 0 without a server. */
    public long getOverworldClockTime() {
        MinecraftServer server = getServer();
        return server == null ? 0
                : server.clockManager().getTotalTicks(server.registryAccess().getOrThrow(WorldClocks.OVERWORLD));
    }

    /** Plays a sound at the position; the stand-in records it (null source: heard by everyone nearby). */
    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(new PlayedSound(source, pos.immutable(), sound, category, volume, pitch));
    }

    /** The sounds played so far, in order. */
    public List<PlayedSound> playedSounds() {
        return playedSounds;
    }

    public record PlayedSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category,
                              float volume, float pitch) {}

    /** Block ticks waiting for their game time, in the order they were scheduled. */
    protected final java.util.List<ScheduledTick> scheduledTicks = new java.util.ArrayList<>();

    public record ScheduledTick(BlockPos pos, Block block, long due) {}

    /** A tick for a position and block that already waits for one is dropped. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (scheduledTicks.stream().noneMatch(tick -> tick.pos().equals(pos) && tick.block() == block)) {
            scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
        }
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    /** Whether it is dark under the open sky: night on the overworld clock (13000 to 22999 of the day), or a thunderstorm. */
    public boolean isDarkOutside() {
        long timeOfDay = Math.floorMod(getOverworldClockTime(), 24000L);
        return timeOfDay >= 13000L && timeOfDay < 23000L || isThundering();
    }

    /** Every position of the stand-in's level is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    /** Adds an entity to the level. */
    public boolean addFreshEntity(net.minecraft.world.entity.Entity entity) {
        entities.add(entity);
        return true;
    }

    /** The entities in the level that are not removed, in the order they were added. */
    public java.util.List<net.minecraft.world.entity.Entity> getAllEntities() {
        entities.removeIf(net.minecraft.world.entity.Entity::isRemoved);
        return java.util.List.copyOf(entities);
    }

    /** The entities of a class standing inside the box that pass the filter. */
    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> getEntitiesOfClass(Class<T> type,
            net.minecraft.world.phys.AABB area, java.util.function.Predicate<? super T> filter) {
        return getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> area.contains(entity.position())).filter(filter).toList();
    }

    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> getEntitiesOfClass(Class<T> type,
            net.minecraft.world.phys.AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public long getGameTime() {
        return gameTime;
    }

    /** One game tick passes. */
    public void tickTime() {
        gameTime++;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining || thundering;
        this.thundering = thundering;
    }

    /** Rain falls on a position open to the sky in a biome with precipitation that is too warm to snow. */
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) <= pos.getY()
                && getBiome(pos).value().hasPrecipitation() && !getBiome(pos).value().coldEnoughToSnow(pos);
    }
}
