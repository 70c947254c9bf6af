// Stand-in for Minecraft's MultiVariant: the variants one blockstate entry picks from.
package net.minecraft.client.data.models;

import java.util.List;
import net.minecraft.client.data.models.blockstates.Variant;
import net.minecraft.client.data.models.blockstates.VariantMutator;

public record MultiVariant(List<Variant> variants) {
    public MultiVariant with(VariantMutator mutator) {
        return new MultiVariant(variants.stream().map(mutator).toList());
    }
}
