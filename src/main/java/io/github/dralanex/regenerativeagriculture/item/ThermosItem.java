/*
 * Models a water thermos as separate items, one per Kind, with the remaining doses kept in the
 * THERMOS_SERVINGS data component. Only the empty kind reacts to use. It fills from a water bottle
 * in the other hand, leaving a glass bottle unless the player builds instantly, or else from a
 * water source it is aimed at, and becomes the cold thermos. Other code tests stacks with
 * hasHotWater and hasColdWater and takes one dose with pour, which yields the empty thermos after
 * the last dose. The filled kinds list their servings in the tooltip.
 */
package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModSounds;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The thermos travels in three states. The empty thermos fills from a water bottle held in
 * the other hand, or from a water source block it is aimed at. A filled thermos holds
 * {@link #SERVINGS} doses.
 */
public class ThermosItem extends DescribedItem {

    /**
     * The kind is fixed per item, not stored on the stack, so changing kind means swapping the
     * item.
     */
    public enum Kind { EMPTY, COLD, HOT }

    public static final int SERVINGS = 10;

    private final Kind kind;

    public ThermosItem(final Item.Properties properties, final Kind kind) {
        super(properties);
        this.kind = kind;
    }

    /**
     * True only for a hot thermos with at least one serving; a missing servings component counts
     * as zero.
     */
    public static boolean hasHotWater(final ItemStack stack) {
        return stack.getItem() instanceof ThermosItem thermos
                && thermos.kind == Kind.HOT
                && stack.getOrDefault(ModComponents.THERMOS_SERVINGS, 0) > 0;
    }

    /**
     * Same test as hasHotWater, for the cold kind.
     */
    public static boolean hasColdWater(final ItemStack stack) {
        return stack.getItem() instanceof ThermosItem thermos
                && thermos.kind == Kind.COLD
                && stack.getOrDefault(ModComponents.THERMOS_SERVINGS, 0) > 0;
    }

    /** The stack after pouring one serving: the same thermos, or the empty one. */
    public static ItemStack pour(final ItemStack thermos) {
        // A missing component reads as 0, giving -1 here. Three servings leave 2 on the same
        // stack; one serving leaves 0 and empties it.
        final int left = thermos.getOrDefault(ModComponents.THERMOS_SERVINGS, 0) - 1;
        if (left > 0) {
            // Changes the given stack in place and returns that same stack.
            thermos.set(ModComponents.THERMOS_SERVINGS, left);
            return thermos;
        }
        // The last dose, or a stack with no servings, returns a new stack of one empty thermos.
        return thermos.transmuteCopy(ModItems.THERMOS, 1);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        // Filled kinds do nothing here, so using them in the air passes.
        if (kind != Kind.EMPTY) {
            return InteractionResult.PASS;
        }
        final ItemStack stack = player.getItemInHand(hand);
        final InteractionHand otherHand = (hand == InteractionHand.MAIN_HAND)
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        final ItemStack other = player.getItemInHand(otherHand);
        final PotionContents potion = other.get(DataComponents.POTION_CONTENTS);
        // A water bottle in the other hand takes priority over aiming; only the plain water potion
        // counts, not other potions.
        if (other.is(Items.POTION) && potion != null && potion.is(Potions.WATER)) {
            // In instant-build mode the bottle is kept.
            if (!player.getAbilities().instabuild) {
                player.setItemInHand(otherHand, new ItemStack(Items.GLASS_BOTTLE));
            }
            // With no target block, the sound plays at the player's own position.
            return fill(level, player, hand, stack, player.blockPosition());
        }
        // SOURCE_ONLY lets the ray hit source fluid blocks only, so flowing water cannot fill the
        // thermos.
        final BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.getType() == HitResult.Type.BLOCK
                && level.getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
            return fill(level, player, hand, stack, hit.getBlockPos());
        }
        return InteractionResult.PASS;
    }

    private static InteractionResult fill(final Level level, final Player player, final InteractionHand hand,
            final ItemStack stack, final BlockPos at) {
        // use is not limited to one side, so the client plays the sound for the user while the
        // server sends it to the others, excluding that player.
        level.playSound(player, at, ModSounds.THERMOS_FILL.value(), SoundSource.NEUTRAL, 1.0F, 1.0F);
        // createFilledResult swaps one empty thermos for the cold one. If more empties remain in
        // the stack, the cold thermos goes to the inventory, or is dropped when there is no room.
        player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                new ItemStack(ModItems.THERMOS_COLD)));
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(final ItemStack stack, final Item.TooltipContext context,
            final TooltipDisplay tooltipDisplay, final Consumer<Component> consumer, final TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipDisplay, consumer, tooltipFlag);
        // Only the filled kinds show servings, as the current count and SERVINGS, such as 7 and
        // 10; both share the hot kind's key.
        if (kind != Kind.EMPTY) {
            consumer.accept(Component.translatable("item.regenerative_agriculture.thermos_hot.servings",
                    stack.getOrDefault(ModComponents.THERMOS_SERVINGS, 0), SERVINGS)
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
