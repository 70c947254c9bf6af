// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * Air here is a plain Block, while the game's is an AirBlock whose properties are also marked
     * as air and carry no loot table.
     */
    public static final Block AIR = register("air", p -> new Block(p.noCollision().replaceable()));
    public static final Block WHEAT = register("wheat", CropBlock::new);
    public static final Block CARROTS = register("carrots", CropBlock::new);
    public static final Block POTATOES = register("potatoes", CropBlock::new);
    public static final Block BEETROOTS = register("beetroots", CropBlock::new);
    /**
     * The pumpkin and most blocks below are plain Blocks with bare properties, unlike the game,
     * which gives them their own classes, strength and sounds.
     */
    public static final Block PUMPKIN = register("pumpkin", Block::new);
    /** A water source; rays and placement pass through it, fluid-aware rays stop at it. */
    public static final Block WATER = register("water",
            properties -> new LiquidBlock(net.minecraft.world.level.material.Fluids.WATER, properties.noCollision().replaceable()));
    public static final Block OAK_LOG = register("oak_log", p -> new RotatedPillarBlock(p.mapColor(net.minecraft.world.level.material.MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD)));
    public static final Block JUNGLE_LOG = register("jungle_log", p -> new RotatedPillarBlock(p.mapColor(net.minecraft.world.level.material.MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD)));
    public static final Block CHERRY_LOG = register("cherry_log", p -> new RotatedPillarBlock(p.mapColor(net.minecraft.world.level.material.MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD)));
    public static final Block OAK_LEAVES = register("oak_leaves", p -> new LeavesBlock(net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer.noAmbientSound(), p.mapColor(net.minecraft.world.level.material.MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));

    static {
        // The vanilla tags the stand-in holds for the blocks above.
        BuiltInRegistries.BLOCK.addToTag(net.minecraft.tags.BlockTags.LOGS, java.util.List.of(OAK_LOG, JUNGLE_LOG, CHERRY_LOG));
        // Tags get their members only from these calls and hold just the blocks listed, whereas
        // the game fills them from data packs with many more: every log and leaves kind, and
        // podzol, moss, mud and others for dirt.
        BuiltInRegistries.BLOCK.addToTag(net.minecraft.tags.BlockTags.LEAVES, java.util.List.of(OAK_LEAVES));
    }
    public static final Block DIRT = register("dirt", Block::new);
    /**
     * Glass and panes neither let light through nor join up here; the game uses transparent glass
     * blocks and pane blocks that connect to their neighbours.
     */
    public static final Block GLASS = register("glass", Block::new);
    public static final Block GLASS_PANE = register("glass_pane", Block::new);
    public static final Block TINTED_GLASS = register("tinted_glass", Block::new);
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", Block::new);
    public static final Block ORANGE_STAINED_GLASS = register("orange_stained_glass", Block::new);
    public static final Block MAGENTA_STAINED_GLASS = register("magenta_stained_glass", Block::new);
    public static final Block LIGHT_BLUE_STAINED_GLASS = register("light_blue_stained_glass", Block::new);
    public static final Block YELLOW_STAINED_GLASS = register("yellow_stained_glass", Block::new);
    public static final Block LIME_STAINED_GLASS = register("lime_stained_glass", Block::new);
    public static final Block PINK_STAINED_GLASS = register("pink_stained_glass", Block::new);
    public static final Block GRAY_STAINED_GLASS = register("gray_stained_glass", Block::new);
    public static final Block LIGHT_GRAY_STAINED_GLASS = register("light_gray_stained_glass", Block::new);
    public static final Block CYAN_STAINED_GLASS = register("cyan_stained_glass", Block::new);
    public static final Block PURPLE_STAINED_GLASS = register("purple_stained_glass", Block::new);
    public static final Block BLUE_STAINED_GLASS = register("blue_stained_glass", Block::new);
    public static final Block BROWN_STAINED_GLASS = register("brown_stained_glass", Block::new);
    public static final Block GREEN_STAINED_GLASS = register("green_stained_glass", Block::new);
    public static final Block RED_STAINED_GLASS = register("red_stained_glass", Block::new);
    public static final Block BLACK_STAINED_GLASS = register("black_stained_glass", Block::new);
    public static final Block WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane", Block::new);
    public static final Block ORANGE_STAINED_GLASS_PANE = register("orange_stained_glass_pane", Block::new);
    public static final Block MAGENTA_STAINED_GLASS_PANE = register("magenta_stained_glass_pane", Block::new);
    public static final Block LIGHT_BLUE_STAINED_GLASS_PANE = register("light_blue_stained_glass_pane", Block::new);
    public static final Block YELLOW_STAINED_GLASS_PANE = register("yellow_stained_glass_pane", Block::new);
    public static final Block LIME_STAINED_GLASS_PANE = register("lime_stained_glass_pane", Block::new);
    public static final Block PINK_STAINED_GLASS_PANE = register("pink_stained_glass_pane", Block::new);
    public static final Block GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane", Block::new);
    public static final Block LIGHT_GRAY_STAINED_GLASS_PANE = register("light_gray_stained_glass_pane", Block::new);
    public static final Block CYAN_STAINED_GLASS_PANE = register("cyan_stained_glass_pane", Block::new);
    public static final Block PURPLE_STAINED_GLASS_PANE = register("purple_stained_glass_pane", Block::new);
    public static final Block BLUE_STAINED_GLASS_PANE = register("blue_stained_glass_pane", Block::new);
    public static final Block BROWN_STAINED_GLASS_PANE = register("brown_stained_glass_pane", Block::new);
    public static final Block GREEN_STAINED_GLASS_PANE = register("green_stained_glass_pane", Block::new);
    public static final Block RED_STAINED_GLASS_PANE = register("red_stained_glass_pane", Block::new);
    public static final Block BLACK_STAINED_GLASS_PANE = register("black_stained_glass_pane", Block::new);
    /**
     * Both campfires share this stub class with no fire damage or particle setting, which the
     * game's constructor takes and which differs between the two.
     */
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", CampfireBlock::new);
    /**
     * Furnace, blast furnace, smoker and, further down, barrel and daylight detector have no block
     * entity here, unlike the game.
     */
    public static final Block FURNACE = register("furnace", Block::new);
    public static final Block BLAST_FURNACE = register("blast_furnace", Block::new);
    public static final Block SMOKER = register("smoker", Block::new);
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new);
    public static final Block LAVA = register("lava", p -> new LiquidBlock(net.minecraft.world.level.material.Fluids.LAVA, p.noCollision().replaceable()));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", Block::new);
    public static final Block COPPER_GRATE = register("copper_grate", Block::new);
    public static final Block EXPOSED_COPPER_GRATE = register("exposed_copper_grate", Block::new);
    public static final Block WEATHERED_COPPER_GRATE = register("weathered_copper_grate", Block::new);
    public static final Block OXIDIZED_COPPER_GRATE = register("oxidized_copper_grate", Block::new);
    public static final Block WAXED_COPPER_GRATE = register("waxed_copper_grate", Block::new);
    public static final Block WAXED_EXPOSED_COPPER_GRATE = register("waxed_exposed_copper_grate", Block::new);
    public static final Block WAXED_WEATHERED_COPPER_GRATE = register("waxed_weathered_copper_grate", Block::new);
    public static final Block WAXED_OXIDIZED_COPPER_GRATE = register("waxed_oxidized_copper_grate", Block::new);
    public static final Block SCAFFOLDING = register("scaffolding", Block::new);
    public static final Block LADDER = register("ladder", Block::new);
    public static final Block GLOWSTONE = register("glowstone", Block::new);
    public static final Block IRON_BARS = register("iron_bars", Block::new);
    public static final Block HAY_BLOCK = register("hay_block", Block::new);
    public static final Block DAYLIGHT_DETECTOR = register("daylight_detector", Block::new);
    public static final Block BARREL = register("barrel", Block::new);
    public static final Block GRASS_BLOCK = register("grass_block", p -> new Block(p.randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block COARSE_DIRT = register("coarse_dirt", Block::new);
    public static final Block ROOTED_DIRT = register("rooted_dirt", Block::new);
    public static final Block DIRT_PATH = register("dirt_path", Block::new);
    public static final Block FARMLAND = register("farmland", p -> new FarmlandBlock(p.randomTicks().strength(0.6F)));
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", p -> new LeavesBlock(net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer.noAmbientSound(), p.mapColor(net.minecraft.world.level.material.MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));
    public static final Block ACACIA_LEAVES = register("acacia_leaves", p -> new LeavesBlock(net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer.noAmbientSound(), p.mapColor(net.minecraft.world.level.material.MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));
    public static final Block CHERRY_LEAVES = register("cherry_leaves", p -> new LeavesBlock(net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer.noAmbientSound(), p.mapColor(net.minecraft.world.level.material.MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));
    public static final Block VINE = register("vine", p -> new Block(p.noCollision().replaceable().randomTicks().strength(0.2F)));
    /**
     * Fire and soul fire are plain Blocks here, without the game's fire logic or light level.
     */
    public static final Block FIRE = register("fire", p -> new Block(p.noCollision().replaceable().instabreak()));
    public static final Block SOUL_FIRE = register("soul_fire", p -> new Block(p.noCollision().replaceable().instabreak()));
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new);

    static {
        BuiltInRegistries.BLOCK.addToTag(net.minecraft.tags.BlockTags.FIRE, java.util.List.of(FIRE, SOUL_FIRE));
    }

    static {
        BuiltInRegistries.BLOCK.addToTag(net.minecraft.tags.BlockTags.LEAVES, java.util.List.of(JUNGLE_LEAVES, ACACIA_LEAVES, CHERRY_LEAVES));
    }

    static {
        BuiltInRegistries.BLOCK.addToTag(net.minecraft.tags.BlockTags.DIRT, java.util.List.of(DIRT, GRASS_BLOCK, COARSE_DIRT, ROOTED_DIRT));
    }

    private Blocks() {}

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(BlockBehaviour.Properties.of().setId(key)));
    }
}
