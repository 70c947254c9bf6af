/*
 * Reads a fermenter when the item is used on a block. Only a fermenter block entity at the clicked
 * position is handled; any other block passes, so other use handling can still run. The message
 * and sound happen on the server only, but both sides return SUCCESS.
 */
package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.block.entity.FermenterBlockEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * The hydrometer: use it on a fermenter to get the fermenter's reading
 * as an overlay message.
 */
public class HydrometerItem extends DescribedItem {
    public HydrometerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FermenterBlockEntity fermenter)) {
            return InteractionResult.PASS;
        }

        // The client also reaches this point but skips it. The server sends the reading as an
        // overlay message, because the second argument is true, and plays the sound to everyone
        // nearby.
        if (context.getLevel() instanceof ServerLevel level && context.getPlayer() instanceof ServerPlayer player) {
            player.sendSystemMessage(fermenter.hydrometerReading(level), true);
            level.playSound(null, context.getClickedPos(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.5F, 1.6F);
        }

        return InteractionResult.SUCCESS;
    }
}
