// Stand-in for Fabric API's FabricModelProvider: collects the blockstates, models and item models a mod generates.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.GeneratedJson;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Keeps what the generators emit in insertion-ordered maps and writes it with GeneratedJson when
 * run; unlike the library's provider, it does not check that every block and item of the mod got a
 * blockstate and item model, so one left out is simply missing rather than failing the run.
 */
public abstract class FabricModelProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final Map<Block, BlockModelDefinitionGenerator> blockStates = new LinkedHashMap<>();
    private final Map<Identifier, ModelInstance> models = new LinkedHashMap<>();
    private final Map<Item, ItemModel.Unbaked> itemModels = new LinkedHashMap<>();

    protected FabricModelProvider(FabricPackOutput output) {
        this.output = output;
    }

    public abstract void generateBlockStateModels(BlockModelGenerators blockModelGenerators);

    public abstract void generateItemModels(ItemModelGenerators itemModelGenerators);

    /**
     * Runs both generators; a block, model or item given twice fails. The item of a block given a
     * blockstate, left without an item model, shows the block's model block/<name> (generated here or
     * written by hand).
     */
    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        blockStates.clear();
        models.clear();
        itemModels.clear();
        generateBlockStateModels(new BlockModelGenerators(this::putBlockState, this::putItemModel, this::putModel));
        generateItemModels(new ItemModelGenerators(this::putItemModel, this::putModel));
        for (Block block : blockStates.keySet()) {
            Item item = block.asItem();
            Identifier blockModel = BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/");
            if (item != Items.AIR && !itemModels.containsKey(item)) {
                itemModels.put(item, ItemModelUtils.plainModel(blockModel));
            }
        }
        var folder = output.getOutputFolder();
        blockStates.forEach((block, states) -> GeneratedJson.save(cachedOutput, folder, "assets", "blockstates",
                BuiltInRegistries.BLOCK.getKey(block), states));
        models.forEach((id, model) -> GeneratedJson.save(cachedOutput, folder, "assets", "models", id, model));
        itemModels.forEach((item, model) -> GeneratedJson.save(cachedOutput, folder, "assets", "items",
                BuiltInRegistries.ITEM.getKey(item), GeneratedJson.obj("model", model)));
        return CompletableFuture.completedFuture(null);
    }

    private void putBlockState(BlockModelDefinitionGenerator generator) {
        if (blockStates.putIfAbsent(generator.block(), generator) != null) {
            throw new IllegalStateException("Duplicate blockstate definition for " + generator.block());
        }
    }

    private void putModel(Identifier id, ModelInstance model) {
        if (models.putIfAbsent(id, model) != null) {
            throw new IllegalStateException("Duplicate model definition for " + id);
        }
    }

    private void putItemModel(Item item, ItemModel.Unbaked model) {
        if (itemModels.putIfAbsent(item, model) != null) {
            throw new IllegalStateException("Duplicate item model definition for " + item);
        }
    }

    @Override
    public String getName() {
        return "Model Definitions";
    }

    public Map<Block, BlockModelDefinitionGenerator> blockStates() {
        return Collections.unmodifiableMap(blockStates);
    }

    public Map<Identifier, ModelInstance> models() {
        return Collections.unmodifiableMap(models);
    }

    public Map<Item, ItemModel.Unbaked> itemModels() {
        return Collections.unmodifiableMap(itemModels);
    }
}
