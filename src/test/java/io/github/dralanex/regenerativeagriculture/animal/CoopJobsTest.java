/*
 * Tests chicken coops on a one-player test world. Each test places a coop by hand, spawns hens and
 * forces them to lay. It then checks the coop's block state, the hen's recorded home, the player's
 * inventory, action bar messages and loose item drops. All helpers share the per-test host, and
 * `click` targets the coop position, so `beddedCoop` must run before any click. Adoption and egg
 * storage are both checked right after a hen lays.
 */
package io.github.dralanex.regenerativeagriculture.animal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dralanex.regenerativeagriculture.block.ChickenCoopBlock;
import io.github.dralanex.regenerativeagriculture.block.entity.ChickenCoopBlockEntity;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;

import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CoopJobsTest {
    /**
     * The coop sits on the block at y 63, where `beddedCoop` clicks to place it. Drop searches and
     * hen distances are measured from here.
     */
    private static final BlockPos COOP = new BlockPos(3, 64, 0);

    /**
     * JUnit builds a new instance for each test method by default, so every test starts from a
     * fresh world.
     */
    private final HostLauncher host = new HostLauncher(1, "minecraft:plains");

    /**
     * Only meaningful after `beddedCoop` has placed the coop here.
     */
    private ChickenCoopBlockEntity coop() {
        return (ChickenCoopBlockEntity) host.overworld.getBlockEntity(COOP);
    }

    private void click(ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Uses the coop's top face with the held stack. An empty stack is how tests collect eggs,
        // clear manure or read the status line.
        host.useOn(COOP, Direction.UP);
    }

    /** The player places a coop beside the ground's origin and beds it with straw mulch. */
    private void beddedCoop() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.CHICKEN_COOP.asItem()));
        // Using the coop item on the up face of the block below puts the coop at `COOP`.
        host.useOn(COOP.below(), Direction.UP);
        click(new ItemStack(ModItems.STRAW_MULCH));
    }

    private Chicken hen(double x, double z) {
        Chicken hen = new Chicken(host.overworld);
        hen.setPos(x, 64, z);
        host.overworld.addFreshEntity(hen);
        return hen;
    }

    private void lay(Chicken hen) {
        // With `eggTime` at 1, the laying countdown runs out on the next tick, so each call gives
        // exactly one lay.
        hen.eggTime = 1;
        host.tick(1);
    }

    private void setTime(long ticks) {
        // Tests use 14000 for night and 1000 for day.
        host.server.clockManager().setTotalTicks(host.server.registryAccess().getOrThrow(WorldClocks.OVERWORLD), ticks);
    }

    private List<ItemEntity> dropped() {
        // The 30-block radius is wide enough to include the far hen at x -12.5, which is 15.5
        // blocks west of the coop.
        return host.overworld.getEntitiesOfClass(ItemEntity.class, new AABB(COOP).inflate(30));
    }

    @Test
    void henLaysInTheBeddedCoopUntilItIsDirtyThenManureComesOut() {
        beddedCoop();
        assertEquals(ChickenCoopBlock.Bedding.CLEAN, host.overworld.getBlockState(COOP).getValue(ChickenCoopBlock.BEDDING));
        Chicken hen = hen(5.5, 0.5);
        // The first lay adopts the hen and stores one egg, which sets `EGGS` and fires the guide
        // step.
        lay(hen);
        assertEquals(Optional.of(COOP), ChickenCoops.home(hen));
        assertTrue(host.overworld.getBlockState(COOP).getValue(ChickenCoopBlock.EGGS));
        assertTrue(Guide.HEN_ADOPTED_COOP.fired().contains(host.player));
        assertTrue(host.overworld.sentParticles().stream().anyMatch(p -> p.particle() == ParticleTypes.HEART));
        click(ItemStack.EMPTY);
        assertEquals(1, host.player.getInventory().countItem(Items.EGG));
        // Fifteen more lays make 16 eggs in total, which turns the bedding dirty. This matches the
        // "16 eggs left" shown for clean bedding.
        for (int i = 0; i < 15; i++) {
            lay(hen);
        }
        assertEquals(ChickenCoopBlock.Bedding.DIRTY, host.overworld.getBlockState(COOP).getValue(ChickenCoopBlock.BEDDING));
        // Flushes earlier messages so only the refusal is compared.
        host.newMessages();
        click(new ItemStack(ModItems.STRAW_MULCH));
        assertEquals(List.of("[action bar] Clean out the dirty bedding first"), host.newMessages());
        // The first empty-hand click takes the 15 stored eggs, giving 16 in total. The next click,
        // with no eggs left, clears the dirty bedding as 4 manure.
        click(ItemStack.EMPTY);
        assertEquals(16, host.player.getInventory().countItem(Items.EGG));
        click(ItemStack.EMPTY);
        assertEquals(4, host.player.getInventory().countItem(ModItems.CHICKEN_MANURE));
        assertEquals(ChickenCoopBlock.Bedding.NONE, host.overworld.getBlockState(COOP).getValue(ChickenCoopBlock.BEDDING));
        assertTrue(dropped().isEmpty());
    }

    @Test
    void housedHenScratchesTheFarmlandSheStandsOn() {
        beddedCoop();
        // The farmland lies under the hen's feet at x 6.5, three blocks east of the coop.
        BlockPos field = new BlockPos(6, 63, 0);
        host.overworld.setBlock(field, Blocks.FARMLAND.defaultBlockState(), 3);
        Chicken hen = hen(6.5, 0.5);
        lay(hen);
        int before = SoilManager.get(host.overworld, field).nitrogen();
        host.tick(ChickenCoops.FERTILIZE_INTERVAL);
        assertTrue(SoilManager.get(host.overworld, field).nitrogen() > before);
    }

    @Test
    void atNightAStrayHenWalksHomeAndByDayShePullsBackOnlyFromAfar() {
        beddedCoop();
        Chicken hen = hen(3.5, 0.5);
        lay(hen);
        // Moved 8 blocks south. At the starting time of day she stays put for 40 ticks, so this
        // distance is not pulled back by day.
        hen.setPos(3.5, 64, 8.5);
        host.tick(40);
        assertEquals(8.5, hen.getZ());
        setTime(14000);
        host.tick(40);
        // `distSqr` of 9 or less means she is within 3 blocks of the coop.
        assertTrue(hen.blockPosition().distSqr(COOP) <= 9, hen.position().toString());
        setTime(1000);
        // Sixteen blocks away by day, she must come back within 12 blocks in 100 ticks.
        hen.setPos(3.5, 64, 16.5);
        host.tick(100);
        assertTrue(hen.blockPosition().distSqr(COOP) <= 12 * 12, hen.position().toString());
    }

    @Test
    void byDayAHousedHenForagesOnFarmlandNearHerCoop() {
        beddedCoop();
        // Covers a 25 by 25 area with farmland, skipping the block under the coop so the coop
        // keeps its support.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-9, 63, -12), new BlockPos(15, 63, 12))) {
            if (!pos.equals(COOP.below())) {
                host.overworld.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), 3);
            }
        }
        Chicken hen = hen(3.5, 0.5);
        lay(hen);
        double farthest = 0;
        for (int i = 0; i < 2000; i++) {
            host.tick(1);
            farthest = Math.max(farthest, hen.position().distanceToSqr(new Vec3(3.5, 64, 0.5)));
        }
        // A squared distance above 4 means she got more than 2 blocks from her spawn at some tick.
        assertTrue(farthest > 4, "she never left the coop");
    }

    @Test
    void aHenWhoseCoopIsGoneIsReleased() {
        beddedCoop();
        Chicken hen = hen(3.5, 0.5);
        lay(hen);
        host.breakBlock(COOP);
        // Within 100 ticks the lost coop clears both the coop home and the vanilla home.
        host.tick(100);
        assertEquals(Optional.empty(), ChickenCoops.home(hen));
        assertFalse(hen.hasHome());
    }

    @Test
    void eggsNoCoopTakesAreDroppedAndTheHenStaysWild() {
        Chicken wild = hen(5.5, 0.5);
        // With no coop anywhere, her egg drops as one item.
        lay(wild);
        assertEquals(1, dropped().size());
        beddedCoop();
        // The same hen, 2.5 blocks from the new coop, is adopted on her next lay.
        lay(wild);
        assertEquals(Optional.of(COOP), ChickenCoops.home(wild));
        // A hen 15.5 blocks away is not adopted, and her egg is the second drop.
        Chicken far = hen(-12.5, 0.5);
        lay(far);
        assertEquals(Optional.empty(), ChickenCoops.home(far));
        assertEquals(2, dropped().size());
    }

    @Test
    void aDirtyOrFullCoopTakesNoEggsAndIsNotAdopted() {
        beddedCoop();
        Chicken hen = hen(5.5, 0.5);
        // Sixteen lays fill the coop and dirty its bedding.
        for (int i = 0; i < 16; i++) {
            lay(hen);
        }
        Chicken stray = hen(4.5, 0.5);
        // The stray's egg and the resident hen's next egg both drop, and the coop stays at 16.
        lay(stray);
        lay(hen);
        assertEquals(Optional.empty(), ChickenCoops.home(stray));
        assertEquals(2, dropped().size());
        assertEquals(16, coop().eggCount());
    }

    @Test
    void mulchOnABeddedCoopIsRefusedAndAnEmptyCoopShowsItsStatus() {
        beddedCoop();
        host.newMessages();
        // The 2-item stack is kept whole when the bedded coop refuses it.
        ItemStack mulch = new ItemStack(ModItems.STRAW_MULCH, 2);
        click(mulch);
        assertEquals(2, mulch.getCount());
        // The status reads 0 hens because no hen has laid here yet.
        click(ItemStack.EMPTY);
        assertEquals(List.of("[action bar] The coop already has bedding",
                "[action bar] Hens 0/6 · Bedding: clean (16 eggs left)"), host.newMessages());
    }
}
