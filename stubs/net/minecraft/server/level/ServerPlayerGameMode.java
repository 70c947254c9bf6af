// Stand-in for Minecraft's ServerPlayerGameMode: a player's hands on the server, in vanilla's order: using a block,
// using an item in the air over its use time, and breaking a block.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Fabric's UseBlockCallback first; then, unless the player sneaks with something in hand, the block with the
     * item and, where it says so, with the empty hand; last the item's own useOn.
     */
    public InteractionResult useItemOn(ServerLevel level, InteractionHand hand, BlockHitResult hit) {
        InteractionResult event = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (event != InteractionResult.PASS) {
            return event;
        }
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean handsFull = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && handsFull)) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result instanceof InteractionResult.TryEmptyHandInteraction && hand == InteractionHand.MAIN_HAND) {
                InteractionResult empty = state.useWithoutItem(level, player, hit);
                if (empty.consumesAction()) {
                    return empty;
                }
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult result = stack.getItem().useOn(new UseOnContext(player, hand, hit));
        if (player.hasInfiniteMaterials()) {
            stack.setCount(count);
        }
        return result;
    }

    /**
     * The item's use in the air; an item that starts being used is used over its duration, one use tick a game
     * tick, then finished, and what it leaves takes its place in the hand.
     */
    public InteractionResult useItem(ServerLevel level, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        InteractionResult result = stack.getItem().use(level, player, hand);
        int duration = stack.getItem().getUseDuration(stack, player);
        if (!player.isUsingItem() || duration <= 0) {
            return result;
        }
        for (int left = duration; left > 0; left--) {
            stack.getItem().onUseTick(level, player, stack, left);
            level.getServer().tick();
        }
        ItemStack finished = stack.getItem().finishUsingItem(stack, level, player);
        player.setItemInHand(hand, finished);
        player.stopUsingItem();
        return result;
    }

    /**
     * Breaks the block: the block hears who breaks it, the position turns to air, Fabric's AFTER fires with what
     * stood there, and a player not in creative gets the drops.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity entity = level.getBlockEntity(pos);
        if (state.isAir() || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, entity)) {
            return false;
        }
        BlockState broken = state.getBlock().playerWillDestroy(level, pos, state, player);
        if (!level.removeBlock(pos, false)) {
            return false;
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, broken, entity);
        if (!player.hasInfiniteMaterials()) {
            Block.dropResources(broken, level, pos);
        }
        return true;
    }
}
