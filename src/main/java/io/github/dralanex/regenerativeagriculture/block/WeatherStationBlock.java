package io.github.dralanex.regenerativeagriculture.block;

import io.github.dralanex.regenerativeagriculture.network.OpenWeatherStationPayload;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.season.SeasonHudSetting;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * The weather station. Placing it raises the two-part {@link WeatherMastBlock mast} above it, so it
 * needs two free blocks overhead; the mast's halves break with the station. Right-clicking the
 * station, like its mast, opens the weather station screen.
 */
public class WeatherStationBlock extends Block {

    public WeatherStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Both mast halves must fit: inside the build height and into replaceable blocks. Null
        // refuses the placement.
        if (level.isOutsideBuildHeight(pos.above(2))
                || !level.getBlockState(pos.above()).canBeReplaced()
                || !level.getBlockState(pos.above(2)).canBeReplaced()) {
            return null;
        }
        return defaultBlockState();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The lower half goes first, so the upper half finds it in place below.
        BlockState mast = ModBlocks.WEATHER_MAST.defaultBlockState();
        level.setBlock(pos.above(), mast.setValue(WeatherMastBlock.PART, WeatherMastBlock.Part.LOWER), Block.UPDATE_ALL);
        level.setBlock(pos.above(2), mast.setValue(WeatherMastBlock.PART, WeatherMastBlock.Part.UPPER), Block.UPDATE_ALL);
        // The first station a player places switches their season HUD on, unless they already
        // chose a setting.
        if (placer instanceof ServerPlayer player) {
            SeasonHudSetting.placedStation(player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only the server sends the open request; the client just returns SUCCESS.
        if (player instanceof ServerPlayer serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new OpenWeatherStationPayload(pos));
        }
        return InteractionResult.SUCCESS;
    }
}
