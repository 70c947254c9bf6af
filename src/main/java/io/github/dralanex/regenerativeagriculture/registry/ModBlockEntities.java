/*
 * Registers one block entity type for each of several mod blocks, binding each type to exactly one
 * block from ModBlocks and to the block entity class's constructor. All registration happens in
 * static field initializers, in declaration order, the first time the class is touched, which
 * init() exists to do. Reading a ModBlocks field first runs ModBlocks' own initializer if it has
 * not run yet, so those blocks are registered before the types that name them. The id strings are
 * stored with each saved block entity, so renaming one detaches existing world data from its type.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.entity.BrewKettleBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.ChickenCoopBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.CuringJarBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.DryingRackBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.FermenterBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.MashTunBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.WeatherMastBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.WormBinBlockEntity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds no state beyond the registered type constants.
 */
public final class ModBlockEntities {
    private ModBlockEntities() {}

    /**
     * The Set lists the blocks this entity type is valid on. Here only the drying rack may host a
     * DryingRackBlockEntity, under the mod-namespaced id "drying_rack".
     */
    public static final BlockEntityType<DryingRackBlockEntity> DRYING_RACK = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("drying_rack"),
            new BlockEntityType<>(DryingRackBlockEntity::new, Set.of(ModBlocks.DRYING_RACK)));

    /**
     * Bound solely to the curing jar block.
     */
    public static final BlockEntityType<CuringJarBlockEntity> CURING_JAR = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("curing_jar"),
            new BlockEntityType<>(CuringJarBlockEntity::new, Set.of(ModBlocks.CURING_JAR)));

    public static final BlockEntityType<MashTunBlockEntity> MASH_TUN = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("mash_tun"),
            new BlockEntityType<>(MashTunBlockEntity::new, Set.of(ModBlocks.MASH_TUN)));

    /**
     * Bound solely to the brew kettle block.
     */
    public static final BlockEntityType<BrewKettleBlockEntity> BREW_KETTLE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("brew_kettle"),
            new BlockEntityType<>(BrewKettleBlockEntity::new, Set.of(ModBlocks.BREW_KETTLE)));

    public static final BlockEntityType<FermenterBlockEntity> FERMENTER = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("fermenter"),
            new BlockEntityType<>(FermenterBlockEntity::new, Set.of(ModBlocks.FERMENTER)));

    /**
     * Bound solely to the worm bin block.
     */
    public static final BlockEntityType<WormBinBlockEntity> WORM_BIN = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("worm_bin"),
            new BlockEntityType<>(WormBinBlockEntity::new, Set.of(ModBlocks.WORM_BIN)));

    public static final BlockEntityType<ChickenCoopBlockEntity> CHICKEN_COOP = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("chicken_coop"),
            new BlockEntityType<>(ChickenCoopBlockEntity::new, Set.of(ModBlocks.CHICKEN_COOP)));

    /**
     * Last registration here. A new type must be added as a field like these so it registers
     * during the same class initialization.
     */
    public static final BlockEntityType<WeatherMastBlockEntity> WEATHER_MAST = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            RegenerativeAgriculture.id("weather_mast"),
            new BlockEntityType<>(WeatherMastBlockEntity::new, Set.of(ModBlocks.WEATHER_MAST)));

    // Touch to run <clinit> at content-registration time.
    public static void init() {}
}
