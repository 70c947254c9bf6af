package io.github.dralanex.regenerativeagriculture.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

/**
 * A block item that carries its own tooltip line like {@link DescribedItem}, resolved from its
 * translation key (`<prefix>.<namespace>.<path>.desc`; with the block description prefix that is
 * `block.<namespace>.<path>.desc`).
 *
 * <p>Items with a quality above zero get a further line showing the quality star rating.
 */
public class DescribedBlockItem extends BlockItem {
    public DescribedBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        DescribedItem.describe(getDescriptionId(), stack, tooltip);
    }
}
