/*
 * Sets up every part of the mod when Fabric loads it, by calling each subsystem's static init in a
 * fixed sequence from onInitialize. Seasons and crop profiles come first, then registries for
 * components, sounds, blocks, crops, items, trees and block entities, then effects, foods and diet
 * tracking, world generation, soil and fieldwork, chicken coops and the guide. The class also
 * holds the mod's namespace and shared logger, and id turns a path into an identifier under that
 * namespace.
 */
package io.github.dralanex.regenerativeagriculture;

import io.github.dralanex.regenerativeagriculture.animal.ChickenCoops;
import io.github.dralanex.regenerativeagriculture.command.SeasonCommand;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.food.DietTracker;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModGameRules;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;
import io.github.dralanex.regenerativeagriculture.season.SeasonHudSetting;
import io.github.dralanex.regenerativeagriculture.season.SeasonManager;
import io.github.dralanex.regenerativeagriculture.soil.Fieldwork;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;
import io.github.dralanex.regenerativeagriculture.worldgen.ModWorldGen;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegenerativeAgriculture implements ModInitializer {

    /**
     * The namespace for every identifier built by id, and the name of the shared logger.
     */
    public static final String MOD_ID = "regenerative_agriculture";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Prefixes a path with the mod's namespace, so id("coop") gives regenerative_agriculture:coop,
     * the key ChickenCoops uses for its HOME attachment.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModGameRules.init();
        SeasonManager.init();
        SeasonHudSetting.init();
        SeasonCommand.init();
        CropProfiles.init();
        ModComponents.init();
        ModSounds.init();
        ModBlocks.init();
        ModCrops.init();
        ModItems.init();
        ModTrees.init();
        ModBlockEntities.init();
        ModEffects.init();
        ModFoods.init();
        DietTracker.init();
        ModWorldGen.init();
        SoilManager.init();
        Fieldwork.init();
        // ChickenCoops.init has an empty body, and calling it loads the class, so its static HOME
        // attachment is created during startup.
        ChickenCoops.init();
        Guide.init();
    }
}
