package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.BreweryBlock;
import io.github.dralanex.regenerativeagriculture.block.ChickenCoopBlock;
import io.github.dralanex.regenerativeagriculture.block.CompostBinBlock;
import io.github.dralanex.regenerativeagriculture.block.CuringJarBlock;
import io.github.dralanex.regenerativeagriculture.block.DryingRackBlock;
import io.github.dralanex.regenerativeagriculture.block.ExtractorBlock;
import io.github.dralanex.regenerativeagriculture.block.MoldyCropBlock;
import io.github.dralanex.regenerativeagriculture.block.MulchedFarmlandBlock;
import io.github.dralanex.regenerativeagriculture.block.WeatherMastBlock;
import io.github.dralanex.regenerativeagriculture.block.WeatherStationBlock;
import io.github.dralanex.regenerativeagriculture.block.WormBinBlock;
import io.github.dralanex.regenerativeagriculture.block.entity.BrewKettleBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.FermenterBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.MashTunBlockEntity;
import io.github.dralanex.regenerativeagriculture.item.DescribedBlockItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * The mod's blocks other than crops and trees. Blocks registered through block() also get a block
 * item with a description tooltip and are listed in ALL; the moldy crop and the weather mast have
 * no item, since players never hold them.
 */
public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Declared before every block field because static fields initialize top to bottom, and
     * block() adds to this list while that runs.
     */
    private static final List<Block> MUTABLE_ALL = new ArrayList<>();

    /** Every block with an item, in declaration order: the creative tab and self-drop loot read it. */
    public static final List<Block> ALL = Collections.unmodifiableList(MUTABLE_ALL);

    /** Farmland under straw mulch; it behaves like farmland, so it copies farmland's properties. */
    public static final MulchedFarmlandBlock MULCHED_FARMLAND = block("mulched_farmland",
            MulchedFarmlandBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.FARMLAND));

    /** A crop lost to mold; random ticks let the mold spread. */
    public static final MoldyCropBlock MOLDY_CROP = registerBlock("moldy_crop",
            MoldyCropBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_GRAY)
                .noCollision()
                .randomTicks()
                .instabreak()
                .sound(SoundType.CROP)
                .pushReaction(PushReaction.DESTROY));

    /** Full light, so crops below it can grow underground. */
    public static final Block GROW_LIGHT = block("grow_light",
            Block::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(0.3F)
                .sound(SoundType.GLASS)
                .lightLevel(state -> 15));

    public static final ExtractorBlock EXTRACTOR = block("extractor",
            ExtractorBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(2.0F)
                .sound(SoundType.METAL));

    public static final WeatherStationBlock WEATHER_STATION = block("weather_station",
            WeatherStationBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(1.5F)
                .sound(SoundType.METAL));

    /** Raised by the weather station; it breaks with it and drops nothing of its own. */
    public static final WeatherMastBlock WEATHER_MAST = registerBlock("weather_mast",
            WeatherMastBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(1.5F)
                .sound(SoundType.METAL)
                .noOcclusion());

    public static final DryingRackBlock DRYING_RACK = block("drying_rack",
            DryingRackBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(1.0F)
                .sound(SoundType.WOOD)
                .noOcclusion());

    public static final CuringJarBlock CURING_JAR = block("curing_jar",
            CuringJarBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.NONE)
                .strength(0.3F)
                .sound(SoundType.GLASS)
                .noOcclusion());

    /** The three brewery vessels share one block class; each makes its own block entity. */
    public static final BreweryBlock MASH_TUN = block("mash_tun",
            properties -> new BreweryBlock(properties, MashTunBlockEntity::new),
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(2.0F)
                .sound(SoundType.WOOD)
                .noOcclusion());

    public static final BreweryBlock BREW_KETTLE = block("brew_kettle",
            properties -> new BreweryBlock(properties, BrewKettleBlockEntity::new),
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(2.0F)
                .sound(SoundType.METAL)
                .noOcclusion());

    public static final BreweryBlock FERMENTER = block("fermenter",
            properties -> new BreweryBlock(properties, FermenterBlockEntity::new),
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(2.0F)
                .sound(SoundType.WOOD)
                .noOcclusion());

    public static final CompostBinBlock COMPOST_BIN = block("compost_bin",
            CompostBinBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(0.6F)
                .sound(SoundType.WOOD)
                .noOcclusion());

    public static final WormBinBlock WORM_BIN = block("worm_bin",
            WormBinBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(0.6F)
                .sound(SoundType.WOOD));

    public static final ChickenCoopBlock CHICKEN_COOP = block("chicken_coop",
            ChickenCoopBlock::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(1.0F)
                .sound(SoundType.WOOD)
                .noOcclusion());

    /** Calling this loads the class, which registers all the static entries above. */
    public static void init() {}

    /** Registers the block and its item, which shares the block's id, and lists the block in ALL. */
    private static <B extends Block> B block(String name, Function<BlockBehaviour.Properties, B> factory,
            BlockBehaviour.Properties properties) {
        B block = registerBlock(name, factory, properties);
        ModCrops.registerItem(name, p -> new DescribedBlockItem(block, p),
                new Item.Properties().useBlockDescriptionPrefix());
        MUTABLE_ALL.add(block);
        return block;
    }

    private static <B extends Block> B registerBlock(String name, Function<BlockBehaviour.Properties, B> factory,
            BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, RegenerativeAgriculture.id(name));
        // The key is set on the properties before the factory runs, because the block is
        // constructed from those properties.
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
