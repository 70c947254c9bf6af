/*
 * Integration tests that plant crops in a host world of a chosen biome and drive the season
 * command, random ticks, item use and server ticks against them. Most tests read the crop's state
 * back through the text reply of the "season crop" command, so the expected strings fix the exact
 * wording and the percentages. The helpers are shared: plant builds the world, reading drains and
 * returns the command's messages, and set and randomTicks change blocks and tick one position.
 */
package io.github.dralanex.regenerativeagriculture.crop;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dralanex.regenerativeagriculture.block.ExtractorBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class CropJobsTest {
    /**
     * Every test plants its main crop here; the farmland goes one block below.
     */
    private static final BlockPos CROP = new BlockPos(0, 64, 0);
    private static final CropBlock LETTUCE = ModCrops.LETTUCE.block();
    private static final CropBlock TOMATO = ModCrops.TOMATO.block();

    /**
     * Starts a host for the given biome and puts farmland under each position, then the crop state
     * on top. Flag 3 makes each block update its neighbours and notify clients.
     */
    private static HostLauncher plant(String biome, BlockState crop, BlockPos... at) {
        HostLauncher host = new HostLauncher(1, "minecraft:" + biome);
        for (BlockPos pos : at) {
            host.overworld.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState(), 3);
            host.overworld.setBlock(pos, crop, 3);
        }
        return host;
    }

    /**
     * Drains old messages first so that the result holds only this command's reply lines, joined
     * with " | ".
     */
    private static String reading(HostLauncher host, BlockPos pos) {
        host.newMessages();
        host.command("season crop " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        return String.join(" | ", host.newMessages());
    }

    private static void set(HostLauncher host, BlockPos pos, Block block) {
        host.overworld.setBlock(pos, block.defaultBlockState(), 3);
    }

    /**
     * Ticks the one position n times in a row, with no server ticks in between.
     */
    private static void randomTicks(HostLauncher host, BlockPos pos, int n) {
        for (int i = 0; i < n; i++) {
            host.overworld.randomTick(pos);
        }
    }

    @Test
    void lettuceReadsItsSeasonInTheOpen() {
        HostLauncher host = plant("plains", LETTUCE.defaultBlockState(), CROP);
        // The exact line fixes growth, stress, shelter and humidity for open plains in the host's
        // starting season; in summer the same lettuce reads 0% because it is out of season.
        assertEquals("Lettuce: growing at 62% · No stress | Shelter: Open air | Humidity: 79%", reading(host, CROP));
        host.command("season set summer");
        assertTrue(reading(host, CROP).startsWith("Lettuce: growing at 0% · Out of season"));
        // Loading must report no errors for keys under "tags/".
        assertTrue(host.server.dataErrors().keySet().stream().noneMatch(key -> key.startsWith("tags/")));
    }

    @Test
    void randomTicksGrowACropOnlyInItsSeason() {
        HostLauncher host = plant("plains", LETTUCE.defaultBlockState(), CROP);
        host.command("season set summer");
        // After 200 summer ticks the age is still 0, so growth is blocked outright and not just
        // slowed; autumn ticks must then raise it.
        randomTicks(host, CROP, 200);
        assertEquals(0, LETTUCE.getAge(host.overworld.getBlockState(CROP)));
        host.command("season set autumn");
        randomTicks(host, CROP, 200);
        assertTrue(LETTUCE.getAge(host.overworld.getBlockState(CROP)) > 0);
    }

    @Test
    void greenhouseIsHeatedAndVentilatedByAnExtractorWithAShaft() {
        // A glass roof two blocks up and stained-glass walls two blocks out on each horizontal
        // side are enough for the reading to call the space a greenhouse.
        HostLauncher host = plant("plains", LETTUCE.defaultBlockState(), CROP);
        set(host, CROP.above(2), Blocks.GLASS);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            set(host, CROP.relative(side, 2), Blocks.WHITE_STAINED_GLASS);
        }
        assertTrue(reading(host, CROP).contains("Shelter: Greenhouse | "));
        set(host, CROP.offset(1, 0, 1), Blocks.CAMPFIRE);
        // The extractor is placed by the player using the item on the block below, so the normal
        // placement code decides whether it starts active.
        BlockPos extractor = CROP.offset(-1, 0, 1);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.EXTRACTOR));
        host.useOn(extractor.below(), Direction.UP);
        assertTrue(host.overworld.getBlockState(extractor).getValue(ExtractorBlock.ACTIVE));
        // The campfire inside adds "heated"; with one working extractor out of one, humidity reads
        // 75%.
        assertTrue(reading(host, CROP).contains("Shelter: Greenhouse (1/1 extractors), heated | Humidity: 75%"));
        set(host, extractor.above(9), Blocks.DIRT);
        // Dirt nine blocks above blocks the shaft, but the change only shows after CHECK_INTERVAL
        // ticks; humidity then rises to 85% and the extractor count drops out of the reading.
        host.tick(ExtractorBlock.CHECK_INTERVAL);
        assertFalse(host.overworld.getBlockState(extractor).getValue(ExtractorBlock.ACTIVE));
        assertTrue(reading(host, CROP).contains("Shelter: Greenhouse, heated | Humidity: 85%, risk of mold!"));
        set(host, extractor.above(9), Blocks.IRON_BARS);
        // Iron bars at the same height count as an open shaft, so the extractor comes back on.
        host.tick(ExtractorBlock.CHECK_INTERVAL);
        assertTrue(host.overworld.getBlockState(extractor).getValue(ExtractorBlock.ACTIVE));
    }

    @Test
    void greenhouseOverheatsInTheDesert() {
        HostLauncher host = plant("desert", LETTUCE.defaultBlockState(), CROP);
        set(host, CROP.above(2), Blocks.GLASS);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            set(host, CROP.relative(side, 2), Blocks.GLASS);
        }
        // Plain glass walls in the desert make the greenhouse overheat: growth falls to 29% before
        // summer, and in summer it reads heat damage.
        assertTrue(reading(host, CROP).startsWith("Lettuce: growing at 29% · No stress | Shelter: Overheated greenhouse"));
        host.command("season set summer");
        assertTrue(reading(host, CROP).startsWith("Lettuce: growing at 0% · Heat damage"));
    }

    @Test
    void frostKnocksAnUnmulchedCropBack() {
        BlockPos mulched = CROP.offset(2, 0, 0), seedling = CROP.offset(-2, 0, 0);
        // All three tomatoes start at age 4; the seedling is then reset to age 0 and only the
        // mulched one gets straw mulch on its farmland.
        HostLauncher host = plant("meadow", TOMATO.getStateForAge(4), CROP, mulched, seedling);
        host.overworld.setBlock(seedling, TOMATO.defaultBlockState(), 3);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STRAW_MULCH));
        host.useOn(mulched.below(), Direction.UP);
        host.command("season set winter");
        assertTrue(reading(host, CROP).startsWith("Tomato: growing at 0% · Frost damage"));
        // The loop stops on the first age change and is capped at 100 ticks; a frost tick must
        // take the unmulched crop back by exactly one stage, from 4 to 3.
        for (int i = 0; i < 100 && TOMATO.getAge(host.overworld.getBlockState(CROP)) == 4; i++) {
            host.overworld.randomTick(CROP);
        }
        assertEquals(3, TOMATO.getAge(host.overworld.getBlockState(CROP)));
        // With mulch, 50 winter ticks leave the age at 4.
        randomTicks(host, mulched, 50);
        assertEquals(4, TOMATO.getAge(host.overworld.getBlockState(mulched)));
        // At age 0 there is no stage to lose, so frost removes the seedling and leaves air.
        for (int i = 0; i < 100 && !host.overworld.getBlockState(seedling).isAir(); i++) {
            host.overworld.randomTick(seedling);
        }
        assertTrue(host.overworld.getBlockState(seedling).isAir());
    }

    @Test
    void boneMealIsRefusedWhereTheCropCannotGrow() {
        HostLauncher host = plant("plains", LETTUCE.defaultBlockState(), CROP);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 2));
        host.command("season set summer");
        // In summer, bone meal on the lettuce passes and no item is used: the count stays 2.
        assertEquals(InteractionResult.PASS, host.useOn(CROP, Direction.UP));
        assertEquals(2, host.player.getMainHandItem().getCount());
        host.command("season set autumn");
        host.useOn(CROP, Direction.UP);
        // In autumn one bone meal is used and the crop jumps at least two stages.
        assertEquals(1, host.player.getMainHandItem().getCount());
        assertTrue(LETTUCE.getAge(host.overworld.getBlockState(CROP)) >= 2);
    }

    @Test
    void growLightsUndergroundMakeAGrowRoomWhereMoldSpreads() {
        BlockPos neighbour = CROP.east();
        HostLauncher host = plant("plains", LETTUCE.defaultBlockState(), CROP, neighbour);
        set(host, CROP.above(2), ModBlocks.GROW_LIGHT);
        // The dirt roof spans x -1..2 and z -1..1 at three blocks up, 12 blocks, and covers both
        // crops under the grow light.
        for (BlockPos roof : BlockPos.betweenClosed(CROP.offset(-1, 3, -1), CROP.offset(2, 3, 1))) {
            set(host, roof, Blocks.DIRT);
        }
        // Without an extractor the grow room blocks growth completely and sits at 95% humidity.
        assertEquals("Lettuce: growing at 0% · No ventilation | Shelter: Unventilated grow room | Humidity: 95%, risk of mold!",
                reading(host, CROP));
        set(host, CROP.offset(3, 0, 0), ModBlocks.EXTRACTOR);
        // An extractor placed straight with set, three blocks east and next to the neighbour,
        // brings humidity down to 60%.
        assertTrue(reading(host, CROP).contains("Shelter: Grow room (1/1 extractors) | Humidity: 60%"));
        set(host, CROP.offset(3, 0, 0), Blocks.AIR);
        // Ticks go to CROP but the check looks at its neighbour, so the mold has to spread; the
        // cap of 500 keeps the loop finite.
        for (int i = 0; i < 500 && !host.overworld.getBlockState(neighbour).is(ModBlocks.MOLDY_CROP); i++) {
            host.overworld.randomTick(CROP);
        }
        assertTrue(host.overworld.getBlockState(neighbour).is(ModBlocks.MOLDY_CROP));
        // By then the ticked crop has turned moldy as well, and the reply says that a moldy crop
        // has no profile.
        assertEquals("Moldy Crop has no crop profile", reading(host, CROP));
    }
}
