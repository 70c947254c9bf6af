package io.github.dralanex.regenerativeagriculture.mixin;

import io.github.dralanex.regenerativeagriculture.crop.CropClimate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Puts every crop under the season's climate: the crop profile decides whether a
 * random tick may grow the crop, and whether bonemeal may be used on it.
 */
@Mixin(CropBlock.class)
public abstract class CropBlockMixin {

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void regenerative_agriculture$climateTick(BlockState state, ServerLevel level, BlockPos pos,
            RandomSource random, CallbackInfo ci) {
        // Unprofiled crops answer false and grow exactly as vanilla.
        if (CropClimate.onRandomTick((CropBlock) (Object) this, state, level, pos, random)) {
            ci.cancel();
        }
    }

    @Inject(method = "isValidBonemealTarget", at = @At("HEAD"), cancellable = true)
    private void regenerative_agriculture$refuseBonemeal(LevelReader level, BlockPos pos, BlockState state,
            CallbackInfoReturnable<Boolean> cir) {
        // Only the server knows the season, so the refusal is decided there; the bonemeal is then
        // neither used up nor applied.
        if (level instanceof ServerLevel serverLevel
                && CropClimate.blocksBonemeal((CropBlock) (Object) this, serverLevel, pos)) {
            cir.setReturnValue(false);
        }
    }
}
