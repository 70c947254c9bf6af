/*
 * Runs one brew kettle batch through wort, hops and boiling. acceptWort sets the wort flag, use
 * adds dried hops up to BrewingRules.HOPS_PER_BATCH, and serverTick advances a boil timer by
 * BreweryBlock.TICK_INTERVAL while wort, full hops, heat and a complete brewery all hold. When the
 * timer reaches BOIL_TICKS, the inputs are cleared and the batch is marked boiled. A boiled batch
 * stays in the kettle until a neighbouring FermenterBlockEntity's acceptWort returns true, which
 * reopens the kettle. Every mutation goes through changed(), so the block's stage model follows
 * stage().
 */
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Brew kettle: accepts wort over a fire, adds two parts of hops, then boils. */
public class BrewKettleBlockEntity extends BreweryBlockEntity {
    /**
     * True once wort has been poured in. It is cleared only when a boil completes.
     */
    private boolean wort;
    /**
     * Parts of hops added so far. use keeps this between 0 and HOPS_PER_BATCH.
     */
    private int hops;
    /**
     * Accumulated boil time in ticks. serverTick resets it only when a boil completes, so a paused
     * boil keeps its progress.
     */
    private int boilTicks;
    /**
     * Recomputed on every serverTick call and never saved, so it reads false after loading until
     * the next tick.
     */
    private boolean boiling;
    /**
     * Set when a boil completes. While set, it blocks more wort and hops until a fermenter takes
     * the batch.
     */
    private boolean boiled;

    public BrewKettleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BREW_KETTLE, pos, state);
    }

    public boolean acceptWort() {
        // Refuses while wort is already present or a boiled batch is waiting. It returns true only
        // when the wort was actually taken.
        if (wort || boiled) return false;
        wort = true;
        sound(SoundEvents.BUCKET_EMPTY);
        changed();
        return true;
    }

    public boolean boiled() {
        return boiled;
    }

    @Override
    public InteractionResult use(ItemStack stack, Player player) {
        // Passes for anything other than dried hops, and also when the hop count is already full
        // or a boiled batch is still waiting for a fermenter.
        if (!stack.is(ModItems.DRIED_HOPS) || hops >= BrewingRules.HOPS_PER_BATCH || boiled) return InteractionResult.PASS;
        // Takes only as many as still fit. For example, with HOPS_PER_BATCH of 2, hops at 1 and a
        // stack of 5, added is 1 and the player keeps 4.
        int added = Math.min(stack.getCount(), BrewingRules.HOPS_PER_BATCH - hops);
        hops += added;
        consume(stack, player, added);
        sound(SoundEvents.COMPOSTER_FILL);
        changed();
        return InteractionResult.SUCCESS;
    }

    @Override
    public void serverTick(ServerLevel level) {
        // Remembered so that the tick on which boiling stops still calls changed, letting the
        // model drop back from WORKING.
        boolean wasBoiling = boiling;
        // All four conditions are checked on every tick. Losing the fire or breaking up the
        // brewery pauses the boil without resetting boilTicks.
        boiling = wort && hops == BrewingRules.HOPS_PER_BATCH
                && Brewery.heated(level, worldPosition)
                && Brewery.complete(level, worldPosition);

        if (boiling) {
            boilTicks += BreweryBlock.TICK_INTERVAL;
            // On completion the inputs are cleared and boiling is set false, so stage() reports
            // DONE and the kettle accepts new wort and hops only after this batch has left.
            if (boilTicks >= BrewingRules.BOIL_TICKS) {
                boiled = true;
                boiling = false;
                wort = false;
                hops = 0;
                boilTicks = 0;
            }
            changed();
        } else if (wasBoiling) {
            changed();
        }

        if (boiled) {
            // The filter calls the fermenter's acceptWort, so boiled is cleared only if the
            // fermenter actually took the wort. Otherwise the handoff is retried on the next tick.
            Brewery.neighbour(level, worldPosition, FermenterBlockEntity.class)
                    .filter(FermenterBlockEntity::acceptWort)
                    .ifPresent(fermenter -> {
                        boiled = false;
                        changed();
                    });
        }
    }

    @Override
    protected BrewStage stage() {
        // Order matters here: boiled outranks boiling, and partial contents (wort alone or any
        // hops) count as FILLED.
        if (boiled) return BrewStage.DONE;
        if (boiling) return BrewStage.WORKING;
        return wort || hops > 0 ? BrewStage.FILLED : BrewStage.EMPTY;
    }

    @Override
    public Component status() {
        // The incomplete-brewery message takes precedence. With no level this check is skipped and
        // fire is reported as no.
        if (level != null && !Brewery.complete(level, worldPosition))
            return Component.translatable("brewery.regenerative_agriculture.incomplete");
        if (boiled) return Component.translatable("block.regenerative_agriculture.brew_kettle.boiled");
        boolean fire = level != null && Brewery.heated(level, worldPosition);
        // The progress percent uses integer division. For example, boilTicks 150 with BOIL_TICKS
        // 600 gives 15000 / 600 = 25.
        return Component.translatable("block.regenerative_agriculture.brew_kettle.status",
                yesNo(wort), hops, BrewingRules.HOPS_PER_BATCH, yesNo(fire), boilTicks * 100 / BrewingRules.BOIL_TICKS);
    }

    private static Component yesNo(boolean value) {
        return Component.translatable(value ? "brewery.regenerative_agriculture.yes" : "brewery.regenerative_agriculture.no");
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as an empty kettle. boiling is not read here, because serverTick
        // recomputes it.
        wort = input.getBooleanOr("wort", false);
        hops = input.getIntOr("hops", 0);
        boilTicks = input.getIntOr("boil_ticks", 0);
        boiled = input.getBooleanOr("boiled", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("wort", wort);
        output.putInt("hops", hops);
        output.putInt("boil_ticks", boilTicks);
        output.putBoolean("boiled", boiled);
    }
}
