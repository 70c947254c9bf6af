/*
 * Applies a soil-changing function to farmland when a player uses the item on it, or on the block
 * directly above it. useOn finds the target through farmland, which the soil test kit also calls.
 * It then checks the optional predicate against the current SoilData and refuses with a translated
 * overlay message. Only on the server does it pass the effect to SoilManager.update, show
 * particles, play the configured sound and consume one item; the client side returns SUCCESS
 * without changing anything.
 */
package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.soil.SoilData;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;

import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * An item that improves the farmland it is used on. It is consumed on use.
 */
public class SoilAmendmentItem extends DescribedItem {

    /**
     * Maps the current soil data to its amended value; SoilManager.update applies it at the
     * farmland position.
     */
    private final UnaryOperator<SoilData> effect;
    private final SoundEvent sound;
    /**
     * Checked before the effect is applied; when it rejects the soil, refusedKey is the
     * translation key of the message shown.
     */
    private final Predicate<SoilData> allowed;
    private final String refusedKey;

    public SoilAmendmentItem(final Item.Properties properties, final UnaryOperator<SoilData> effect,
            final SoundEvent sound) {
        // This form accepts every soil, so the empty refusal key is never shown.
        this(properties, effect, sound, soil -> true, "");
    }

    public SoilAmendmentItem(final Item.Properties properties, final UnaryOperator<SoilData> effect,
            final SoundEvent sound, final Predicate<SoilData> allowed, final String refusedKey) {
        super(properties);
        this.effect = effect;
        this.sound = sound;
        this.allowed = allowed;
        this.refusedKey = refusedKey;
    }

    /** The farmland this applies to: the clicked block, or the block below it. */
    @Override
    public InteractionResult useOn(final UseOnContext context) {
        final Level level = context.getLevel();
        final BlockPos soil = farmland(level, context.getClickedPos());
        if (soil == null) {
            return InteractionResult.PASS;
        }
        // The check runs on both sides, so the client also returns FAIL and nothing is spent; only
        // the server sends the message.
        if (!allowed.test(SoilManager.get(level, soil))) {
            if (!level.isClientSide() && context.getPlayer() != null) {
                context.getPlayer().sendOverlayMessage(Component.translatable(refusedKey));
            }
            return InteractionResult.FAIL;
        }
        // All changes happen on the server; the client falls through to SUCCESS.
        if (level instanceof ServerLevel server) {
            SoilManager.update(level, soil, effect);
            // Eight particles centred over the block, just above its top face, spread 0.3
            // sideways.
            server.sendParticles(ParticleTypes.HAPPY_VILLAGER, soil.getX() + 0.5D, soil.getY() + 1.05D,
                    soil.getZ() + 0.5D, 8, 0.3D, 0.05D, 0.3D, 0.0D);
            // A null player argument sends the sound to everyone nearby, the user included.
            level.playSound(null, soil, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Without a player in the context the soil is still amended, but no item is consumed.
            if (context.getPlayer() != null) {
                context.getItemInHand().consume(1, context.getPlayer());
            }
        }
        return InteractionResult.SUCCESS;
    }

    /** The farmland a use at this position applies to, or null when it is no farmland at all. */
    public static @Nullable BlockPos farmland(final Level level, final BlockPos pos) {
        // The clicked block is checked first; otherwise a click on, say, a crop at y=65 resolves
        // to farmland at y=64.
        if (isFarmland(level.getBlockState(pos))) {
            return pos;
        }
        return isFarmland(level.getBlockState(pos.below())) ? pos.below() : null;
    }

    private static boolean isFarmland(final BlockState state) {
        return state.getBlock() instanceof FarmlandBlock;
    }
}
