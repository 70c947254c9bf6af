/*
 * Runs the mod inside a HostLauncher world with seed 42 and checks what a player sees. That covers
 * registered content and the creative tab order, and the output and return values of /season,
 * /season forecast, /season crop and /season set. It also covers the permission check on setting
 * the season, and the client's copy of the season config through joins, game rule changes and
 * disconnects. Commands return an int that each test asserts. newMessages hands back the chat
 * lines since its last call, so a test drains it before the command whose lines it reads.
 */
package io.github.dralanex.regenerativeagriculture.season;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J1 to J6: loading the mod, the /season commands and the season sync, run as the launcher runs them. */
class SeasonJobsTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own host on the first morning
     * of spring.
     */
    private final HostLauncher host = new HostLauncher(42, "minecraft:plains");

    @Test
    void loadingRegistersTheContentAndBuildsTheTabInOrder() {
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ModBlocks.ALL.getFirst().properties().id().identifier()));
        // At least eight block entity types and at least one mob effect must be registered.
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.size() >= 8 && BuiltInRegistries.MOB_EFFECT.size() > 0);
        // All tabs' display items are flattened in tab order, so positions in this list follow the
        // creative tab layout.
        List<Item> tab = BuiltInRegistries.CREATIVE_MODE_TAB.stream()
                .flatMap(t -> t.getDisplayItems().stream()).map(ItemStack::getItem).toList();
        assertEquals(ModItems.MANUAL, tab.getFirst());
        // Right after the manual come the block items in ModBlocks.ALL order; lettuce seeds are
        // followed by lettuce produce and then tomato seeds, and the last food closes the list.
        assertEquals(ModBlocks.ALL.stream().map(b -> b.asItem()).toList(), tab.subList(1, ModBlocks.ALL.size() + 1));
        int seeds = tab.indexOf(ModCrops.LETTUCE.seeds());
        assertEquals(List.of(ModCrops.LETTUCE.seeds(), ModCrops.LETTUCE.produce(), ModCrops.TOMATO.seeds()),
                tab.subList(seeds, seeds + 3));
        assertEquals(ModFoods.ALL.getLast().item(), tab.getLast());
    }

    @Test
    void seasonTellsTheDateTimeAndTemperatureAndAnswersTheDay() {
        // On the first day the command returns 1, and after 24000 ticks, one full day, it returns
        // 2; the status line shows the default season of 15 days.
        assertEquals(1, host.command("season"));
        List<String> lines = host.newMessages();
        assertEquals("Spring, day 1 of 15 · 1 September, Year 1 · 06:00", lines.get(0));
        assertTrue(lines.get(1).matches("Temperature here: -?\\d+°C \\(\\w+\\)"), lines.get(1));
        host.tick(24000);
        assertEquals(2, host.command("season"));
    }

    @Test
    void forecastGivesALineADayWithinOneToThirty() {
        // The forecast returns its day count: 3 when asked for 3, 7 with no argument, and 0 for 40
        // or 0, which fall outside 1 to 30.
        assertEquals(3, host.command("season forecast 3"));
        List<String> lines = host.newMessages();
        assertEquals(List.of("Forecast for 3 days:"), lines.subList(0, 1));
        assertTrue(lines.get(1).matches("1 Sep: -?\\d+°C to -?\\d+°C, \\w+.*"), lines.get(1));
        assertEquals(7, host.command("season forecast"));
        host.newMessages();
        assertEquals(0, host.command("season forecast 40"));
        assertTrue(host.newMessages().getFirst().contains("must not be more than 30"));
        assertEquals(0, host.command("season forecast 0"));
    }

    @Test
    void frostIsMarkedOnlyOnDaysThatFreeze() {
        // A snowy biome set to winter makes at least one forecast day freeze, while the plains
        // host in summer shows none.
        HostLauncher cold = new HostLauncher(42, "minecraft:snowy_plains");
        cold.command("season set winter");
        cold.command("season forecast 5");
        List<String> winter = cold.newMessages();
        assertTrue(winter.stream().anyMatch(line -> line.endsWith(" · frost")), winter.toString());
        host.command("season set summer");
        host.command("season forecast 5");
        assertTrue(host.newMessages().stream().noneMatch(line -> line.endsWith(" · frost")));
    }

    @Test
    void cropReportsGrowthShelterAndHumidityOrFailsWithoutAProfile() {
        BlockPos crop = new BlockPos(3, 64, 3);
        host.overworld.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        host.overworld.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        int percent = host.command("season crop 3 64 3");
        List<String> lines = host.newMessages();
        // The command returns the growth percent shown in the first line; the comparison stops two
        // characters past the last '·', so the text after it is left out.
        assertEquals("Wheat: growing at " + percent + "% · ", lines.get(0).substring(0, lines.get(0).lastIndexOf("·") + 2));
        assertTrue(lines.get(1).startsWith("Shelter: ") && lines.get(2).startsWith("Humidity: "), lines.toString());
        // ~ ~-1 ~ resolves from the player's position to the grass block below, which has no crop
        // profile, so the command returns 0.
        assertEquals(0, host.command("season crop ~ ~-1 ~"));
        assertEquals(List.of("Grass Block has no crop profile"), host.newMessages());
    }

    @Test
    void setJumpsToTheSeasonAtTheSameTimeOfDayForOperatorsOnly() {
        // Advancing 5000 ticks first makes the time of day nonzero, so keeping it modulo 24000 is
        // a real check.
        host.tick(5000);
        long before = SeasonManager.ticks(host.server);
        assertEquals(1, host.command("season set winter"));
        long after = SeasonManager.ticks(host.server);
        assertEquals(before % 24000, after % 24000);
        // The jump only moves forward, and it lands on day 1 of winter.
        assertTrue(after > before);
        assertEquals(Season.WINTER, SeasonManager.today(host.server).season());
        assertEquals(1, SeasonManager.today(host.server).dayOfSeason());
        assertTrue(host.newMessages().getFirst().startsWith("The season is now Winter: it is 1 June"));
        // At permission level 0 the command returns 0 and the season stays winter.
        host.player.setPermissionLevel(0);
        assertEquals(0, host.command("season set summer"));
        assertEquals(Season.WINTER, SeasonManager.today(host.server).season());
    }

    @Test
    void clientMirrorsTheSeasonConfigOnJoinAndRuleChangeAndForgetsItOnDisconnect() {
        // The client copy starts with the server's 15-day seasons and gives the same temperature
        // for the same inputs.
        assertEquals(15, ClientSeasonState.climate().calendar().daysPerSeason());
        assertEquals(SeasonManager.climate(host.server).temperatureAt(0.8f, 64, 30000),
                ClientSeasonState.climate().temperatureAt(0.8f, 64, 30000));
        // A change to the season length game rule reaches the client at once; 0 is refused, so the
        // client keeps 10.
        host.command("gamerule regenerative_agriculture:season_length 10");
        assertEquals(10, ClientSeasonState.climate().calendar().daysPerSeason());
        assertEquals(0, host.command("gamerule regenerative_agriculture:season_length 0"));
        assertEquals(10, ClientSeasonState.climate().calendar().daysPerSeason());
        // Disconnecting clears the client copy to null.
        Minecraft.getInstance().disconnect();
        assertNull(ClientSeasonState.climate());
    }
}
