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
