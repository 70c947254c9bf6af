// Stand-in for Minecraft's ConsumableListener: an item component told when its item has been consumed.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumableListener {
    void onConsume(Level level, LivingEntity entity, ItemStack stack, Consumable consumable);
}
