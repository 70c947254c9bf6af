// Stand-in for Minecraft's Identifier: a namespaced id such as minecraft:wheat.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.google.gson.JsonPrimitive;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    public static final Codec<Identifier> CODEC = Codec.STRING.validate(Identifier::isValid, "Not a valid id")
            .xmap(Identifier::parse, Identifier::toString);

    public Identifier {
        if (!isValidPart(namespace, false) || !isValidPart(path, true)) {
            throw new IllegalArgumentException("Not a valid id: " + namespace + ":" + path);
        }
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier(DEFAULT_NAMESPACE, path);
    }

    /**
     * A leading colon throws here (empty namespace); Minecraft reads it as the minecraft
     * namespace.
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    private static boolean isValid(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? isValidPart(id, true)
                : isValidPart(id.substring(0, colon), false) && isValidPart(id.substring(colon + 1), true);
    }

    private static boolean isValidPart(String part, boolean path) {
        return part != null && !part.isEmpty() && part.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || c == '_' || c == '-' || c == '.' || path && c == '/');
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public Identifier withSuffix(String suffix) {
        return new Identifier(namespace, path + suffix);
    }

    public Identifier withPrefix(String prefix) {
        return new Identifier(namespace, prefix + path);
    }

    @Override
    public int compareTo(Identifier other) {
        // Orders by the whole namespace:path string; Minecraft compares paths first and namespaces
        // only on a tie.
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
