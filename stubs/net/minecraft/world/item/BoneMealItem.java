// Stand-in for Minecraft's BoneMealItem: bone meal used on a block that bone meal can grow.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return growCrop(context.getItemInHand(), context.getLevel(), context.getClickedPos())
                ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** A valid target takes one bone meal, and grows when the block's success roll says so; others take none. */
    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock block) || !block.isValidBonemealTarget(level, pos, state)) {
            return false;
        }
        if (level instanceof ServerLevel server) {
            if (block.isBonemealSuccess(level, server.getRandom(), pos, state)) {
                block.performBonemeal(server, server.getRandom(), pos, state);
            }
            stack.shrink(1);
        }
        return true;
    }
}
