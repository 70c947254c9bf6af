// Stand-in for Minecraft's Util: only the translation-key builder the mod names.
package net.minecraft.util;

import net.minecraft.resources.Identifier;

public final class Util {
    private Util() {
    }

    /** "type.namespace.path", slashes in the path becoming dots: ("biome", minecraft:plains) gives "biome.minecraft.plains". */
    public static String makeDescriptionId(String type, Identifier id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
