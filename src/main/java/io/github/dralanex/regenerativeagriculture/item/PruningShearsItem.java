/*
 * Handles a use of the shears on a crop. The checks run on both sides, but the harvest happens
 * only on the server. A SeasonalCropBlock's profile is looked up in the level's registries, and a
 * missing profile or one with no regrow age counts as single-harvest. A ripe plant drops one or
 * two of its produce, is set back to the regrow age, reports the harvest to SoilManager and wears
 * the shears by one point.
 */
package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.block.SeasonalCropBlock;
import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Pruning shears: gather a cut-and-come-again harvest without losing
 * the plant.
 *
 * Used on a ripe crop whose profile has a regrow age, the shears drop
 * one or two of its produce, set the plant back to that age and take
 * one point of wear. Other crops are left alone with a hint.
 */
public class PruningShearsItem extends Item {
    /**
     * The prefix ends in a dot, so suffixes such as "desc", "single_harvest" and "not_ripe"
     * complete the translation keys.
     */
    private static final String KEY = "item.regenerative_agriculture.pruning_shears.";

    public PruningShearsItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable(KEY + "desc").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);

        // Any other block passes, so its own use handling can still run.
        if (!(state.getBlock() instanceof SeasonalCropBlock crop)) {
            return InteractionResult.PASS;
        }

        Player player = context.getPlayer();
        Optional<CropProfile> profile = CropProfiles.get(level.registryAccess(), crop);
        Optional<Integer> regrowAge = profile.flatMap(CropProfile::regrowAge);

        // This check comes before ripeness, so a single-harvest crop always gets this hint,
        // whether it is ripe or not.
        if (regrowAge.isEmpty()) {
            message(level, player, "single_harvest");
            return InteractionResult.FAIL;
        }

        if (!crop.isMaxAge(state)) {
            message(level, player, "not_ripe");
            return InteractionResult.FAIL;
        }

        // On the client the method just returns SUCCESS, and the server's block change reaches it
        // through the normal update.
        if (level instanceof ServerLevel) {
            // nextInt(2) returns 0 or 1, so the drop count is 1 or 2.
            Block.popResource(level, pos,
                new ItemStack(crop.getProduce(), 1 + level.getRandom().nextInt(2)));
            // Calling profile.get() below does not fail, because regrowAge could only be non-empty
            // if the profile was present.
            level.setBlock(pos, crop.getStateForAge(regrowAge.get()), Block.UPDATE_ALL);
            SoilManager.onHarvest(level, pos, profile.get());

            level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 1.0F, 1.2F);

            // A use with no player skips the wear, but the harvest still happens.
            if (player != null) {
                context.getItemInHand().hurtAndBreak(1, player, context.getHand());
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * The hint is sent only on the server, so the player sees it once and not from both sides.
     */
    private static void message(Level level, Player player, String key) {
        if (player != null && !level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable(KEY + key));
        }
    }
}
