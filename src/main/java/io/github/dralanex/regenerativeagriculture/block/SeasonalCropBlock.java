package io.github.dralanex.regenerativeagriculture.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Generic crop built on the {@link CropBlock} machinery; the seed/produce
 * pair is supplied per instance through {@link #setItems}.
 */
public class SeasonalCropBlock extends CropBlock {
    /**
     * Both stay air until setItems is called, so the crop reports air as its seed until then.
     */
    private ItemLike seeds = Items.AIR;
    private ItemLike produce = Items.AIR;

    public SeasonalCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * This must run before the crop is used. It overwrites both items on every call.
     */
    public void setItems(ItemLike seeds, ItemLike produce) {
        this.seeds = seeds;
        this.produce = produce;
    }

    public ItemLike getProduce() {
        return produce;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return seeds;
    }
}
