package io.github.dralanex.regenerativeagriculture.block.entity;

import io.github.dralanex.regenerativeagriculture.block.BreweryBlock;
import io.github.dralanex.regenerativeagriculture.brewing.BrewStage;
import io.github.dralanex.regenerativeagriculture.brewing.Brewery;
import io.github.dralanex.regenerativeagriculture.brewing.BrewingRules;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Mash tun: takes a batch of malt, mashes it into wort and hands the wort to the kettle. */
public class MashTunBlockEntity extends BreweryBlockEntity {
    private int malt;
    private int mashTicks;
    private boolean mashing;
    /** A finished batch of wort waiting for the kettle to take it. */
    private boolean wort;

    public MashTunBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MASH_TUN, pos, state);
    }

    @Override
    public InteractionResult use(ItemStack stack, Player player) {
        // Any other item passes so other handlers can use it. Malt stops at one batch and is
        // refused while the finished wort still waits for the kettle.
        if (!stack.is(ModItems.MALT) || malt >= BrewingRules.MALT_PER_BATCH || wort) return InteractionResult.PASS;
        // Only the missing malt is taken. For example, with three in and a stack of five, one is
        // added and one is consumed.
        int added = Math.min(stack.getCount(), BrewingRules.MALT_PER_BATCH - malt);
        malt += added;
        consume(stack, player, added);
        sound(SoundEvents.COMPOSTER_FILL);
        changed();
        return InteractionResult.SUCCESS;
    }

    @Override
    public void serverTick(ServerLevel level) {
        // Kept so that the call on which mashing stops still calls changed() and the rendered
        // stage drops back from WORKING.
        boolean wasMashing = mashing;
        // Worked out again on every call. An incomplete brewery pauses the mash, but mashTicks
        // keeps its progress.
        mashing = !wort && malt >= BrewingRules.MALT_PER_BATCH && Brewery.complete(level, worldPosition);

        if (mashing) {
            // One call comes every TICK_INTERVAL game ticks, so the mash rest counts in game ticks.
            mashTicks += BreweryBlock.TICK_INTERVAL;
            if (mashTicks >= BrewingRules.MASH_TICKS) {
                wort = true;
                mashing = false;
                mashTicks = 0;
            }
            changed();
        } else if (wasMashing) {
            changed();
        }

        if (wort) {
            // acceptWort fills the kettle as a side effect. The tun empties only when the kettle
            // took the wort, and keeps waiting otherwise.
            Brewery.kettleAt(level, worldPosition)
                    .filter(BrewKettleBlockEntity::acceptWort)
                    .ifPresent(kettle -> {
                        // The malt stays behind as spent grain, one per malt, dropped on top of
                        // the tun.
                        Block.popResource(level, worldPosition.above(), new ItemStack(ModItems.SPENT_GRAIN, malt));
                        wort = false;
                        malt = 0;
                        changed();
                    });
        }
    }

    @Override
    protected BrewStage stage() {
        if (wort) return BrewStage.DONE;
        if (mashing) return BrewStage.WORKING;
        return malt > 0 ? BrewStage.FILLED : BrewStage.EMPTY;
    }

    @Override
    public Component status() {
        // With no level yet, the completeness check is skipped. An incomplete brewery hides every
        // other status.
        if (level != null && !Brewery.complete(level, worldPosition))
            return Component.translatable("brewery.regenerative_agriculture.incomplete");
        if (wort) return Component.translatable("block.regenerative_agriculture.mash_tun.done");
        // The last argument is the mash progress as a percentage. For example, 250 ticks of 1000
        // shows 25.
        return Component.translatable("block.regenerative_agriculture.mash_tun.status",
                malt, BrewingRules.MALT_PER_BATCH, mashTicks * 100 / BrewingRules.MASH_TICKS);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // mashing is not saved. The first tick after loading works it out again.
        malt = input.getIntOr("malt", 0);
        mashTicks = input.getIntOr("mash_ticks", 0);
        wort = input.getBooleanOr("wort", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("malt", malt);
        output.putInt("mash_ticks", mashTicks);
        output.putBoolean("wort", wort);
    }
}
