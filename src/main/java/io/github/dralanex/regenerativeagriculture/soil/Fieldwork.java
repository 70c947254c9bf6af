package io.github.dralanex.regenerativeagriculture.soil;

import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.guide.Guide;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The two manual fieldwork actions: hoeing a growing crop to green manure it, and
 * hoeing bare ground for a chance at a worm.
 *
 * <p>Hoeing bare ground returns {@code PASS}, so vanilla's own hoe handling still runs.
 */
public final class Fieldwork {
    /** Worm chance when hoeing bare ground on a dry day. */
    public static final float WORM_CHANCE = 0.08F;

    /** Worm chance while it is raining. */
    public static final float WORM_CHANCE_RAIN = 0.25F;

    /** Chance that certain leaf blocks drop a fruit tree sapling when broken. */
    private static final float SAPLING_CHANCE = 0.02F;

    /** Chance that vines drop a grapevine cutting when broken. */
    private static final float CUTTING_CHANCE = 0.08F;

    private Fieldwork() {
    }

    public static void init() {
        // The handler returns PASS for anything it does not fully handle, so later callbacks and
        // vanilla's hoe logic still see the click.
        UseBlockCallback.EVENT.register(Fieldwork::useHoe);

        // Only built-in loot tables are touched; replaced tables are left alone.
        Map<ResourceKey<LootTable>, ItemLike> finds = Map.of(
            lootTable(Blocks.OAK_LEAVES), ModTrees.APPLE_TREE.sapling(),
            lootTable(Blocks.JUNGLE_LEAVES), ModTrees.ORANGE_TREE.sapling(),
            lootTable(Blocks.ACACIA_LEAVES), ModTrees.LEMON_TREE.sapling(),
            lootTable(Blocks.CHERRY_LEAVES), ModTrees.PEACH_TREE.sapling(),
            lootTable(Blocks.VINE), ModTrees.GRAPEVINE_CUTTING);
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            ItemLike find = finds.get(key);
            // Only the five built-in leaf and vine tables get the extra pool; a data pack that
            // replaces one of them is left without it.
            if (find == null || !source.isBuiltin()) {
                return;
            }

            // Identity check: only the grapevine cutting gets CUTTING_CHANCE, and every sapling
            // gets SAPLING_CHANCE. That is 8 in 100 per vine against 2 in 100 per leaf block.
            float chance = find == ModTrees.GRAPEVINE_CUTTING ? CUTTING_CHANCE : SAPLING_CHANCE;
            // A separate pool, so the find rolls independently of the block's own drops.
            builder.withPool(LootPool.lootPool()
                .add(LootItem.lootTableItem(find))
                .when(LootItemRandomChanceCondition.randomChance(chance)));
        });
    }

    // Every block passed here has a loot table.
    private static ResourceKey<LootTable> lootTable(Block block) {
        // Throws at startup if a listed block has no loot table.
        return block.getLootTable().orElseThrow();
    }

    private static InteractionResult useHoe(Player player, Level level, InteractionHand hand,
                                            BlockHitResult hit) {
        ItemStack hoe = player.getItemInHand(hand);
        // Spectators, and anything not in the hoes tag, fall through untouched.
        if (!hoe.is(ItemTags.HOES) || player.isSpectator()) {
            return InteractionResult.PASS;
        }

        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);

        if (state.getBlock() instanceof CropBlock plant) {
            var profile = CropProfiles.get(level.registryAccess(), plant);
            // Crops without a profile or without green-manure values are left to vanilla, with no
            // worm roll either.
            if (profile.isEmpty() || profile.get().greenManure().isEmpty()) {
                return InteractionResult.PASS;
            }

            // SUCCESS on both sides so the hand swings; only the server changes the world.
            if (level instanceof ServerLevel server) {
                tillIn(server, pos, state, plant, profile.get());
                // Costs one point of durability per crop tilled in.
                hoe.hurtAndBreak(1, player, hand);
                if (player instanceof ServerPlayer serverPlayer) {
                    Guide.GREEN_MANURE.trigger(serverPlayer);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Only the server rolls; the worm spawns as an item entity, which clients see anyway.
        if (level instanceof ServerLevel server) {
            BlockPos above = pos.above();
            // Same preconditions as vanilla tilling: a workable block, air above, and not clicked
            // from below. The roll happens before vanilla turns the block into farmland.
            if (tillable(state) && level.getBlockState(above).isAir()
                && hit.getDirection() != Direction.DOWN) {
                // The isRaining() term makes any rain in the level count, even under a roof or in
                // a dry biome.
                boolean wet = level.isRainingAt(above) || level.isRaining();
                // One roll per hoe use: 8 in 100 on a dry day, 25 in 100 in rain.
                if (server.getRandom().nextFloat() < (wet ? WORM_CHANCE_RAIN : WORM_CHANCE)) {
                    // Dropped into the air space above, so the item does not spawn inside the
                    // block.
                    Block.popResource(level, above, new ItemStack(ModItems.EARTHWORMS));
                }
            }
        }
        // PASS even after a worm drop, so vanilla still tills the block.
        return InteractionResult.PASS;
    }

    /** Tills the crop back into the soil as green manure. */
    public static void tillIn(ServerLevel level, BlockPos pos, BlockState crop, CropBlock plant,
                              CropProfile profile) {
        // Worked out while the crop is still planted.
        float growth = (float) plant.getAge(crop) / plant.getMaxAge();
        // Throws if the profile has no green manure, so callers must check first, as useHoe does.
        // The growth above is the age fraction: age 3 of max age 7 gives about 0.43.
        var manure = profile.greenManure().orElseThrow();

        // The soil only changes when farmland lies below, but the crop is removed either way.
        if (level.getBlockState(pos.below()).getBlock() instanceof FarmlandBlock) {
            SoilManager.update(level, pos.below(),
                soil -> SoilRules.greenManure(soil, profile.family(), manure, growth));
        }
        // Removed without drops: the crop becomes manure, not items.
        level.removeBlock(pos, false);
        // Twelve particles with the crop's own texture, spread around the block centre just above
        // its base.
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, crop),
            pos.getX() + 0.5, pos.getY() + 0.2, pos.getZ() + 0.5, 12, 0.3, 0.1, 0.3, 0.05);
        // A null player sends the sound to everyone nearby, the user included.
        level.playSound(null, pos, SoundEvents.HOE_TILL.value(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    // Untilled ground that a farmer works by hand: grass, dirt, paths, coarse dirt, rooted dirt.
    private static boolean tillable(BlockState state) {
        return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.DIRT_PATH)
            || state.is(Blocks.COARSE_DIRT) || state.is(Blocks.ROOTED_DIRT);
    }
}
