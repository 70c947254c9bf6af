/*
 * Places a drying rack or curing jar in a hosted world and drives it through player clicks, world
 * ticks and the block entity renderer. host places the block at AT, click uses it with a chosen
 * stack and sneak state, status returns the action-bar line an empty-hand click produces, and
 * render runs the client renderer for the block at AT to count and position the items shown. The
 * tests cover loading, drying or curing over time, spoiling, refusals, top-ups and what comes back
 * out, read from the rack's CONTENTS state, the jar's FILLED flag and inventory stacks.
 */
package io.github.dralanex.regenerativeagriculture.processing;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import io.github.dralanex.regenerativeagriculture.block.CuringJarBlock;
import io.github.dralanex.regenerativeagriculture.block.DryingRackBlock;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModComponents;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ProcessingJobsTest {
    static final BlockPos AT = new BlockPos(2, 64, 2);
    static final Item GARLIC = ModCrops.GARLIC.produce();

    /**
     * The block goes on the top face of the block below AT, so it ends up at AT.
     */
    static HostLauncher host(String biome, Block block) {
        HostLauncher host = new HostLauncher(7, biome);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        host.useOn(AT.below(), Direction.UP);
        return host;
    }

    /**
     * Clicks the north face of AT with the shift key set as given, which is how a batch is taken
     * out.
     */
    static InteractionResult click(HostLauncher host, ItemStack held, boolean sneak) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        host.player.setShiftKeyDown(sneak);
        return host.useOn(AT, Direction.NORTH);
    }

    static String status(HostLauncher host) {
        // Clears earlier messages so only the reply to this click is returned.
        host.newMessages();
        click(host, ItemStack.EMPTY, false);
        return String.join("\n", host.newMessages());
    }

    static ItemStack hand(HostLauncher host) {
        return host.player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    static ItemStack found(HostLauncher host, Item item) {
        // First matching inventory stack; throws when there is none, which fails the run.
        return host.player.getInventory().getNonEquipmentItems().stream().filter(stack -> stack.is(item)).findFirst().orElseThrow();
    }

    static DryingRackBlock.Contents shown(HostLauncher host) {
        return host.overworld.getBlockState(AT).getValue(DryingRackBlock.CONTENTS);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<SubmitNodeCollector.ItemSubmit> render() {
        // Takes the block entity from the client level, builds the renderer map and picks the one
        // for its type, then extracts and submits its state into a collector whose item submits
        // are returned.
        BlockEntity entity = Minecraft.getInstance().level.getBlockEntity(AT);
        BlockEntityRenderer renderer = BlockEntityRenderers.createEntityRenderers(
                new BlockEntityRendererProvider.Context(new ItemModelResolver())).get(entity.getType());
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 0, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.items();
    }

    @Test
    void garlicOnARackInDryWeatherBecomesCuredGarlic() {
        HostLauncher host = host("minecraft:desert", ModBlocks.DRYING_RACK);
        // Four garlic are accepted and the rack shows FRESH.
        assertEquals(InteractionResult.SUCCESS, click(host, new ItemStack(GARLIC, 4), false));
        assertEquals(DryingRackBlock.Contents.FRESH, shown(host));
        host.tick(2000);
        String status = status(host);
        // After 2000 ticks the status shows a nonzero percent, temperature, humidity, rate and
        // hours left.
        assertTrue(status.matches("\\[action bar] Garlic: [1-9]\\d*% dry · \\d+°C, \\d+% humidity · drying rate [\\d.]+ · about \\d+ h left"), status);
        // A further 32000 ticks, 34000 in all, dry the batch in the desert.
        host.tick(32000);
        assertEquals(DryingRackBlock.Contents.DRY, shown(host));
        // A plain click on a dry rack hands out all four as cured garlic and empties it.
        click(host, ItemStack.EMPTY, false);
        assertEquals(4, found(host, ModItems.CURED_GARLIC).getCount());
        assertEquals(DryingRackBlock.Contents.EMPTY, shown(host));
    }

    @Test
    void driedTobaccoSealedSixDaysComesOutCuredWithTwoStars() {
        HostLauncher host = host("minecraft:plains", ModBlocks.CURING_JAR);
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 3), false);
        assertTrue(host.overworld.getBlockState(AT).getValue(CuringJarBlock.FILLED));
        // Six days of 24000 ticks: the status shows three stars and four days to the next, and the
        // stack taken out reads quality 2.
        host.tick(6 * 24000);
        assertEquals("[action bar] Dried Tobacco: cured 6.0 days · ★★★ · next star in 4.0 days · Sneak-use to take it out",
                status(host));
        // Sneak-use empties the jar.
        click(host, ItemStack.EMPTY, true);
        ItemStack cured = found(host, ModItems.CURED_TOBACCO);
        assertEquals(3, cured.getCount());
        assertEquals(2, Quality.of(cured));
        assertFalse(host.overworld.getBlockState(AT).getValue(CuringJarBlock.FILLED));
    }

    @Test
    void rendererShowsRackPortionsByCountTurnedToTheFacingAndOneOnAJar() {
        HostLauncher host = host("minecraft:plains", ModBlocks.DRYING_RACK);
        // Portions grow with the count: 5 shows one, 6 shows two, 16 shows three.
        click(host, new ItemStack(GARLIC, 5), false);
        assertEquals(1, render().size());
        click(host, new ItemStack(GARLIC, 1), false);
        assertEquals(2, render().size());
        click(host, new ItemStack(GARLIC, 10), false);
        List<SubmitNodeCollector.ItemSubmit> north = render();
        assertEquals(3, north.size());
        // Facing north, every portion sits at z = 0.5 (m32, the pose's z translation) and they
        // spread along x; placed facing east after yaw 90, x is fixed at 0.5 and they spread along
        // z.
        north.forEach(item -> assertEquals(0.5f, item.pose().m32(), 1e-4f));
        assertNotEquals(north.get(0).pose().m30(), north.get(2).pose().m30(), 0.1f);
        host.breakBlock(AT);
        host.player.setYRot(90);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.DRYING_RACK));
        host.useOn(AT.below(), Direction.UP);
        click(host, new ItemStack(GARLIC, 16), false);
        List<SubmitNodeCollector.ItemSubmit> east = render();
        east.forEach(item -> assertEquals(0.5f, item.pose().m30(), 1e-4f));
        assertNotEquals(east.get(0).pose().m32(), east.get(2).pose().m32(), 0.1f);
        host = host("minecraft:plains", ModBlocks.CURING_JAR);
        // An empty jar renders nothing, and a filled one a single item however many it holds.
        assertEquals(List.of(), render());
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 20), false);
        assertEquals(ModItems.DRIED_TOBACCO, render().getFirst().stack().getItem());
        assertEquals(1, render().size());
    }

    @Test
    void rainOrDampAirStopsDryingAndADayOfDampSpoilsTheBatch() {
        HostLauncher host = host("minecraft:plains", ModBlocks.DRYING_RACK);
        // Rain is on; after half a day the batch is 0% dry and the status reports rain.
        host.overworld.setWeather(true, false);
        click(host, new ItemStack(GARLIC, 2), false);
        host.tick(12000);
        String status = status(host);
        assertTrue(status.contains(": 0% dry") && status.endsWith("drying rate 0.0 · Rain: not drying!"), status);
        // A full day of damp, 24000 ticks, spoils it as DryingRules expects, and a click gives
        // back spoiled harvest one for one.
        host.tick(12000);
        assertEquals(DryingRackBlock.Contents.SPOILED, shown(host));
        click(host, ItemStack.EMPTY, false);
        assertEquals(2, found(host, ModItems.SPOILED_HARVEST).getCount());
        // In a swamp, the status reports damp and a rate of 0.0.
        host = host("minecraft:swamp", ModBlocks.DRYING_RACK);
        click(host, new ItemStack(GARLIC, 2), false);
        assertTrue(status(host).endsWith("% humidity · drying rate 0.0 · Damp: it may spoil!"));
    }

    @Test
    void applesAreRefusedByBothAndSneakingTakesAHangingBatchDown() {
        for (Block block : List.of(ModBlocks.DRYING_RACK, ModBlocks.CURING_JAR)) {
            HostLauncher host = host("minecraft:plains", block);
            // On both blocks apples are refused with PASS, stay in hand and produce no message.
            assertEquals(InteractionResult.PASS, click(host, new ItemStack(Items.APPLE), false));
            assertEquals(1, hand(host).getCount());
            assertEquals(List.of(), host.newMessages());
        }
        HostLauncher host = host("minecraft:plains", ModBlocks.DRYING_RACK);
        click(host, new ItemStack(GARLIC, 3), false);
        // Sneak-use on a hanging batch gives back the raw garlic and empties the rack.
        click(host, ItemStack.EMPTY, true);
        assertEquals(3, found(host, GARLIC).getCount());
        assertEquals(DryingRackBlock.Contents.EMPTY, shown(host));
    }

    @Test
    void batchesTopUpOnlyWhileFresh() {
        HostLauncher host = host("minecraft:desert", ModBlocks.DRYING_RACK);
        click(host, new ItemStack(GARLIC, 4), false);
        host.tick(1000);
        // 1000 ticks in, a top-up of two is accepted; at 2000 the next two are refused and the
        // click shows the status instead.
        click(host, new ItemStack(GARLIC, 2), false);
        host.tick(1000);
        host.newMessages();
        click(host, new ItemStack(GARLIC, 2), false);
        assertEquals(2, hand(host).getCount());
        assertTrue(host.newMessages().getFirst().startsWith("[action bar] Garlic: "));
        click(host, ItemStack.EMPTY, true);
        // Sneak-use gives back all six garlic.
        assertEquals(6, host.player.getInventory().countItem(GARLIC));
        host = host("minecraft:plains", ModBlocks.CURING_JAR);
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 1), false);
        // The jar accepts a top-up 999 ticks after the first fill and refuses one at 1000.
        host.tick(999);
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 1), false);
        host.tick(1);
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 1), false);
        assertEquals(1, hand(host).getCount());
    }

    @Test
    void aJarGivesTheRawBatchBeforeTheFirstStarAndNoNextStarAtThree() {
        HostLauncher host = host("minecraft:plains", ModBlocks.CURING_JAR);
        click(host, new ItemStack(ModItems.DRIED_TOBACCO, 2), false);
        // After one day, before the first star, sneak-use gives back dried tobacco with no quality
        // component.
        host.tick(24000);
        click(host, ItemStack.EMPTY, true);
        ItemStack raw = found(host, ModItems.DRIED_TOBACCO);
        assertEquals(2, raw.getCount());
        assertFalse(raw.has(ModComponents.QUALITY));
        click(host, raw.copy(), false);
        // After ten days the status shows three stars and leaves out the next-star part.
        host.tick(10 * 24000);
        assertEquals("[action bar] Dried Tobacco: cured 10.0 days · ★★★ · Sneak-use to take it out", status(host));
    }
}
