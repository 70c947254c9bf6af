// Stand-in for Minecraft's BlockPlaceContext: a block about to be placed: where it goes and whether it may go there.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jspecify.annotations.Nullable;

public class BlockPlaceContext extends UseOnContext {
    /** Whether the block goes into the clicked position (it is replaceable) rather than beside it. */
    private final boolean replaceClicked;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this(player.level(), player, hand, stack, hit);
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack,
                                BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        this.replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced();
    }

    /** Where the block goes: the clicked block when it is replaceable, else the block beside the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }

    /** Whether the block may go there: only into a replaceable block. */
    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).canBeReplaced();
    }

    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }
}
