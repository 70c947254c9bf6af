/*
 * Produces the mod's block-state definitions, block models and item model definitions during
 * Fabric data generation. Fabric calls generateBlockStateModels and generateItemModels, and each
 * pushes entries into the outputs of the generator it is given: blockStateOutput, modelOutput or
 * itemModelOutput. Some entries build model JSON from vanilla templates. Others only point at
 * mod-namespaced model ids that are not generated here, such as drying_rack_empty, the brewery
 * stage models and the mate models. The loops over ModCrops.ALL, ModTrees.ALL, ModTrees.FRUITS,
 * ModItems.PRODUCTS and ModFoods.ALL mean that adding an entry to one of those lists gives it
 * models with no edit here.
 */
package io.github.dralanex.regenerativeagriculture.client.datagen;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.BreweryBlock;
import io.github.dralanex.regenerativeagriculture.block.ChickenCoopBlock;
import io.github.dralanex.regenerativeagriculture.block.CompostBinBlock;
import io.github.dralanex.regenerativeagriculture.block.CuringJarBlock;
import io.github.dralanex.regenerativeagriculture.block.DryingRackBlock;
import io.github.dralanex.regenerativeagriculture.block.ExtractorBlock;
import io.github.dralanex.regenerativeagriculture.block.WeatherMastBlock;
import io.github.dralanex.regenerativeagriculture.block.WormBinBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitLeavesBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitSaplingBlock;
import io.github.dralanex.regenerativeagriculture.orchard.FruitTree;
import io.github.dralanex.regenerativeagriculture.orchard.GrapevineBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.blockstates.MultiPartGenerator;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;

/**
 * Holds no state of its own; both generate methods work only on the generator passed in.
 */
public class ModModelProvider extends FabricModelProvider {

    public ModModelProvider(FabricPackOutput output) {
        super(output);
    }

