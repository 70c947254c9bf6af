// Stand-in for Minecraft's RegistryDataLoader: fills the data-driven registries from the JSON files under data/ on the classpath.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.biome.BiomeData;
import net.minecraft.world.clock.WorldClocks;
import org.jspecify.annotations.Nullable;

public final class RegistryDataLoader {
    /**
     * The data-driven registries a server loads, each with the entries the vanilla data pack
     * gives it; Fabric's DynamicRegistries adds the mods' registries here.
     */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = new CopyOnWriteArrayList<>(List.of(
            new RegistryData<>(Registries.WORLD_CLOCK, null, WorldClocks::bootstrap),
            new RegistryData<>(Registries.BIOME, null, BiomeData::bootstrap)));

    private RegistryDataLoader() {
    }

    /**
     * Builds every registry of {@link #WORLDGEN_REGISTRIES}: first its vanilla entries, then one
     * entry per JSON file in {@code data/<namespace>/<registry directory>/}, decoded by its codec.
     * A file that does not decode is left out and its error put into {@code errors} under
     * {@code <registry>/<entry id>}.
     */
    public static RegistryAccess load(ClassLoader loader, Map<String, String> errors) {
        List<Registry<?>> registries = new ArrayList<>();
        for (RegistryData<?> data : WORLDGEN_REGISTRIES) {
            registries.add(load(data, loader, errors));
        }
        return new RegistryAccess.ImmutableRegistryAccess(registries);
    }

    private static <T> Registry<T> load(RegistryData<T> data, ClassLoader loader, Map<String, String> errors) {
        Registry<T> registry = new Registry<>(data.key());
        data.builtIn().accept(registry);
        if (data.elementCodec() == null) {
            return registry;
        }
        for (Map.Entry<Identifier, JsonElement> file : listJson(loader, elementsDirPath(data.key()), errors).entrySet()) {
            DataResult<T> result = data.elementCodec().parse(file.getValue());
            if (result.isError()) {
                errors.put(data.key().identifier() + "/" + file.getKey(), result.error().orElse("unknown error"));
                continue;
            }
            if (registry.containsKey(file.getKey())) {
                errors.put(data.key().identifier() + "/" + file.getKey(), "Duplicate entry");
                continue;
            }
            registry.add(ResourceKey.create(data.key(), file.getKey()), result.result().orElseThrow());
        }
        return registry;
    }

    /** Vanilla registries keep their path; another namespace's registry gets it as a folder first. */
    public static String elementsDirPath(ResourceKey<? extends Registry<?>> key) {
        Identifier id = key.identifier();
        return id.getNamespace().equals(Identifier.DEFAULT_NAMESPACE) ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    /**
     * Every {@code data/<namespace>/<directory>/**.json} on the classpath, by
     * {@code <namespace>:<path below directory without .json>}, in id order. The first root that
     * has a file wins; a file that is not JSON goes into {@code errors}.
     */
    public static Map<Identifier, JsonElement> listJson(ClassLoader loader, String directory, Map<String, String> errors) {
        Map<Identifier, JsonElement> files = new TreeMap<>();
        for (Path data : dataRoots(loader)) {
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                    Path dir = namespace.resolve(directory);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    String ns = namespace.getFileName().toString().replace("/", "");
                    try (Stream<Path> walk = Files.walk(dir)) {
                        for (Path file : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                            String relative = dir.relativize(file).toString().replace('\\', '/');
                            Identifier id = Identifier.fromNamespaceAndPath(ns, relative.substring(0, relative.length() - ".json".length()));
                            if (files.containsKey(id)) {
                                continue;
                            }
                            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                files.put(id, JsonParser.parseReader(reader));
                            } catch (RuntimeException e) {
                                errors.put(directory + "/" + id, "Not valid JSON: " + e.getMessage());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                errors.put(directory, "Cannot read " + data + ": " + e);
            }
        }
        return files;
    }

    /** The {@code data} folders of every classpath root (directories and jars). */
    private static List<Path> dataRoots(ClassLoader loader) {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("data");
            for (URL url : Collections.list(urls)) {
                Path root = toPath(url.toURI());
                if (root != null && Files.isDirectory(root)) {
                    roots.add(root);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the data folders on the classpath", e);
        }
        return roots;
    }

    private static @Nullable Path toPath(URI uri) throws IOException {
        if (uri.getScheme().equals("file")) {
            return Paths.get(uri);
        }
        if (uri.getScheme().equals("jar")) {
            FileSystem fileSystem;
            try {
                fileSystem = FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                fileSystem = FileSystems.getFileSystem(uri);
            }
            return fileSystem.provider().getPath(uri);
        }
        return null;
    }

    /** A data-driven registry: its key, the codec of its JSON entries (null: none) and its vanilla entries. */
    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, @Nullable Codec<T> elementCodec,
                                  Consumer<Registry<T>> builtIn) {
        public RegistryData(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
            this(key, elementCodec, registry -> {
            });
        }
    }
}
