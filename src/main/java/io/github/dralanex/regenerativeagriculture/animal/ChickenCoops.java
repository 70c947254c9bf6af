package io.github.dralanex.regenerativeagriculture.animal;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.entity.ChickenCoopBlockEntity;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.soil.SoilManager;
import io.github.dralanex.regenerativeagriculture.soil.SoilRules;

import java.util.Optional;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** Chickens adopt nearby clean coops and spend the day foraging the fields around them. */
public final class ChickenCoops {

    public static final int ADOPT_RADIUS = 6;  // a hen joins coops within this many blocks
    public static final int ROAM_RADIUS = 12;  // how far she will stray to forage
    public static final int MAX_HENS = 6;      // a coop only houses so many
    public static final int FERTILIZE_INTERVAL = 600; // a hen's scratching, once every 30s

    /** How often to check for a vanished coop or a hen whose home needs re-setting. */
    private static final int CHECK_INTERVAL = 100;

    /** The coop a hen lives in. */
    private static final AttachmentType<BlockPos> HOME = AttachmentRegistry.create(
            RegenerativeAgriculture.id("coop"),
            builder -> builder.persistent(BlockPos.CODEC));

    private ChickenCoops() {
    }

    public static void init() {
        // The HOME attachment is statically initialised above.
    }

    /** The coop block position for a hen that lives in one, empty for a wild bird. */
    public static Optional<BlockPos> home(Chicken hen) {
        return Optional.ofNullable(hen.getAttached(HOME));
    }

    /** Wires the homing pull-back and the daytime field-foraging into a hen's brain. */
    public static void addGoals(Chicken hen, GoalSelector goals) {
        goals.addGoal(4, new ReturnToCoopGoal(hen));
        goals.addGoal(5, new ForageFarmlandGoal(hen));
    }

    /**
     * Lets a housed hen lay her eggs in her coop, or a wild hen in a nearby coop she then
     * adopts; falls back to the vanilla drop when no coop takes the egg.
     */
    public static BiConsumer<ServerLevel, ItemStack> layEgg(
            Chicken hen, ServerLevel level, BiConsumer<ServerLevel, ItemStack> drop) {
        return (lvl, egg) -> {
            // A recorded home with no coop block entity maps to empty, so a nearby adoptable coop
            // is tried instead.
            ChickenCoopBlockEntity coop = home(hen)
                    .map(pos -> coopAt(level, pos))
                    .orElseGet(() -> adoptable(hen, level));
            if (coop != null && coop.layEgg(egg)) {
                // Only a hen with no recorded home adopts the coop that took her egg.
                if (home(hen).isEmpty()) {
                    adopt(hen, level, coop.getBlockPos());
                }
                return;
            }
            // No coop, or the coop refused the egg: the vanilla drop runs.
            drop.accept(lvl, egg);
        };
    }

    /** Each hen's periodic soil work, plus coop housekeeping. */
    public static void tick(Chicken hen, ServerLevel level) {
        Optional<BlockPos> home = home(hen);
        if (home.isEmpty()) {
            return;
        }
        // Adding the entity id staggers hens across ticks. E.g. tickCount 1234 and id 66 give
        // phase 100: a check, but no scratch.
        int phase = (hen.tickCount + hen.getId()) % FERTILIZE_INTERVAL;
        // Runs every 100 ticks. Phase 0 also checks before scratching, once per 600 ticks.
        if (phase % CHECK_INTERVAL == 0) {
            // The coop is gone: release the hen; otherwise keep her home set to the coop.
            if (level.isLoaded(home.get()) && coopAt(level, home.get()) == null) {
                hen.removeAttached(HOME);
                hen.clearHome();
                return;
            }
            // Keeps the vanilla home restriction matching the attachment whenever it was cleared
            // or points elsewhere.
            if (!hen.hasHome() || !hen.getHomePosition().equals(home.get())) {
                hen.setHomeTo(home.get(), ROAM_RADIUS);
            }
        }
        if (phase == 0) {
            scratch(hen, level);
        }
    }

    /** Scratches the farmland under the hen, updating its soil. */
    public static void scratch(Chicken hen, ServerLevel level) {
        BlockPos soil = hen.getOnPos();
        if (level.getBlockState(soil).getBlock() instanceof FarmlandBlock) {
            boolean bare = !(level.getBlockState(soil.above()).getBlock() instanceof CropBlock);
            SoilManager.update(level, soil, data -> SoilRules.chickens(data, bare));
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, hen.getX(), hen.getY() + 0.2,
                    hen.getZ(), 2, 0.2, 0.05, 0.2, 0);
        }
    }

    /** How many hens a coop houses. */
    public static int hens(ServerLevel level, BlockPos coop) {
        // Only hens within 20 blocks of the coop are counted, so a hen further off does not use up
        // a place.
        return level.getEntitiesOfClass(Chicken.class, new AABB(coop).inflate(20.0),
                hen -> coop.equals(hen.getAttached(HOME))).size();
    }

    private static @Nullable ChickenCoopBlockEntity coopAt(ServerLevel level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof ChickenCoopBlockEntity coop ? coop : null;
    }

    /** The nearest clean, not-yet-full coop in adoption range, or null. */
    private static @Nullable ChickenCoopBlockEntity adoptable(Chicken hen, ServerLevel level) {
        if (hen.isBaby()) {
            return null;
        }
        ChickenCoopBlockEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans 13 x 5 x 13 positions around the hen. A strictly closer coop wins, and ties keep
        // the first one found.
        for (BlockPos pos : BlockPos.betweenClosed(hen.blockPosition().offset(-ADOPT_RADIUS, -2, -ADOPT_RADIUS),
                hen.blockPosition().offset(ADOPT_RADIUS, 2, ADOPT_RADIUS))) {
            ChickenCoopBlockEntity coop = coopAt(level, pos);
            double distance = pos.distSqr(hen.blockPosition());
            // The cheap checks come first, so the entity query in hens() runs only for coops that
            // would win.
            if (coop != null && coop.clean() && distance < bestDistance
                    && hens(level, pos) < MAX_HENS) {
                best = coop;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Records the adoption, homes the hen to the coop and welcomes her. */
    public static void adopt(Chicken hen, ServerLevel level, BlockPos coop) {
        // Stores an immutable position, so a mutable cursor passed in cannot move the home later.
        hen.setAttached(HOME, coop.immutable());
        hen.setHomeTo(coop, ROAM_RADIUS);
        // Keeps a housed hen from despawning.
        hen.setPersistenceRequired();
        level.sendParticles(ParticleTypes.HEART, hen.getX(), hen.getY() + 0.6, hen.getZ(),
                4, 0.3, 0.2, 0.3, 0);
        for (ServerPlayer player
                : level.getPlayers(p -> p.distanceToSqr(hen) < 24.0 * 24.0)) {
            Guide.HEN_ADOPTED_COOP.trigger(player);
        }
    }
}
