// Stand-in for Minecraft's PlacedFeature: a feature with the placement modifiers that choose where it goes.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.Feature;

public record PlacedFeature(Holder<Feature> feature, List<PlacementModifier> placement) {}
