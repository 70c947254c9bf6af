// Stand-in for Minecraft's VariantMutator: a change applied to every variant of a blockstate entry (e.g. a rotation).
package net.minecraft.client.data.models.blockstates;

import java.util.function.UnaryOperator;

@FunctionalInterface
public interface VariantMutator extends UnaryOperator<Variant> {}
