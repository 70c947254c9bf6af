/*
 * Holds a coop's bedding counter, dirty flag, litter count and stored egg stacks. use lays
 * BEDDING_EGGS worth of bedding from one straw mulch. layEgg stores an egg, adds a unit of litter
 * and spends one unit of bedding, marking the floor dirty when the bedding runs out. takeOut
 * empties the eggs first and only then turns the litter into manure. Every change passes through
 * changed, which on the server mirrors the bedding condition and egg presence into the block's
 * BEDDING and EGGS properties.
 */
package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.animal.ChickenCoops;
import io.github.dralanex.regenerativeagriculture.block.ChickenCoopBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A chicken coop's own state: how much bedding is laid, how much litter has
 * piled up, and the eggs waiting to be collected. Litter leaves the coop as
 * manure items when a dirty floor is cleaned out.
 */
public class ChickenCoopBlockEntity extends BlockEntity {
    /**
     * Number of eggs one layer of bedding lasts. Each successful layEgg uses up one.
     */
    public static final int BEDDING_EGGS = 16;
    /**
     * Cap on the total egg count across all stored stacks, checked by layEgg.
     */
    public static final int MAX_EGGS = 16;
    /**
     * Units of litter per manure item handed out when the floor is cleaned.
     */
    public static final int EGGS_PER_MANURE = 4;

    /**
     * Eggs the current bedding can still take. When layEgg brings it to 0, dirty is set.
     */
    private int bedding;
    /**
     * Set when the bedding is used up. Only takeOut clears it, and use refuses new bedding while
     * it is set.
     */
    private boolean dirty;
    /**
     * One unit per egg laid since the last cleanout. It is reset to 0 when the floor is cleaned.
     */
    private int litter;
    /** Eggs laid and not yet collected. */
    private final List<ItemStack> eggs = new ArrayList<>();

    public ChickenCoopBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHICKEN_COOP, pos, state);
    }

    public boolean clean() { return bedding > 0; }
    public boolean dirty() { return dirty; }
    /**
     * Sums the counts across stacks. For example, stacks of 3 and 4 give 7.
     */
    public int eggCount() { return eggs.stream().mapToInt(ItemStack::getCount).sum(); }

    /** Mulch lays bedding; a dirty floor must be cleaned out first. */
    public InteractionResult use(ItemStack stack, Player player) {
        if (!stack.is(ModItems.STRAW_MULCH)) return InteractionResult.PASS;
        // The dirty check must come first. A dirty floor always has bedding 0, so without this
        // check new bedding would be laid over the litter.
        if (dirty) {
            player.sendOverlayMessage(Component.translatable("block.regenerative_agriculture.chicken_coop.clean_first"));
            return InteractionResult.FAIL;
        }
        if (bedding > 0) {
            player.sendOverlayMessage(Component.translatable("block.regenerative_agriculture.chicken_coop.has_bedding"));
            return InteractionResult.FAIL;
        }
        // A full layer of bedding costs one mulch, whatever the stack size.
        bedding = BEDDING_EGGS;
        if (!player.getAbilities().instabuild) stack.shrink(1);
        sound(SoundEvents.ROOTED_DIRT_PLACE);
        changed();
        return InteractionResult.SUCCESS;
    }

    /** Hands out eggs first, then manure from a dirty floor; otherwise shows the status. */
    public void takeOut(Player player) {
        // Stored eggs take priority. While any are stored, a click only collects them, so clearing
        // a dirty floor needs a second click.
        if (!eggs.isEmpty()) {
            for (ItemStack egg : eggs) ModItems.give(player, egg);
            eggs.clear();
            sound(SoundEvents.CHICKEN_EGG);
            changed();
        } else if (dirty) {
            // The manure count is litter / EGGS_PER_MANURE rounded down, with a minimum of one.
            // For example, 16 litter gives 4 and 3 litter gives 1.
            ModItems.give(player, new ItemStack(ModItems.CHICKEN_MANURE, Math.max(1, litter / EGGS_PER_MANURE)));
            dirty = false;
            litter = 0;
            sound(SoundEvents.ROOTED_DIRT_BREAK);
            changed();
        } else {
            player.sendOverlayMessage(status());
        }
    }

    /**
     * A hen laying: the egg is stored in this coop, litter grows and the
     * bedding wears down. Returns false when there is no bedding or the coop
     * is full.
     */
    public boolean layEgg(ItemStack egg) {
        // Rejects the whole egg stack if it would push the total past MAX_EGGS. For example, 15
        // stored plus 2 more fails and nothing is stored.
        if (bedding <= 0 || eggCount() + egg.getCount() > MAX_EGGS) return false;
        // Merges into the first stored stack that has the same item and components and enough
        // room. If none fits, a copy is kept so the caller's stack is not shared.
        for (ItemStack stored : eggs) {
            if (ItemStack.isSameItemSameComponents(stored, egg) && stored.getCount() + egg.getCount() <= stored.getMaxStackSize()) {
                stored.grow(egg.getCount());
                egg = ItemStack.EMPTY;
                break;
            }
        }
        if (!egg.isEmpty()) eggs.add(egg.copy());
        litter++;
        // Pre-decrement, so the egg that uses the last bedding turns the floor dirty. For example,
        // bedding goes from 1 to 0 and dirty becomes true.
        if (--bedding == 0) dirty = true;
        changed();
        return true;
    }

    public Component status() {
        // Hens are counted only on a server level. Elsewhere the count shows 0.
        int hens = level instanceof ServerLevel serverLevel ? ChickenCoops.hens(serverLevel, worldPosition) : 0;
        // Dirty wins over bedding, then bedding above zero means clean, otherwise none. changed
        // uses the same order.
        String bed = dirty ? "dirty" : bedding > 0 ? "clean" : "none";
        return Component.translatable("block.regenerative_agriculture.chicken_coop.status",
                hens, ChickenCoops.MAX_HENS,
                Component.translatable("block.regenerative_agriculture.chicken_coop.bedding." + bed), bedding);
    }

    private void changed() {
        setChanged();
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        ChickenCoopBlock.Bedding shown = dirty ? ChickenCoopBlock.Bedding.DIRTY
                : bedding > 0 ? ChickenCoopBlock.Bedding.CLEAN : ChickenCoopBlock.Bedding.NONE;
        // Both properties are always set. The comparison below then skips setBlock when nothing
        // visible changed.
        state = state.setValue(ChickenCoopBlock.BEDDING, shown).setValue(ChickenCoopBlock.EGGS, !eggs.isEmpty());
        if (state != getBlockState()) level.setBlock(worldPosition, state, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
    }

    private void sound(SoundEvent sound) {
        if (level != null) level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        bedding = input.getIntOr("bedding", 0);
        dirty = input.getBooleanOr("dirty", false);
        litter = input.getIntOr("litter", 0);
        // Cleared before reading, so a reload replaces the stored eggs rather than adding to them.
        eggs.clear();
        input.read("eggs", ItemStack.CODEC.listOf()).ifPresent(eggs::addAll);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("bedding", bedding);
        output.putBoolean("dirty", dirty);
        output.putInt("litter", litter);
        // The eggs key is written only when eggs are stored. loadAdditional treats a missing key
        // as no eggs.
        if (!eggs.isEmpty()) output.store("eggs", ItemStack.CODEC.listOf(), List.copyOf(eggs));
    }
}
