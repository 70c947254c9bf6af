// Stand-in for Minecraft's Inventory: a player's 36 storage slots, filled by merging into like stacks first.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    private final Player player;
    private final List<ItemStack> items = new ArrayList<>();

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            items.add(ItemStack.EMPTY);
        }
    }

    public Player player() {
        return player;
    }

    public int getContainerSize() {
        return INVENTORY_SIZE;
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public List<ItemStack> getNonEquipmentItems() {
        return items;
    }

    /**
     * Puts the stack away: topping up stacks of the same item and components, then into empty
     * slots. The stack shrinks by what was put away; true when all of it fit.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            ItemStack held = items.get(slot);
            if (!held.isEmpty() && sameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                items.set(slot, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.isEmpty();
    }

    /** Whether some slot holds the same item with the same components. */
    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(held -> !held.isEmpty() && sameItemSameComponents(held, stack));
    }

    public int countItem(net.minecraft.world.item.Item item) {
        return items.stream().filter(held -> held.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static boolean sameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        var types = a.getComponents().keySet();
        if (!types.equals(b.getComponents().keySet())) {
            return false;
        }
        return types.stream().allMatch(type -> Objects.equals(a.get(type), b.get(type)));
    }
}
