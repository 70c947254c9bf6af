package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/**
 * Only tag keys are defined here; which blocks and biomes belong comes from data files.
 */
public final class ModTags {

    private ModTags() {
    }

    /** Blocks that count as greenhouse glazing. */
    public static final TagKey<Block> GREENHOUSE_GLASS = block("greenhouse_glass");

    /** Blocks that warm a greenhouse. */
    public static final TagKey<Block> HEAT_SOURCES = block("heat_sources");

    /** Biomes where a greenhouse overheats. */
    public static final TagKey<Biome> GREENHOUSE_OVERHEATS =
            TagKey.create(Registries.BIOME, RegenerativeAgriculture.id("greenhouse_overheats"));

    /** Blocks that ventilation can pass through. */
    public static final TagKey<Block> VENT_PASSABLE = block("vent_passable");

    /**
     * Block tags in the mod's namespace; biome tags are built inline with their own registry.
     */
    private static TagKey<Block> block(String name) {
        return TagKey.create(Registries.BLOCK, RegenerativeAgriculture.id(name));
    }
}
