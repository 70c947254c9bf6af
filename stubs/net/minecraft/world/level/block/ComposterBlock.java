// Stand-in for Minecraft's ComposterBlock: only its fill level property, which the mod's compost bin shares.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ComposterBlock extends Block {
    /** 0 empty, 1 to 7 filling, 8 ready. */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 8);

    public ComposterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
