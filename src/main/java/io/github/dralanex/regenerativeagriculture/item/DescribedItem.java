package io.github.dralanex.regenerativeagriculture.item;

import io.github.dralanex.regenerativeagriculture.processing.Quality;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A simple item that carries its own tooltip line, resolved from its
 * translation key (`item.<namespace>.<path>.desc`).
 *
 * <p>Items with a quality above zero get a further line showing the
 * quality star rating.
 */
public class DescribedItem extends Item {
    public DescribedItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        describe(getDescriptionId(), stack, tooltip);
    }

    /** The description line and quality stars, shared with {@link DescribedBlockItem}. */
    static void describe(String descriptionId, ItemStack stack, Consumer<Component> tooltip) {
        // For example, an item registered as regenerative_agriculture:hydrometer reads
        // item.regenerative_agriculture.hydrometer.desc. This line always comes first.
        tooltip.accept(Component.translatable(descriptionId + ".desc").withStyle(ChatFormatting.GRAY));

        var quality = Quality.of(stack);
        // Quality 0 means unrated, so no star line is shown.
        if (quality > 0) {
            tooltip.accept(Component.translatable("tooltip.regenerative_agriculture.quality").withStyle(ChatFormatting.GRAY)
                .append(Quality.stars(quality)));
        }
    }
}
