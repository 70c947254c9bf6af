// Stand-in for Minecraft's ServerLevel: the server's level, knowing its server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * One game tick of the level: time passes, the block ticks now due run, then every block entity's ticker and
     * every entity.
     */
    public void tick() {
        tickTime();
        java.util.List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            net.minecraft.world.level.block.state.BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), random);
            }
        }
        for (net.minecraft.world.level.block.entity.BlockEntity entity : java.util.List.copyOf(blockEntities.values())) {
            tickBlockEntity(entity);
        }
        getAllEntities().forEach(net.minecraft.world.entity.Entity::tick);
    }

    private <T extends net.minecraft.world.level.block.entity.BlockEntity> void tickBlockEntity(T entity) {
        net.minecraft.world.level.block.state.BlockState state = getBlockState(entity.getBlockPos());
        if (!entity.isRemoved() && state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock block) {
            @SuppressWarnings("unchecked")
            var type = (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.getType();
            var ticker = block.getTicker(this, state, type);
            if (ticker != null) {
                ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }

    /** One random tick of the block at pos, as the host gives a few each tick; a run asks for them. */
    public void randomTick(net.minecraft.core.BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState state = getBlockState(pos);
        if (state.isRandomlyTicking()) {
            state.randomTick(this, pos, random);
        }
    }

    private final net.minecraft.world.level.gamerules.GameRules gameRules = new net.minecraft.world.level.gamerules.GameRules();
    private long seed;

    public net.minecraft.world.level.gamerules.GameRules getGameRules() {
        return gameRules;
    }

    /** The world seed. */
    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    /** Particles as sent, kept so a run can read them. */
    public record SentParticles(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z,
            int count, double xDist, double yDist, double zDist, double speed) {}

    private final java.util.List<SentParticles> sentParticles = new java.util.ArrayList<>();

    /** Sends particles to the players nearby; the stand-in records them. Returns how many players were sent to. */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T particle, double x, double y,
            double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        return getPlayers(player -> true).size();
    }

    public java.util.List<SentParticles> sentParticles() {
        return sentParticles;
    }

    /** The server's players in this level that pass the filter. */
    public java.util.List<ServerPlayer> getPlayers(java.util.function.Predicate<? super ServerPlayer> filter) {
        if (server == null) {
            return java.util.List.of();
        }
        return server.getPlayers().stream().filter(player -> player.level() == this).filter(filter).toList();
    }
}
