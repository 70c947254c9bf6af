// Stand-in for Minecraft's ParticleOptions: a particle as sent, its type and any settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
