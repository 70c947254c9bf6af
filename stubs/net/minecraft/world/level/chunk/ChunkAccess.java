// Stand-in for Minecraft's ChunkAccess: a chunk, an attachment target that knows whether it changed since saving.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess implements AttachmentTarget {
    protected final ChunkPos chunkPos;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private boolean unsaved;

    protected ChunkAccess(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    public ChunkPos getPos() {
        return chunkPos;
    }

    @Override
    public Map<AttachmentType<?>, Object> attachmentStorage() {
        return attachments;
    }

    /** Marks the chunk as changed, so it is written on the next save. */
    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }

    /** The host's side: the chunk was saved. */
    public void markSaved() {
        unsaved = false;
    }
}
