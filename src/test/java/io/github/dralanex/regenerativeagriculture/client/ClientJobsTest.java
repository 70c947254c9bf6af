/*
 * Renders client screens, the HUD and the anemometer block entity renderer into recorded draw
 * lists. Tests assert on drawn text, item icons, blits and tooltips, with clicks and drags at
 * fixed screen coordinates. It covers the manual's route map and chapters, weather station
 * placement and its forecast screen, and the season HUD switch stored per player. It also covers
 * the thermohygrometer readout and the relaxed effect overlay. `screen` and `click` act on
 * `mc.screen`, so a screen must be opened first by using an item or block, or by
 * `setScreenAndShow`.
 */
package io.github.dralanex.regenerativeagriculture.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.WeatherMastBlock;
import io.github.dralanex.regenerativeagriculture.block.entity.WeatherMastBlockEntity;
import io.github.dralanex.regenerativeagriculture.client.screen.WeatherStationScreen;
import io.github.dralanex.regenerativeagriculture.client.screen.manual.ManualScreen;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.effect.ModEffects;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.season.SeasonHudSetting;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Blit;
import net.minecraft.client.gui.GuiGraphicsExtractor.ItemIcon;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J24 to J26 and the anemometer of J27: the client side, read from what the stand-in client draws. */
class ClientJobsTest {
    /**
     * The grass block at ground level; the station goes on top of it.
     */
    private static final BlockPos GRASS = new BlockPos(3, HostLauncher.GROUND_Y, 3);
    private static final BlockPos STATION = GRASS.above();
    private final HostLauncher host = new HostLauncher(7, "minecraft:plains");
    private final Minecraft mc = Minecraft.getInstance();

    private GuiGraphicsExtractor screen(int mouseX, int mouseY) {
        // Draws into a fixed 427 by 240 canvas; the click and icon coordinates in the tests refer
        // to this space.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        // The mouse position chooses the tooltip, which is how `screen(290, 16).tooltip()` reads
        // the HUD switch text.
        mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private List<String> screenTexts() {
        return texts(screen(0, 0));
    }

    private void click(int x, int y) {
        mc.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    private GuiGraphicsExtractor hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        mc.gui.extractRenderState(graphics, DeltaTracker.ZERO);
        return graphics;
    }

    private static List<String> texts(GuiGraphicsExtractor graphics) {
        // Keeps only text draws, in draw order; tests index into this list, so the order matters.
        return graphics.drawn().stream().filter(d -> d instanceof Text).map(d -> ((Text) d).text()).toList();
    }

    private List<String> pageMarks() {
        // A page mark is a single digit or an arrow.
        return screenTexts().stream().filter(t -> t.matches("\\d|[◀▶]")).toList();
    }

    private static boolean drawsItem(GuiGraphicsExtractor graphics, Item item, int x, int y) {
        // Matches only an icon of that item at exactly that position.
        return graphics.drawn().stream().anyMatch(d -> d instanceof ItemIcon icon && icon.stack().is(item)
                && icon.x() == x && icon.y() == y);
    }

    private InteractionResult hold(ItemStack stack, BlockPos pos) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return host.useOn(pos, Direction.UP);
    }

