package io.github.dralanex.regenerativeagriculture.orchard;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * One fruit tree species: its sapling, leaves and log blocks plus its fruit.
 */
public record FruitTree(String name, FruitSaplingBlock sapling, FruitLeavesBlock leaves,
                        Item fruit, Block log) {
}
