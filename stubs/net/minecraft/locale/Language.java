// Stand-in for Minecraft's Language: English strings read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.network.chat.Component;

public final class Language {
    private static Language instance;

    private final Map<String, String> strings;

    private Language(Map<String, String> strings) {
        this.strings = strings;
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    public boolean has(String key) {
        return strings.containsKey(key);
    }

    /**
     * The key's string, or the key itself where none is held. The stand-in holds no vanilla language file, so a
     * vanilla block, item or biome is named from its id (block.minecraft.grass_block: Grass Block).
     */
    public String getOrDefault(String key) {
        String held = strings.get(key);
        if (held != null) {
            return held;
        }
        if (key.matches("(block|item|biome)\\.minecraft\\..*")) {
            StringBuilder name = new StringBuilder();
            for (String word : key.substring(key.indexOf(".minecraft.") + 11).split("_")) {
                name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return name.toString();
        }
        return key;
    }

    /** Fills %s and %n$s with the arguments, components by their text. */
    public String format(String key, Object[] args) {
        String pattern = getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int end = i + 1;
            while (end < pattern.length() && Character.isDigit(pattern.charAt(end))) {
                end++;
            }
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (pattern.charAt(i + 1) == 's') {
                out.append(text(args, next++));
                i++;
            } else if (end > i + 1 && pattern.startsWith("$s", end)) {
                out.append(text(args, Integer.parseInt(pattern.substring(i + 1, end)) - 1));
                i = end + 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String text(Object[] args, int index) {
        if (index < 0 || index >= args.length) {
            return "";
        }
        return args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
    }

    private static Map<String, String> load() {
        Map<String, String> strings = new HashMap<>();
        try {
            // Every namespace's en_us.json found under an assets root is merged, a later file
            // overwriting a key an earlier one set, whereas the game's default language loads only
            // the vanilla English file.
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                Path assets = path(url.toURI());
                try (Stream<Path> files = Files.walk(assets, 3)) {
                    for (Path file : files.filter(f -> f.toString().endsWith("/lang/en_us.json")).toList()) {
                        try (InputStream in = Files.newInputStream(file)) {
                            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(
                                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                                strings.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return strings;
    }

    private static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) {
            return Path.of(uri);
        }
        try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            // Already open: the path below resolves through it.
        }
        return Path.of(uri);
    }
}
