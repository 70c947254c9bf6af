// Stand-in for Minecraft's MultiVariantGenerator: a "variants" blockstate: models by state, then mutators (rotations) over them.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class MultiVariantGenerator implements BlockModelDefinitionGenerator {
    private final Block block;
    private final PropertyDispatch<MultiVariant> models;
    private final List<PropertyDispatch<VariantMutator>> mutators;

    private MultiVariantGenerator(Block block, PropertyDispatch<MultiVariant> models,
                                  List<PropertyDispatch<VariantMutator>> mutators) {
        this.block = block;
        this.models = models;
        this.mutators = List.copyOf(mutators);
    }

    public static Empty dispatch(Block block) {
        return new Empty(block);
    }

    /** Every state shows the same variants. */
    public static MultiVariantGenerator dispatch(Block block, MultiVariant variants) {
        return new MultiVariantGenerator(block, PropertyDispatch.single(variants), List.of());
    }

    public MultiVariantGenerator with(PropertyDispatch<VariantMutator> mutator) {
        // Only a clash with a property that is already dispatched is checked. Minecraft's
        // generator also throws when the property is not one of the block's own state properties.
        for (Property<?> property : mutator.getDefinedProperties()) {
            if (usesProperty(property)) {
                throw new IllegalStateException("Property " + property + " of " + block + " is already dispatched");
            }
        }
        List<PropertyDispatch<VariantMutator>> all = new ArrayList<>(mutators);
        all.add(mutator);
        return new MultiVariantGenerator(block, models, all);
    }

    private boolean usesProperty(Property<?> property) {
        if (models.getDefinedProperties().contains(property)) return true;
        return mutators.stream().anyMatch(mutator -> mutator.getDefinedProperties().contains(property));
    }

    @Override
    public Block block() {
        return block;
    }

    /** Selector to variants: each model entry crossed with every mutator entry, the mutators applied in order. */
    public Map<String, MultiVariant> variants() {
        Map<String, MultiVariant> result = new LinkedHashMap<>(models.getEntries());
        for (PropertyDispatch<VariantMutator> mutator : mutators) {
            Map<String, MultiVariant> next = new LinkedHashMap<>();
            result.forEach((selector, variants) -> mutator.getEntries().forEach((term, change) -> next.put(
                    selector.isEmpty() ? term : term.isEmpty() ? selector : selector + "," + term,
                    variants.with(change))));
            result = next;
        }
        return result;
    }

    /** A generator still waiting for its model dispatch. */
    public static final class Empty {
        private final Block block;

        private Empty(Block block) {
            this.block = block;
        }

        public MultiVariantGenerator with(PropertyDispatch<MultiVariant> models) {
            return new MultiVariantGenerator(block, models, List.of());
        }
    }
}
