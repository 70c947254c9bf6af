// Stand-in for Minecraft's SoundManager: playback stays inert; the sounds played are kept for a run to read.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }
}