    private void greenhouse(BlockPos at) {
        // Glass two blocks above and two blocks out on each horizontal side; the instrument reads
        // this shape as "Greenhouse".
        host.overworld.setBlock(at.above(2), Blocks.GLASS.defaultBlockState(), 3);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            host.overworld.setBlock(at.relative(side, 2), Blocks.GLASS.defaultBlockState(), 3);
        }
    }

    @Test
    void newPlayerReadsTheRouteMapThenACropSheetInTheManual() {
        // The manual arrives in the first slot on joining.
        ItemStack manual = host.player.getInventory().getItem(0);
        assertEquals(ModItems.MANUAL, manual.getItem());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, manual);
        host.use();
        assertInstanceOf(ManualScreen.class, mc.screen);
        GuiGraphicsExtractor route = screen(0, 0);
        assertEquals(List.of("0 of 29 done", "Drag to look around"), texts(route));
        // The tomato seed node is drawn at (73, 152); the drag test later finds it moved.
        assertTrue(drawsItem(route, ModCrops.TOMATO.seeds(), 73, 152));
        click(350, 75);
        List<String> crops = screenTexts();
        assertEquals(List.of("Crops", "Click a crop", "Grows wild as Wild", "Arugula in:", "Plains, Meadow",
                "Arugula", "Family: Brassicas"), crops.subList(0, 7));
        assertTrue(crops.contains("Best: 10 °C to 20 °C"), crops.toString());
        // Picking another crop changes the sheet's name line to Basil.
        click(85, 60);
        assertEquals("Basil", screenTexts().get(5));
    }

    @Test
    void weatherStationOnGrassRaisesItsMastAndShowsTheForecast() {
        // Placing on grass raises a lower and an upper mast part above the station.
        assertEquals(InteractionResult.SUCCESS, hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS));
        assertTrue(host.overworld.getBlockState(STATION).is(ModBlocks.WEATHER_STATION));
        assertEquals(WeatherMastBlock.Part.LOWER, host.overworld.getBlockState(STATION.above()).getValue(WeatherMastBlock.PART));
        assertEquals(WeatherMastBlock.Part.UPPER, host.overworld.getBlockState(STATION.above(2)).getValue(WeatherMastBlock.PART));
        assertEquals(List.of("Spring · Day 1/15", "1 September, Year 1 · 06:00"), texts(hud()).subList(0, 2));
        // Using the upper mast part opens the station screen.
        hold(ItemStack.EMPTY, STATION.above(2));
        assertInstanceOf(WeatherStationScreen.class, mc.screen);
        GuiGraphicsExtractor station = screen(0, 0);
        List<String> lines = texts(station);
        assertEquals(List.of("Today", "Spring · day 1 of 15", "1 September, Year 1"), lines.subList(3, 6));
        int forecast = lines.indexOf("7-day forecast");
        // Day labels appear on every third line after the heading.
        assertEquals(List.of("Today", "2 Sep", "3 Sep", "4 Sep", "5 Sep", "1 Oct", "2 Oct"),
                List.of(0, 1, 2, 3, 4, 5, 6).stream().map(i -> lines.get(forecast + 1 + 3 * i)).toList());
        assertEquals("Plant now", lines.get(forecast + 22));
        assertTrue(station.drawn().stream().anyMatch(d -> d instanceof ItemIcon icon && icon.y() == 165));
        // This click hides the season HUD, and after a tick the HUD draws no text.
        click(290, 16);
        assertFalse(SeasonHudSetting.shown(host.player));
        host.tick(1);
        assertEquals(List.of(), texts(hud()));
    }

    @Test
    void thermohygrometerNamesTheGreenhouseAndRelaxedHazes() {
        greenhouse(host.player.blockPosition());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.THERMOHYGROMETER));
        host.tick(1);
        // Keeps capitalised lines that have no digit and no bullet, which leaves the item name and
        // the place name.
        assertEquals(List.of("Thermohygrometer", "Greenhouse"), texts(hud()).stream()
                .filter(t -> !t.matches(".*\\d.*|• .*") && t.matches("[A-Z].*")).toList());
        host.player.addEffect(new MobEffectInstance(ModEffects.RELAXED, 40));
        // The relaxed effect makes the haze texture the HUD's first draw until it expires after 40
        // ticks.
        assertEquals(RegenerativeAgriculture.id("textures/misc/relaxed_haze.png"), ((Blit) hud().drawn().getFirst()).texture());
        host.tick(40);
        assertFalse(hud().drawn().getFirst() instanceof Blit);
    }

    @Test
    void anemometerRotorTurnsWithTheClientClimatesWind() {
        hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS);
        host.overworld.setWeather(true, true);
        WeatherMastBlockEntity mast = (WeatherMastBlockEntity) host.overworld.getBlockEntity(STATION.above(2));
        // The first render leaves the rotor at angle 0.
        render(mast);
        assertEquals(0, mast.rotorAngle);
        host.tick(2);
        List<SubmitNodeCollector.ItemSubmit> drawn = render(mast);
        double wind = ClientSeasonState.climate().windAt(STATION.above(2).getY(), host.overworld.getOverworldClockTime(), true, true);
        // After 2 ticks the angle is 2 × wind × 1.1, wrapped at 360 as a float.
        assertEquals((float) (2 * wind * 1.1) % 360, mast.rotorAngle, 1e-3);
        assertEquals(ModItems.ANEMOMETER, drawn.getFirst().stack().getItem());
        // The pose's `m20` entry must equal the sine of the rotor angle.
        assertEquals(Math.sin(Math.toRadians(mast.rotorAngle)), drawn.getFirst().pose().m20(), 1e-4);
    }

    @Test
    void manualIsGivenOnTheFirstJoinOnly() {
        // Removing and re-adding the player acts as a rejoin; the count stays at one manual.
        host.server.getPlayerList().remove(host.connection);
        host.server.getPlayerList().placeNewPlayer(host.player);
        assertEquals(1, host.player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(ModItems.MANUAL)).count());
    }

    @Test
    void stationIsRefusedWithoutTwoFreeBlocksAbove() {
        // Dirt where the upper mast would go makes placement fail, leaves the spot empty and keeps
        // the HUD off.
        host.overworld.setBlock(STATION.above(2), Blocks.DIRT.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS));
        assertTrue(host.overworld.getBlockState(STATION).isAir());
        assertFalse(SeasonHudSetting.shown(host.player));
    }

    @Test
    void breakingAnyPartTakesTheWholeStationAndMiddleClickPicksIt() {
        // Each pass places a station, breaks one of its three blocks and expects all three gone.
        for (int part = 0; part < 3; part++) {
            hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS);
            BlockPos pos = STATION.above(part);
            assertTrue(host.overworld.getBlockState(pos).getCloneItemStack(host.overworld, pos, false).is(ModBlocks.WEATHER_STATION.asItem()));
            host.breakBlock(pos);
            for (int y = 0; y < 3; y++) {
                assertTrue(host.overworld.getBlockState(STATION.above(y)).isAir(), part + " " + y);
            }
        }
        // Three passes give three dropped station items.
        assertEquals(3, host.overworld.getEntitiesOfClass(ItemEntity.class, new AABB(STATION).inflate(2),
                item -> item.getItem().is(ModBlocks.WEATHER_STATION.asItem())).size());
    }

    @Test
    void hudSwitchIsStoredOnTheServerAndLaterStationsKeepIt() {
        hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS);
        hold(ItemStack.EMPTY, STATION);
        // Using the station base opens the screen, and the tooltip reports the current switch
        // state.
        assertEquals(List.of("The season HUD is shown. Click to hide it."), screen(290, 16).tooltip().lines());
        click(290, 16);
        // A second station 4 blocks east keeps the hidden setting from the first.
        hold(new ItemStack(ModBlocks.WEATHER_STATION), GRASS.offset(4, 0, 0));
        assertFalse(SeasonHudSetting.shown(host.player));
        hold(ItemStack.EMPTY, GRASS.offset(4, 1, 0));
        assertEquals(List.of("The season HUD is hidden. Click to show it."), screen(290, 16).tooltip().lines());
        click(290, 16);
        assertTrue(SeasonHudSetting.shown(host.player));
    }

    @Test
    void routeNodesFollowTheClientAdvancementsAndTheMapDrags() {
        mc.setScreenAndShow(new ManualScreen());
        AdvancementProgress done = new AdvancementProgress();
        // A progress with one criterion, granted so the advancement counts as done.
        done.update(List.of("done"));
        done.grantProgress("done");
        Identifier wildSeeds = RegenerativeAgriculture.id("route/wild_seeds");
        // Feeding the client's advancement tracker is enough for the route map to mark the node
        // done.
        mc.getConnection().getAdvancements().update(new AdvancementHolder(wildSeeds,
                new Advancement(Optional.empty(), Optional.empty(), Map.of(), List.of())), done);
        assertEquals(List.of("✔", "1 of 29 done"), screenTexts().subList(0, 2));
        // Tooltips at three node positions show the done, ready and locked states.
        assertEquals("Done", screen(75, 155).tooltip().lines().getLast());
        assertEquals("Ready to do", screen(143, 102).tooltip().lines().getLast());
        assertEquals("Locked: first First Harvest", screen(211, 50).tooltip().lines().getLast());
        // Dragging by (−20, −30) moves the tomato icon from (73, 152) to (53, 122).
        mc.screen.mouseDragged(new MouseButtonEvent(0, 0, 0), -20, -30);
        assertTrue(drawsItem(screen(0, 0), ModCrops.TOMATO.seeds(), 53, 122));
    }

    @Test
    void seasonsKitchenAndTextChaptersDrawAndTurnTheirPages() {
        mc.setScreenAndShow(new ManualScreen());
        click(350, 55);
        assertEquals(List.of("Seasons", "Today is 1", "September, Year 1."), screenTexts().subList(0, 3));
        assertEquals(List.of("Spring", "Summer", "Autumn", "Winter"), screenTexts().subList(7, 11));
        // One click opens a recipe chapter, and a second click turns to another dish.
        click(350, 170);
        assertEquals("Hamburger", screenTexts().get(6));
        click(85, 60);
        assertEquals("Green Salad", screenTexts().get(6));
        click(350, 95);
        assertEquals(List.of("1", "2", "▶"), pageMarks());
        // A click at (300, 200) turns to pages 3 and 4, and scrolling turns back to 1 and 2.
        click(300, 200);
        assertEquals(List.of("3", "4", "◀"), pageMarks());
        mc.screen.mouseScrolled(0, 0, 0, 1);
        assertEquals(List.of("1", "2", "▶"), pageMarks());
    }

    @Test
    void thermohygrometerRemeasuresEveryTenTicksWhileHeld() {
        BlockPos at = host.player.blockPosition();
        greenhouse(at);
        host.tick(1);
        // Without the instrument in hand, the HUD draws nothing at all.
        assertEquals(List.of(), hud().drawn());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.THERMOHYGROMETER));
        host.tick(1);
        // Removing the roof after the first reading shows "Greenhouse" for 9 more ticks, then
        // "Open air" on the tenth.
        host.overworld.setBlock(at.above(2), Blocks.AIR.defaultBlockState(), 3);
        host.tick(9);
        assertTrue(texts(hud()).contains("Greenhouse"));
        host.tick(1);
        assertTrue(texts(hud()).contains("Open air"));
    }

    /**
     * Raw types are needed because the renderer map's value type is generic over the block entity.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<SubmitNodeCollector.ItemSubmit> render(WeatherMastBlockEntity mast) {
        BlockEntityRenderer renderer = BlockEntityRenderers.createEntityRenderers(
                new BlockEntityRendererProvider.Context(new ItemModelResolver())).get(mast.getType());
        BlockEntityRenderState state = renderer.createRenderState();
        // Extracts with partial tick 0 and the camera at the origin, then submits into a fresh
        // collector whose item submissions are returned.
        renderer.extractRenderState(mast, state, 0, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.items();
    }
}
