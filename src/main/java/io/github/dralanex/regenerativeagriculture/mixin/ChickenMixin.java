/*
 * Hooks a chicken into ChickenCoops at three points. After the chicken registers its own goals,
 * ChickenCoops adds more to the same selector. At the start of every AI step on the server,
 * ChickenCoops.tick runs. Inside aiStep, the gift-loot-table call gets a drop consumer that
 * ChickenCoops.layEgg builds from the original one. Because the tick is injected at HEAD, it runs
 * before that drop call within the same step.
 */
package io.github.dralanex.regenerativeagriculture.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.dralanex.regenerativeagriculture.animal.ChickenCoops;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Chicken.class)
public abstract class ChickenMixin {

    /**
     * TAIL places the coop goals after the goals vanilla has already put in the selector.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void regenerative_agriculture$coopGoals(CallbackInfo ci) {
        Chicken hen = (Chicken) (Object) this;
        ChickenCoops.addGoals(hen, hen.getGoalSelector());
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void regenerative_agriculture$coopTick(CallbackInfo ci) {
        Chicken hen = (Chicken) (Object) this;
        // On the client, level() is not a ServerLevel, so the tick only ever runs server-side.
        if (hen.level() instanceof ServerLevel level) {
            ChickenCoops.tick(hen, level);
        }
    }

    @WrapOperation(method = "aiStep",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/animal/chicken/Chicken;dropFromGiftLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/resources/ResourceKey;Ljava/util/function/BiConsumer;)Z"))
    private boolean regenerative_agriculture$layInCoop(Chicken hen, ServerLevel level,
            ResourceKey<LootTable> table, BiConsumer<ServerLevel, ItemStack> drop,
            Operation<Boolean> original) {
        // The original call still runs with the same level and table, and its boolean is returned
        // unchanged. Only the drop consumer is swapped for the one layEgg returns.
        return original.call(hen, level, table, ChickenCoops.layEgg(hen, level, drop));
    }
}
