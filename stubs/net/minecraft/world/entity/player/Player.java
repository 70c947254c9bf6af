// Stand-in for Minecraft's Player: a living entity that receives chat and action-bar messages, kept for a run to read.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> overlayMessages = new ArrayList<>();
    private final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(level);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** A message on the action bar. */
    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    public List<Component> overlayMessages() {
        return overlayMessages;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** Creative players use nothing up. */
    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    /**
     * Throws a stack out from the player's eyes (on the server, as a dropped item entity); nothing
     * for an empty stack. retainOwnership is kept only for the caller's sake.
     */
    public net.minecraft.world.entity.item.ItemEntity drop(net.minecraft.world.item.ItemStack stack, boolean retainOwnership) {
        if (stack.isEmpty() || level.isClientSide()) {
            return null;
        }
        var dropped = new net.minecraft.world.entity.item.ItemEntity(level, getX(), getEyePosition().y() - 0.3, getZ(), stack);
        level.addFreshEntity(dropped);
        return dropped;
    }

    public net.minecraft.world.food.FoodData getFoodData() {
        return foodData;
    }

    /** Whether the player may eat: when hungry, or always for food that allows it (or when invulnerable). */
    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || foodData.needsFood();
    }

    /** Work and effects tire the player, draining saturation and then food. */
    public void causeFoodExhaustion(float exhaustion) {
        foodData.addExhaustion(exhaustion);
    }

    /** A standing player's eyes. */
    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** How far the player reaches blocks. */
    public double blockInteractionRange() {
        return 4.5;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }
}
