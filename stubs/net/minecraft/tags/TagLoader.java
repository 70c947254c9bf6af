// Stand-in for Minecraft's TagLoader: reads the tag files under data/<namespace>/tags/ into the registries' tags.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;

public final class TagLoader {
    private TagLoader() {
    }

    /**
     * For each registry, every {@code data/<namespace>/tags/<registry directory>/**.json} becomes
     * the tag {@code <namespace>:<path>}; its values name elements ({@code ns:id}) or other tags
     * ({@code #ns:tag}), as strings or as {@code {"id": ..., "required": ...}}. Members join what
     * the tag already holds. An element the registry does not have is left out; when it was
     * required, this is noted in {@code errors}.
     */
    public static void load(ClassLoader loader, List<? extends Registry<?>> registries, Map<String, String> errors) {
        for (Registry<?> registry : registries) {
            loadTags(loader, registry, errors);
        }
    }

    private static <T> void loadTags(ClassLoader loader, Registry<T> registry, Map<String, String> errors) {
        String directory = "tags/" + RegistryDataLoader.elementsDirPath(registry.key());
        Map<Identifier, JsonElement> files = RegistryDataLoader.listJson(loader, directory, errors);
        for (Identifier id : files.keySet()) {
            Set<T> members = resolve(registry, id, files, new HashSet<>(), errors);
            registry.addToTag(TagKey.create(registry.key(), id), members);
        }
    }

    private static <T> Set<T> resolve(Registry<T> registry, Identifier id, Map<Identifier, JsonElement> files,
                                      Set<Identifier> visiting, Map<String, String> errors) {
        Set<T> members = new LinkedHashSet<>();
        JsonElement file = files.get(id);
        if (file == null) {
            // A tag no file here defines: what the registry already holds for it.
            for (Holder<T> holder : registry.getTagOrEmpty(TagKey.create(registry.key(), id))) {
                members.add(holder.value());
            }
            return members;
        }
        if (!visiting.add(id)) {
            errors.put("tags/" + registry.key().identifier() + "/" + id, "Tag refers to itself");
            return members;
        }
        for (JsonElement value : values(file)) {
            String entry;
            boolean required = true;
            if (value.isJsonObject()) {
                JsonObject object = value.getAsJsonObject();
                entry = object.get("id").getAsString();
                required = !object.has("required") || object.get("required").getAsBoolean();
            } else {
                entry = value.getAsString();
            }
            if (entry.startsWith("#")) {
                members.addAll(resolve(registry, Identifier.parse(entry.substring(1)), files, visiting, errors));
                continue;
            }
            T element = registry.getValue(Identifier.parse(entry));
            if (element != null) {
                members.add(element);
            } else if (required) {
                errors.merge("tags/" + registry.key().identifier() + "/" + id, "Missing element " + entry,
                        (before, next) -> before + "; " + next);
            }
        }
        visiting.remove(id);
        return members;
    }

    private static List<JsonElement> values(JsonElement file) {
        List<JsonElement> values = new ArrayList<>();
        if (file.isJsonObject() && file.getAsJsonObject().has("values")) {
            file.getAsJsonObject().getAsJsonArray("values").forEach(values::add);
        }
        return values;
    }
}
