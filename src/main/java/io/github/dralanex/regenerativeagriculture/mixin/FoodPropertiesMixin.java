package io.github.dralanex.regenerativeagriculture.mixin;

import io.github.dralanex.regenerativeagriculture.food.DietTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Records each food a player finishes eating in their diet. */
@Mixin(FoodProperties.class)
public abstract class FoodPropertiesMixin {

    @Inject(method = "onConsume", at = @At("HEAD"))
    private void regenerative_agriculture$trackDiet(Level level, LivingEntity entity, ItemStack stack,
            Consumable consumable, CallbackInfo ci) {
        // At the head the eaten stack is not yet used up, so it still names the food. Only the
        // server's player keeps a diet.
        if (entity instanceof ServerPlayer player) {
            DietTracker.onEat(player, stack);
        }
    }
}
