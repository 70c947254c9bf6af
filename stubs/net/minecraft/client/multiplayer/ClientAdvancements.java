// Stand-in for Minecraft's ClientAdvancements: the advancements and progress the server has told the client about.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class ClientAdvancements {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    /** The advancement with that id, or null while the client does not know it. */
    public @Nullable AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }

    public Map<AdvancementHolder, AdvancementProgress> progress() {
        return progress;
    }

    /** The host's side: the server sends an advancement and the player's progress on it. */
    public void update(AdvancementHolder holder, AdvancementProgress progress) {
        advancements.put(holder.id(), holder);
        this.progress.put(holder, progress);
    }
}
