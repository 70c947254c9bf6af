/*
 * Prints a soil report to the player who uses the item on farmland or on the block above it,
 * finding the soil through SoilAmendmentItem.farmland. The report is built only on the server. It
 * sends a header, nitrogen, organic matter and fertility, the mulch line and the crop history.
 * Then, if the block above the soil has a CropProfile, it adds a rotation warning, the companion,
 * antagonist and diversity lines, and the total multiplier from SoilRules. Without a player
 * nothing is reported and the use passes.
 */
package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.crop.PlantFamily;
import io.github.dralanex.regenerativeagriculture.soil.SoilData;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;
import io.github.dralanex.regenerativeagriculture.soil.SoilRules;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Tests the farmland a crop grows on, printing its fertility, its mulch, its rotation
 * history, and the companion planting standing around the crop planted above it.
 */
public class SoilTestKitItem extends DescribedItem {

    /**
     * Prefix of every translation key in the report; each message appends a suffix such as
     * "header" or "history.none".
     */
    private static final String KEY = "item.regenerative_agriculture.soil_test_kit.";

    public SoilTestKitItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(final UseOnContext context) {
        final Level level = context.getLevel();
        final BlockPos soilPos = SoilAmendmentItem.farmland(level, context.getClickedPos());
        final Player player = context.getPlayer();
        // With no player there is nobody to report to, so the use passes just as a click away from
        // farmland does.
        if (soilPos == null || player == null) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server) {
            report(server, soilPos, player);
        }
        return InteractionResult.SUCCESS;
    }

    private static void report(final ServerLevel level, final BlockPos soilPos, final Player player) {
        final SoilData soil = SoilManager.get(level, soilPos);

        player.sendSystemMessage(Component.translatable(KEY + "header").withStyle(ChatFormatting.GOLD));
        player.sendSystemMessage(Component.translatable(KEY + "nutrients", soil.nitrogen(), soil.organic(),
                Math.round(SoilRules.fertility(soil) * 100.0F)));
        player.sendSystemMessage(soil.mulch() > 0
                ? Component.translatable(KEY + "mulch", soil.mulch())
                : Component.translatable(KEY + "no_mulch").withStyle(ChatFormatting.GRAY));

        final MutableComponent history = Component.translatable(KEY + "history");
        // An empty history gets a placeholder instead of entries.
        if (soil.history().isEmpty()) {
            history.append(Component.translatable(KEY + "history.none"));
        }
        // Entries are joined in list order: a space before the first and an arrow before each
        // later one, giving " A ← B ← C".
        for (int i = 0; i < soil.history().size(); i++) {
            history.append(i == 0 ? Component.literal(" ") : Component.literal(" ← "))
                    .append(soil.history().get(i).displayName());
        }
        player.sendSystemMessage(history);

        // The crop is read from the block above the soil, even when the player clicked the crop
        // itself.
        final BlockPos cropPos = soilPos.above();
        final Optional<CropProfile> profile = CropProfiles.get(level.registryAccess(),
                level.getBlockState(cropPos).getBlock());
        // Blocks without a crop profile, air included, end the report after the history.
        if (profile.isEmpty()) {
            return;
        }
        final PlantFamily family = profile.get().family();
        final float rotation = SoilRules.rotation(soil, family);
        // A rotation factor of 1 or more prints nothing. At or below MONOCULTURE it reads as
        // monoculture, otherwise as a same-family repeat, with the change as a percent: 0.8
        // becomes "-20%".
        if (rotation < 1.0F) {
            player.sendSystemMessage(Component.translatable(
                    rotation <= SoilRules.MONOCULTURE ? KEY + "monoculture" : KEY + "same_family",
                    family.displayName(), percent(rotation - 1.0F)).withStyle(ChatFormatting.RED));
        }
        // Neighbours are gathered around the crop position, using the crop's profile.
        final SoilRules.Neighbourhood neighbours = SoilManager.neighbourhood(level, cropPos, profile.get());
        if (neighbours.companion()) {
            // Each line shows its factor from SoilRules as a change: companions "+15%", antagonists
            // "-25%" and diversity "+10%".
            player.sendSystemMessage(Component.translatable(KEY + "companion",
                    percent(SoilRules.COMPANION_BONUS - 1.0F)).withStyle(ChatFormatting.GREEN));
        }
        if (neighbours.antagonist()) {
            player.sendSystemMessage(Component.translatable(KEY + "antagonist",
                    percent(SoilRules.ANTAGONIST_PENALTY - 1.0F)).withStyle(ChatFormatting.RED));
        }
        // The diversity line appears only once the species count reaches DIVERSE_SPECIES.
        if (neighbours.species() >= SoilRules.DIVERSE_SPECIES) {
            player.sendSystemMessage(Component.translatable(KEY + "diversity", neighbours.species(),
                    percent(SoilRules.DIVERSITY_BONUS - 1.0F)).withStyle(ChatFormatting.GREEN));
        }
        // The combined factor is shown as a whole percent: 1.15 shows 115.
        player.sendSystemMessage(Component.translatable(KEY + "total",
                Math.round(SoilRules.multiplier(soil, family, neighbours) * 100.0F)).withStyle(ChatFormatting.AQUA));
    }

    /**
     * Formats a change from 1 as a signed whole percent: 0.15 gives "+15%", -0.25 gives "-25%",
     * and 0 gives "+0%".
     */
    private static String percent(final float delta) {
        final int value = Math.round(delta * 100.0F);
        return (value >= 0 ? "+" : "") + value + "%";
    }
}
