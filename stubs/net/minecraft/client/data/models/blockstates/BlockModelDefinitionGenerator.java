// Stand-in for Minecraft's BlockModelDefinitionGenerator: a block's blockstate definition, variants or multipart.
package net.minecraft.client.data.models.blockstates;

import net.minecraft.world.level.block.Block;

public interface BlockModelDefinitionGenerator {
    Block block();
}
