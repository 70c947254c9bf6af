// Stand-in for Minecraft's CachedOutput: where data providers write the files they generate.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

public interface CachedOutput {
    /** Writes every file, making its folders. */
    CachedOutput NO_CACHE = (path, data) -> {
        java.nio.file.Files.createDirectories(path.getParent());
        java.nio.file.Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
