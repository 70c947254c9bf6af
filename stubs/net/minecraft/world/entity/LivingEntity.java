// Stand-in for Minecraft's LivingEntity: an entity with hands and an item in use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private InteractionHand usedHand;
    private boolean baby;
    /** Running status effects, by effect, in the order they were added. */
    private final java.util.Map<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffectInstance> activeEffects =
            new java.util.LinkedHashMap<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    /** Whether using items costs nothing (creative players). */
    public boolean hasInfiniteMaterials() {
        return false;
    }

    public boolean addEffect(net.minecraft.world.effect.MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /**
     * Adds a status effect, or strengthens or lengthens the one running. On the server
     * {@code ServerMobEffectEvents.ALLOW_ADD} is asked first, and a refusal adds nothing.
     */
    public boolean addEffect(net.minecraft.world.effect.MobEffectInstance effect, Entity source) {
        if (!level.isClientSide() && !net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents.ALLOW_ADD
                .invoker().allowAdd(effect, this, new net.fabricmc.fabric.api.entity.event.v1.effect.EffectEventContext(source))) {
            return false;
        }
        net.minecraft.world.effect.MobEffectInstance current = activeEffects.get(effect.getEffect().value());
        if (current == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
            return true;
        }
        return current.update(effect);
    }

    public boolean hasEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    /** The running instance of the effect, or null. */
    public net.minecraft.world.effect.MobEffectInstance getEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean removeEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    public java.util.Collection<net.minecraft.world.effect.MobEffectInstance> getActiveEffects() {
        return java.util.Collections.unmodifiableCollection(activeEffects.values());
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
    }

    /** One tick of every running effect on the server; ended effects are removed. */
    protected void tickEffects() {
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            activeEffects.values().removeIf(effect -> !effect.tickServer(serverLevel, this));
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
