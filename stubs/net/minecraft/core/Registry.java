// Stand-in for Minecraft's Registry: ids, keys and holders of the values registered under one registry key.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    public static final Identifier ROOT_REGISTRY_NAME = Identifier.withDefaultNamespace("root");

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new java.util.HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(ResourceKey.create(registry.key, id), value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.add(ResourceKey.create(registry.key, id), value);
    }

    public Holder.Reference<T> add(ResourceKey<T> key, T value) {
        if (byId.containsKey(key.identifier())) {
            throw new IllegalStateException("Duplicate registration of " + key);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, key, value);
        byId.put(key.identifier(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** The id of a registered value, or null. */
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    /** The value under an id, or null. */
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return get(key.identifier());
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    /** Adds values to a tag: the host's vanilla tags and the tags read from data files. */
    public void addToTag(TagKey<T> tag, java.util.Collection<? extends T> values) {
        tags.computeIfAbsent(tag, t -> new java.util.LinkedHashSet<>()).addAll(values);
    }

    /** The holders in a tag, none for an unknown tag. */
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, Set.of()).stream().map(this::wrapAsHolder).toList();
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    /** Values by their id, failing on an id that names nothing here. */
    public Codec<T> byNameCodec() {
        // A value that is not registered is encoded by passing null from getKey to the id codec,
        // where Minecraft's registry codec returns an error result.
        return Identifier.CODEC.validate(this::containsKey, "Unknown registry key in " + key.identifier())
                .xmap(this::getValue, this::getKey);
    }
}
