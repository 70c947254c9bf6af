package io.github.dralanex.regenerativeagriculture.soil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps track of every farmland block's soil, stored as an attachment on the chunk holding it.
 *
 * <p>Also records a harvest when a player breaks a mature crop.
 */
public final class SoilManager {
    /** Soil per block position, persisted with the chunk. */
    private static final AttachmentType<Map<BlockPos, SoilData>> SOIL =
        AttachmentRegistry.create(
            RegenerativeAgriculture.id("soil"),
            builder -> builder.persistent(Entry.CODEC.listOf()
                .xmap(SoilManager::toMap, SoilManager::toList)));

    private SoilManager() {
    }

    public static void init() {
        // AFTER fires once the block is gone; state is what stood there before the break.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (level instanceof ServerLevel server) {
                onCropBroken(server, pos, state);
            }
        });
    }

    /** The soil at {@code pos}, or {@link SoilData#DEFAULT} if it was never touched. */
    public static SoilData get(Level level, BlockPos pos) {
        // A missing attachment and a missing entry both read as DEFAULT. Reading never stores
        // anything.
        var soil = level.getChunkAt(pos).getAttached(SOIL);
        return soil == null ? SoilData.DEFAULT : soil.getOrDefault(pos, SoilData.DEFAULT);
    }

    /**
     * Applies {@code change} to the soil at {@code pos}, stores the result and updates the
     * farmland block to match the mulch state.
     */
    public static SoilData update(Level level, BlockPos pos, UnaryOperator<SoilData> change) {
        var chunk = level.getChunkAt(pos);
        // The stored map is immutable, so changes go into a copy that then replaces it whole.
        var soil = new HashMap<>(chunk.getAttachedOrElse(SOIL, Map.of()));

        // An untouched position starts from DEFAULT, so the first update always creates an entry.
        var updated = change.apply(soil.getOrDefault(pos, SoilData.DEFAULT));
        // Positions may be mutable, as from BlockPos.betweenClosed. The immutable copy keeps the
        // key from changing later.
        soil.put(pos.immutable(), updated);

        chunk.setAttached(SOIL, Map.copyOf(soil));
        // Marks the chunk dirty so the new attachment is written on save.
        chunk.markUnsaved();
        // Runs on every update, so the block follows the mulch count as it wears down to 0.
        showMulch(level, pos, updated.mulch() > 0);
        return updated;
    }

    // Swaps between vanilla and mulched farmland to match the mulch state, keeping the moisture.
    private static void showMulch(Level level, BlockPos pos, boolean mulched) {
        // The block is swapped on the server only; clients get it through the block update.
        if (level.isClientSide()) {
            return;
        }
        BlockState state = level.getBlockState(pos);
        Block wanted = mulched ? ModBlocks.MULCHED_FARMLAND : Blocks.FARMLAND;
        // Only farmland-type blocks are swapped, and only when they differ, so an unchanged mulch
        // state causes no block update.
        if (state.getBlock() instanceof FarmlandBlock && !state.is(wanted)) {
            // Moisture carries over. The wanted block must have the MOISTURE property, or setValue
            // throws.
            level.setBlock(pos, wanted.defaultBlockState()
                .setValue(FarmlandBlock.MOISTURE, state.getValue(FarmlandBlock.MOISTURE)), Block.UPDATE_ALL);
        }
    }

    /** Records a harvest on the block below the crop. */
    public static void onHarvest(Level level, BlockPos crop, CropProfile profile) {
        // The entry is written below the crop whether or not that block is farmland.
        update(level, crop.below(),
            soil -> SoilRules.harvest(soil, profile.family(), profile.nitrogen()));
    }

    // A mature crop broken by a player counts as a harvest.
    private static void onCropBroken(ServerLevel level, BlockPos pos, BlockState state) {
        // Only fully grown crops count. Crops without a profile change nothing.
        if (state.getBlock() instanceof CropBlock crop && crop.isMaxAge(state)) {
            CropProfiles.get(level.registryAccess(), crop)
                .ifPresent(profile -> onHarvest(level, pos, profile));
        }
    }

    /**
     * Classifies the 5×5 surroundings of {@code pos} for {@code profile}, for
     * {@link SoilRules#neighbours}: how many crop species grow there, and whether any of them
     * is a companion or an antagonist.
     */
    public static SoilRules.Neighbourhood neighbourhood(Level level, BlockPos pos,
                                                        CropProfile profile) {
        // The crop's own species is counted from the start, so a lone crop yields 1, matching
        // Neighbourhood.ALONE.
        var species = new HashSet<Block>();
        species.add(profile.block());
        boolean companion = false;
        boolean antagonist = false;

        // Only the crop's own layer is scanned: 25 positions, with the centre skipped.
        for (var nearby : BlockPos.betweenClosed(pos.offset(-2, 0, -2), pos.offset(2, 0, 2))) {
            Block block = level.getBlockState(nearby).getBlock();
            if (block instanceof CropBlock && !nearby.equals(pos)) {
                // A set, so several plants of one species count once. Wheat beside carrots and
                // potatoes gives 3, enough for the diversity bonus.
                species.add(block);
                // Flags only ever turn on; one companion anywhere in the square is enough.
                companion |= profile.isCompanion(block);
                antagonist |= profile.isAntagonist(block);
            }
        }
        return new SoilRules.Neighbourhood(species.size(), companion, antagonist);
    }

    /**
     * If saved data repeats a position, the later entry wins.
     */
    private static Map<BlockPos, SoilData> toMap(List<Entry> entries) {
        var map = new HashMap<BlockPos, SoilData>();
        for (var entry : entries) {
            map.put(entry.pos(), entry.soil());
        }
        return Map.copyOf(map);
    }

    /**
     * Order follows the map's iteration and can differ between saves.
     */
    private static List<Entry> toList(Map<BlockPos, SoilData> map) {
        return map.entrySet().stream()
            .map(entry -> new Entry(entry.getKey(), entry.getValue()))
            .toList();
    }

    /**
     * Stored as a list of pos/soil pairs because the map has BlockPos keys.
     */
    private record Entry(BlockPos pos, SoilData soil) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                BlockPos.CODEC.fieldOf("pos").forGetter(Entry::pos),
                SoilData.CODEC.fieldOf("soil").forGetter(Entry::soil)
            )
            .apply(instance, Entry::new));
    }
}
