// Stand-in for Minecraft's BlockItem: the item that places a block, joined to it as the block's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        block.setItem(this);
    }

    @Override
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        return place(new net.minecraft.world.item.context.BlockPlaceContext(context));
    }

    /**
     * Places the block where the context says: refused where nothing may go or the block gives no state;
     * then the block is told who placed it and one item is used.
     */
    public net.minecraft.world.InteractionResult place(net.minecraft.world.item.context.BlockPlaceContext context) {
        if (!context.canPlace()) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        net.minecraft.world.level.block.state.BlockState state = block.getStateForPlacement(context);
        if (state == null || !state.canSurvive(context.getLevel(), context.getClickedPos())) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        context.getLevel().setBlock(context.getClickedPos(), state, net.minecraft.world.level.Level.UPDATE_ALL);
        block.setPlacedBy(context.getLevel(), context.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        if (context.getPlayer() == null || !context.getPlayer().hasInfiniteMaterials()) {
            context.getItemInHand().shrink(1);
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    public Block getBlock() {
        return block;
    }
}
