// Stand-in for Minecraft's Consumables: the usual eating and drinking setups, as builders to add effects to.
package net.minecraft.world.item.component;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemUseAnimation;

public final class Consumables {
    private Consumables() {}

    /** 1.6 seconds, eating animation and sound, with crumbs. */
    public static Consumable.Builder defaultFood() {
        return Consumable.builder()
                .consumeSeconds(Consumable.DEFAULT_CONSUME_SECONDS)
                .animation(ItemUseAnimation.EAT)
                .sound(SoundEvents.GENERIC_EAT)
                .hasConsumeParticles(true);
    }

    /** 1.6 seconds, drinking animation and sound, no particles. */
    public static Consumable.Builder defaultDrink() {
        return Consumable.builder()
                .consumeSeconds(Consumable.DEFAULT_CONSUME_SECONDS)
                .animation(ItemUseAnimation.DRINK)
                .sound(SoundEvents.GENERIC_DRINK)
                .hasConsumeParticles(false);
    }
}