    /**
     * Every block added here must get exactly one block-state entry, because the vanilla model
     * provider rejects a second definition for the same block or model id.
     */
    @Override
    public void generateBlockStateModels(BlockModelGenerators blockModelGenerators) {
        // Moldy crops are a cross plant; mulched farmland reuses the dirt texture.
        blockModelGenerators.createCrossBlock(ModBlocks.MOLDY_CROP, BlockModelGenerators.PlantType.NOT_TINTED);
        blockModelGenerators.createFarmland(ModBlocks.MULCHED_FARMLAND,
                TextureMapping.getBlockTexture(Blocks.DIRT), TextureMapping.getBlockTexture(Blocks.DIRT),
                ModelTemplates.CUBE_BOTTOM_TOP_INDENTED);

        // The drying rack always uses its empty model; the dried model serves as the item model.
        blockModelGenerators.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(ModBlocks.DRYING_RACK)
                        .with(PropertyDispatch.initial(DryingRackBlock.CONTENTS)
                                .generate(contents -> BlockModelGenerators.plainVariant(
                                        RegenerativeAgriculture.id("block/drying_rack_empty"))))
                        .with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));
        // The block state never selects drying_rack_dry, so this item model is its only use; both
        // models are referenced by id and not generated here.
        blockModelGenerators.registerSimpleItemModel(ModBlocks.DRYING_RACK, RegenerativeAgriculture.id("block/drying_rack_dry"));
        // Both branches of this boolean dispatch name block/curing_jar, so the FILLED value does
        // not change the placed block's model.
        blockModelGenerators.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(ModBlocks.CURING_JAR)
                        .with(BlockModelGenerators.createBooleanModelDispatch(CuringJarBlock.FILLED,
                                BlockModelGenerators.plainVariant(RegenerativeAgriculture.id("block/curing_jar")),
                                BlockModelGenerators.plainVariant(RegenerativeAgriculture.id("block/curing_jar")))));
        // The item shows curing_jar_filled, a model that no block state of the jar selects.
        blockModelGenerators.registerSimpleItemModel(ModBlocks.CURING_JAR, RegenerativeAgriculture.id("block/curing_jar_filled"));

        // Each machine's model follows its brewing stage; the `_done` model doubles as the item model.
        for (Block machine : new Block[]{ModBlocks.MASH_TUN, ModBlocks.BREW_KETTLE, ModBlocks.FERMENTER}) {
            // The registry path becomes the model prefix, so a stage that serializes as "done" on
            // the block registered as mash_tun resolves to block/mash_tun_done.
            String name = BuiltInRegistries.BLOCK.getKey(machine).getPath();
            blockModelGenerators.blockStateOutput.accept(
                    MultiVariantGenerator.dispatch(machine)
                            .with(PropertyDispatch.initial(BreweryBlock.STAGE)
                                    .generate(stage -> BlockModelGenerators.plainVariant(
                                            RegenerativeAgriculture.id("block/" + name + "_" + stage.getSerializedName()))))
                            .with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));
            // The item points at the same id the block state uses for the stage named "done", so
            // both share one model file.
            blockModelGenerators.registerSimpleItemModel(machine, RegenerativeAgriculture.id("block/" + name + "_done"));
        }

        // Compost bin: an always-on bin base, with vanilla's composter contents layered over it as it fills.
        MultiPartGenerator compostBin = MultiPartGenerator.multiPart(ModBlocks.COMPOST_BIN)
                .with(BlockModelGenerators.plainVariant(RegenerativeAgriculture.id("block/compost_bin")));
        // Levels 1 up to READY minus one each add vanilla's numbered composter_contents overlay;
        // if READY is 8, this covers levels 1 to 7 with composter_contents1 to
        // composter_contents7. Level 0 matches no condition, so only the bin base shows.
        for (int level = 1; level < CompostBinBlock.READY; level++) {
            compostBin.with(
                    BlockModelGenerators.condition().term(ComposterBlock.LEVEL, level),
                    BlockModelGenerators.plainVariant(Identifier.withDefaultNamespace("block/composter_contents" + level)));
        }
        // The ready overlay matches only the exact READY level, and any level above it gets no
        // overlay.
        compostBin.with(
                BlockModelGenerators.condition().term(ComposterBlock.LEVEL, CompostBinBlock.READY),
                BlockModelGenerators.plainVariant(Identifier.withDefaultNamespace("block/composter_contents_ready")));
        // A multipart state draws every part whose condition holds, so the unconditional base
        // always renders and at most one contents overlay sits on top of it.
        blockModelGenerators.blockStateOutput.accept(compostBin);

        // Grow light: a single simple block model.
        blockModelGenerators.blockStateOutput.accept(BlockModelGenerators.createSimpleBlock(
                ModBlocks.GROW_LIGHT, BlockModelGenerators.plainVariant(RegenerativeAgriculture.id("block/grow_light"))));

        // Extractor: the side texture switches while it is active.
        Identifier extractorIdle = TexturedModel.CUBE_BOTTOM_TOP.create(ModBlocks.EXTRACTOR, blockModelGenerators.modelOutput);
        // The idle model takes the cube_bottom_top textures derived from the block id:
        // extractor_top, extractor_side and extractor_bottom. This copy swaps only the side slot
        // for extractor_side_active and is saved under the _active suffix.
        Identifier extractorActive = TexturedModel.CUBE_BOTTOM_TOP
                .updateTexture(t -> t.put(TextureSlot.SIDE, TextureMapping.getBlockTexture(ModBlocks.EXTRACTOR, "_side_active")))
                .createWithSuffix(ModBlocks.EXTRACTOR, "_active", blockModelGenerators.modelOutput);
        // createBooleanModelDispatch takes the true variant first, so ACTIVE set to true selects
        // the active model.
        blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(ModBlocks.EXTRACTOR)
                .with(BlockModelGenerators.createBooleanModelDispatch(ExtractorBlock.ACTIVE,
                        BlockModelGenerators.plainVariant(extractorActive), BlockModelGenerators.plainVariant(extractorIdle))));

        // Weather station: a plain cube_bottom_top block.
        blockModelGenerators.createTrivialBlock(ModBlocks.WEATHER_STATION, TexturedModel.CUBE_BOTTOM_TOP);

        // Crops map their eight ages onto four textures; wild plants are cross models.
        for (ModCrops.Crop crop : ModCrops.ALL) {
            // The eight numbers are the texture stage for ages 0 to 7: ages 0 and 1 use stage 0,
            // ages 2 and 3 use stage 1, ages 4 to 6 use stage 2, and age 7 uses stage 3. The list
            // length must match the eight values of CropBlock.AGE.
            blockModelGenerators.createCropBlock(crop.block(), CropBlock.AGE,
                    0, 0, 1, 1, 2, 2, 2, 3);
            // The wild plant has no state property, so it gets a single untinted cross model.
            blockModelGenerators.createCrossBlock(crop.wildPlant(), BlockModelGenerators.PlantType.NOT_TINTED);
        }

        // Fruit trees: a staged cross-model sapling, and leaves with one model per age (0 to 3).
        for (FruitTree tree : ModTrees.ALL) {
            // Each of the four STAGE values listed gets its own cross model, so a sapling stage
            // outside 0 to 3 would have no model.
            blockModelGenerators.createCrossBlock(tree.sapling(), BlockModelGenerators.PlantType.NOT_TINTED,
                    FruitSaplingBlock.STAGE, 0, 1, 2, 3);
            // The array is indexed directly by leaf age, so FruitLeavesBlock.AGE must span exactly
            // 0 to 3; a fifth value would index past the end inside the generate lambda below.
            Identifier[] leafModels = new Identifier[4];
            for (int age = 0; age <= 3; age++) {
                // Each age builds a leaves-template model named with the suffix _age plus the age,
                // textured on all sides with the matching texture; for age 2 that is the leaves id
                // with _age2.
                leafModels[age] = ModelTemplates.LEAVES.createWithSuffix(tree.leaves(), "_age" + age,
                        TextureMapping.cube(TextureMapping.getBlockTexture(tree.leaves(), "_age" + age)),
                        blockModelGenerators.modelOutput);
            }
            blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(tree.leaves())
                    .with(PropertyDispatch.initial(FruitLeavesBlock.AGE)
                            .generate(age -> BlockModelGenerators.plainVariant(leafModels[age]))));
            // The leaves item shows the age 0 model.
            blockModelGenerators.registerSimpleItemModel(tree.leaves(), leafModels[0]);
        }
        // Grapevine: one crop model per age, 0 to 6.
        blockModelGenerators.createCropBlock(ModTrees.GRAPEVINE, GrapevineBlock.AGE, 0, 1, 2, 3, 4, 5, 6);

        // Worm bin: the top texture shows whether it is empty, working or ready.
        Identifier wormEmpty = TexturedModel.CUBE_BOTTOM_TOP.create(ModBlocks.WORM_BIN, blockModelGenerators.modelOutput);
        // The working and ready models differ from the empty one only in the top texture, which is
        // swapped to _top_working or _top_ready.
        Identifier wormWorking = TexturedModel.CUBE_BOTTOM_TOP
                .updateTexture(t -> t.put(TextureSlot.TOP, TextureMapping.getBlockTexture(ModBlocks.WORM_BIN, "_top_working")))
                .createWithSuffix(ModBlocks.WORM_BIN, "_working", blockModelGenerators.modelOutput);
        Identifier wormReady = TexturedModel.CUBE_BOTTOM_TOP
                .updateTexture(t -> t.put(TextureSlot.TOP, TextureMapping.getBlockTexture(ModBlocks.WORM_BIN, "_top_ready")))
                .createWithSuffix(ModBlocks.WORM_BIN, "_ready", blockModelGenerators.modelOutput);
        // READY is tested first, so a ready bin shows the ready top whether or not it has worms.
        // Worms without ready gives working, and neither gives empty, which maps four state
        // combinations onto three models.
        blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(ModBlocks.WORM_BIN)
                .with(PropertyDispatch.initial(WormBinBlock.WORMS, WormBinBlock.READY)
                        .generate((worms, ready) -> BlockModelGenerators.plainVariant(
                                ready ? wormReady : (worms ? wormWorking : wormEmpty)))));
        // The worm bin item uses the working model.
        blockModelGenerators.registerSimpleItemModel(ModBlocks.WORM_BIN, wormWorking);

        // Weather mast: one model per part.
        blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(ModBlocks.WEATHER_MAST)
                .with(PropertyDispatch.initial(WeatherMastBlock.PART)
                        .generate(part -> BlockModelGenerators.plainVariant(
                                RegenerativeAgriculture.id("block/weather_mast_" + part.getSerializedName())))));

        // Chicken coop: one model per bedding state, with an egg variant, rotated by facing.
        blockModelGenerators.blockStateOutput.accept(MultiVariantGenerator.dispatch(ModBlocks.CHICKEN_COOP)
                .with(PropertyDispatch.initial(ChickenCoopBlock.BEDDING, ChickenCoopBlock.EGGS)
                        .generate((bedding, eggs) -> BlockModelGenerators.plainVariant(RegenerativeAgriculture.id(
                                "block/chicken_coop_" + bedding.getSerializedName() + (eggs ? "_eggs" : "")))))
                .with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));
        // The item uses the id the block state yields for bedding serialized as "clean" with eggs
        // present; without eggs the same bedding maps to block/chicken_coop_clean.
        blockModelGenerators.registerSimpleItemModel(ModBlocks.CHICKEN_COOP, RegenerativeAgriculture.id("block/chicken_coop_clean_eggs"));
    }

    /**
     * generateFlatItem writes a model whose single layer is the item's own texture and registers
     * it as that item's model. itemModelOutput.accept registers a definition without writing any
     * model file.
     */
    @Override
    public void generateItemModels(ItemModelGenerators itemModelGenerators) {
        // The handheld template makes the shears render held like a tool rather than like a flat
        // item.
        itemModelGenerators.generateFlatItem(ModItems.PRUNING_SHEARS, ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.THERMOHYGROMETER, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.SOIL_TEST_KIT, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.COMPOST, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.STRAW_MULCH, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.EARTHWORMS, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.HUMUS, ModelTemplates.FLAT_ITEM);
        itemModelGenerators.generateFlatItem(ModItems.CHICKEN_MANURE, ModelTemplates.FLAT_ITEM);
        // Fruit items except the vanilla apple, which already has its own model.
        for (Item fruit : ModTrees.FRUITS) {
            // The check compares by reference to the single registered apple instance, so only the
            // vanilla apple in FRUITS is skipped.
            if (fruit != Items.APPLE) {
                itemModelGenerators.generateFlatItem(fruit, ModelTemplates.FLAT_ITEM);
            }
        }
        // Each crop's produce gets a flat item model.
        for (ModCrops.Crop crop : ModCrops.ALL) {
            // Produce items get their models here, while the crop blocks and wild plants get
            // theirs in generateBlockStateModels.
            itemModelGenerators.generateFlatItem(crop.produce(), ModelTemplates.FLAT_ITEM);
        }
        itemModelGenerators.generateFlatItem(ModItems.MANUAL, ModelTemplates.FLAT_ITEM);
        for (Item item : ModItems.PRODUCTS) {
            itemModelGenerators.generateFlatItem(item, ModelTemplates.FLAT_ITEM);
        }

        // The mate model shows served, loaded with yerba, or empty, depending on its components.
        Identifier mate = RegenerativeAgriculture.id("item/mate");
        // MATE_SERVED is tested before MATE_YERBA, so a mate carrying both components shows the
        // served model. Yerba alone gives item/mate_loaded, and neither component gives item/mate.
        // All three models are referenced by id and not generated here.
        itemModelGenerators.itemModelOutput.accept(ModItems.MATE, ItemModelUtils.conditional(
                ItemModelUtils.hasComponent(ModComponents.MATE_SERVED), ItemModelUtils.plainModel(mate.withSuffix("_served")),
                ItemModelUtils.conditional(ItemModelUtils.hasComponent(ModComponents.MATE_YERBA),
                        ItemModelUtils.plainModel(mate.withSuffix("_loaded")), ItemModelUtils.plainModel(mate))));

        // These items point straight at their own item models.
        for (Item item : new Item[]{
                ModItems.HYDROMETER, ModItems.THERMOS, ModItems.THERMOS_COLD, ModItems.THERMOS_HOT, ModItems.ANEMOMETER}) {
            // Each id comes from the registry path, so ModItems.THERMOS_COLD registered as
            // thermos_cold resolves to item/thermos_cold. No model file is written for these ids.
            itemModelGenerators.itemModelOutput.accept(item,
                    ItemModelUtils.plainModel(RegenerativeAgriculture.id("item/" + BuiltInRegistries.ITEM.getKey(item).getPath())));
        }

        // Cooked meals get plain flat item models.
        for (ModFoods.Meal meal : ModFoods.ALL) {
            // Each meal contributes its item through meal.item(), and that item gets a flat model.
            itemModelGenerators.generateFlatItem(meal.item(), ModelTemplates.FLAT_ITEM);
        }
    }
}
