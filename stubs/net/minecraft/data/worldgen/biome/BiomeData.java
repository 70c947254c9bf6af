// Stand-in for Minecraft's BiomeData: the vanilla overworld biomes a server holds, with their climate and the vanilla biome tags.
package net.minecraft.data.worldgen.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

public final class BiomeData {
    private BiomeData() {
    }

    /** Registers the biomes (base temperature, downfall, precipitation) and fills the vanilla tags. */
    public static void bootstrap(Registry<Biome> registry) {
        // Only a subset of the biomes is registered, each carrying climate settings alone, and the
        // five tags are filled right here from those lists; in the game this bootstrap registers
        // every biome with its full generation, spawn and effect settings through a
        // BootstrapContext, and biome tags come from tag data instead.
        List<Biome> forests = new ArrayList<>();
        List<Biome> jungles = new ArrayList<>();
        List<Biome> savannas = new ArrayList<>();
        List<Biome> taigas = new ArrayList<>();
        List<Biome> badlands = new ArrayList<>();
        register(registry, "plains", true, 0.8F, 0.4F);
        register(registry, "sunflower_plains", true, 0.8F, 0.4F);
        register(registry, "meadow", true, 0.5F, 0.8F);
        register(registry, "cherry_grove", true, 0.5F, 0.8F);
        register(registry, "windswept_hills", true, 0.2F, 0.3F);
        register(registry, "river", true, 0.5F, 0.5F);
        register(registry, "beach", true, 0.8F, 0.4F);
        register(registry, "swamp", true, 0.8F, 0.9F);
        register(registry, "snowy_plains", true, 0.0F, 0.5F);
        register(registry, "ice_spikes", true, 0.0F, 0.5F);
        register(registry, "desert", false, 2.0F, 0.0F);
        register(registry, "nether_wastes", false, 2.0F, 0.0F);
        register(registry, "crimson_forest", false, 2.0F, 0.0F);
        register(registry, "warped_forest", false, 2.0F, 0.0F);
        register(registry, "soul_sand_valley", false, 2.0F, 0.0F);
        register(registry, "basalt_deltas", false, 2.0F, 0.0F);
        forests.add(register(registry, "forest", true, 0.7F, 0.8F));
        forests.add(register(registry, "birch_forest", true, 0.6F, 0.6F));
        forests.add(register(registry, "dark_forest", true, 0.7F, 0.8F));
        forests.add(register(registry, "flower_forest", true, 0.7F, 0.8F));
        jungles.add(register(registry, "jungle", true, 0.95F, 0.9F));
        jungles.add(register(registry, "sparse_jungle", true, 0.95F, 0.8F));
        jungles.add(register(registry, "bamboo_jungle", true, 0.95F, 0.9F));
        savannas.add(register(registry, "savanna", false, 2.0F, 0.0F));
        savannas.add(register(registry, "savanna_plateau", false, 2.0F, 0.0F));
        savannas.add(register(registry, "windswept_savanna", false, 2.0F, 0.0F));
        taigas.add(register(registry, "taiga", true, 0.25F, 0.8F));
        taigas.add(register(registry, "snowy_taiga", true, -0.5F, 0.4F));
        taigas.add(register(registry, "old_growth_pine_taiga", true, 0.3F, 0.8F));
        badlands.add(register(registry, "badlands", false, 2.0F, 0.0F));
        badlands.add(register(registry, "eroded_badlands", false, 2.0F, 0.0F));
        badlands.add(register(registry, "wooded_badlands", false, 2.0F, 0.0F));
        registry.addToTag(BiomeTags.IS_FOREST, forests);
        registry.addToTag(BiomeTags.IS_JUNGLE, jungles);
        registry.addToTag(BiomeTags.IS_SAVANNA, savannas);
        registry.addToTag(BiomeTags.IS_TAIGA, taigas);
        registry.addToTag(BiomeTags.IS_BADLANDS, badlands);
    }

    private static Biome register(Registry<Biome> registry, String name, boolean precipitation, float temperature, float downfall) {
        Biome biome = new Biome(new Biome.ClimateSettings(precipitation, temperature, downfall));
        registry.add(ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name)), biome);
        return biome;
    }
}
