// Stand-in for Minecraft's BlockModelGenerators: writes blockstates, block models and block item models.
package net.minecraft.client.data.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.client.data.models.blockstates.ConditionBuilder;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.blockstates.Variant;
import net.minecraft.client.data.models.blockstates.VariantMutator;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelGenerators {
    /** Turns the model to face the block's horizontal facing (north is unturned). */
    public static final PropertyDispatch<VariantMutator> ROTATION_HORIZONTAL_FACING =
            PropertyDispatch.modify(BlockStateProperties.HORIZONTAL_FACING)
                    .select(Direction.NORTH, variant -> variant)
                    .select(Direction.EAST, variant -> variant.withYRot(90))
                    .select(Direction.SOUTH, variant -> variant.withYRot(180))
                    .select(Direction.WEST, variant -> variant.withYRot(270));

    public final Consumer<BlockModelDefinitionGenerator> blockStateOutput;
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public BlockModelGenerators(Consumer<BlockModelDefinitionGenerator> blockStateOutput, ItemModelOutput itemModelOutput,
                                BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public enum PlantType {
        /**
         * Only the untinted kind exists in this stub; Minecraft's PlantType also has a tinted
         * kind.
         */
        NOT_TINTED(ModelTemplates.CROSS);

        private final ModelTemplate cross;

        PlantType(ModelTemplate cross) {
            this.cross = cross;
        }

        public ModelTemplate getCross() {
            return cross;
        }
    }

    public static MultiVariant plainVariant(Identifier model) {
        return new MultiVariant(List.of(new Variant(model)));
    }

    public static MultiVariantGenerator createSimpleBlock(Block block, MultiVariant variants) {
        return MultiVariantGenerator.dispatch(block, variants);
    }

    public static PropertyDispatch<MultiVariant> createBooleanModelDispatch(BooleanProperty property, MultiVariant onTrue,
                                                                           MultiVariant onFalse) {
        return PropertyDispatch.initial(property).select(true, onTrue).select(false, onFalse);
    }

    public static ConditionBuilder condition() {
        return new ConditionBuilder();
    }

    public void registerSimpleItemModel(Block block, Identifier model) {
        itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(model));
    }

    /** One model from the provider, shown in every state. */
    public void createTrivialBlock(Block block, TexturedModel.Provider provider) {
        blockStateOutput.accept(createSimpleBlock(block, plainVariant(provider.create(block, modelOutput))));
    }

    /** A cross model textured block/<name>, shown in every state. */
    public void createCrossBlock(Block block, PlantType type) {
        Identifier model = type.getCross().create(block, TextureMapping.cross(block), modelOutput);
        blockStateOutput.accept(createSimpleBlock(block, plainVariant(model)));
    }

    /** The n-th value of the property shows the cross model block/<name>_stage<stages[n]>. */
    public void createCrossBlock(Block block, PlantType type, Property<Integer> property, int... stages) {
        createStagedBlock(block, property, stages, stage -> type.getCross().createWithSuffix(block, "_stage" + stage,
                TextureMapping.cross(TextureMapping.getBlockTexture(block, "_stage" + stage)), modelOutput));
    }

    /** The n-th age shows the crop model block/<name>_stage<stages[n]>. */
    public void createCropBlock(Block block, Property<Integer> property, int... stages) {
        createStagedBlock(block, property, stages, stage -> ModelTemplates.CROP.createWithSuffix(block, "_stage" + stage,
                TextureMapping.crop(TextureMapping.getBlockTexture(block, "_stage" + stage)), modelOutput));
    }

    private void createStagedBlock(Block block, Property<Integer> property, int[] stages,
                                   java.util.function.IntFunction<Identifier> makeModel) {
        List<Integer> values = property.getPossibleValues();
        if (values.size() != stages.length) {
            throw new IllegalArgumentException("Missing or extra stages for " + block + ": " + values.size()
                    + " values of " + property + ", " + stages.length + " stages");
        }
        Map<Integer, Identifier> models = new HashMap<>();
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(PropertyDispatch.initial(property)
                .generate(value -> plainVariant(models.computeIfAbsent(stages[values.indexOf(value)], makeModel::apply)))));
    }

    /** Farmland-like: the indented template with the dirt texture on the sides and bottom and the given top. */
    public void createFarmland(Block block, Identifier dirtTexture, Identifier topTexture, ModelTemplate template) {
        TextureMapping textures = new TextureMapping()
                .put(TextureSlot.SIDE, dirtTexture)
                .put(TextureSlot.BOTTOM, dirtTexture)
                .put(TextureSlot.TOP, topTexture);
        blockStateOutput.accept(createSimpleBlock(block, plainVariant(template.create(block, textures, modelOutput))));
    }
}
