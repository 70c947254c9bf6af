package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.network.OpenManualPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The field manual: using it opens the manual screen on the user's client. The screen is
 * client-only, so the server asks for it with {@link OpenManualPayload}.
 */
public class ManualItem extends DescribedItem {

    public ManualItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        // Only the server sends the open request; the client just returns SUCCESS, so both sides
        // agree the use happened. The manual is not consumed.
        if (player instanceof ServerPlayer serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, OpenManualPayload.INSTANCE);
        }
        return InteractionResult.SUCCESS;
    }
}
