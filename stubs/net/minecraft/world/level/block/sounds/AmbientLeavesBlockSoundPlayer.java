// Stand-in for Minecraft's AmbientLeavesBlockSoundPlayer: the ambient sound leaves play; sound playback is inert here.
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
    private static final AmbientLeavesBlockSoundPlayer NONE = new AmbientLeavesBlockSoundPlayer();

    private AmbientLeavesBlockSoundPlayer() {}

    /** Leaves that play no ambient sound. */
    public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return NONE;
    }
}
