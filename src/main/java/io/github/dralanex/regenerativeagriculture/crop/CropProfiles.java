package io.github.dralanex.regenerativeagriculture.crop;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/**
 * Lookup over the crop-profile registry: block -> profile.
 *
 * <p>The block index is built once per registry instance, so a lookup is a
 * cached map read. The cache is weak-keyed on the registry so that replaced
 * registries get a fresh index and old ones can be collected.
 */
public final class CropProfiles {
  public static final ResourceKey<Registry<CropProfile>> REGISTRY_KEY =
      ResourceKey.createRegistryKey(RegenerativeAgriculture.id("crop_profile"));

  /**
   * The map is shared across threads, so it is synchronized. computeIfAbsent on it runs under the
   * map's lock, so two callers never index the same registry at once.
   */
  private static final Map<Registry<CropProfile>, Map<Block, CropProfile>> BY_BLOCK =
      Collections.synchronizedMap(new WeakHashMap<>());

  private CropProfiles() {}

  /** Declares the registry as a dynamic registry synced to clients. */
  public static void init() {
    DynamicRegistries.registerSynced(REGISTRY_KEY, CropProfile.CODEC);
  }

  /**
   * The profile for this crop, or empty when the registry is missing or the
   * block has no profile.
   */
  public static Optional<CropProfile> get(RegistryAccess registries, Block block) {
    // A missing registry gives empty. A block without a profile makes get return null, which map
    // turns into empty.
    return registries.lookup(REGISTRY_KEY)
        .map(registry -> BY_BLOCK.computeIfAbsent(registry, CropProfiles::index).get(block));
  }

  private static Map<Block, CropProfile> index(Registry<CropProfile> registry) {
    // Blocks are registry singletons, so identity lookup is enough.
    Map<Block, CropProfile> map = new IdentityHashMap<>();

    for (CropProfile profile : registry) {
      // If two profiles name the same block, the one iterated last wins.
      map.put(profile.block(), profile);
    }

    return map;
  }
}
