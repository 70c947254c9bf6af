// Stand-in for Minecraft's Item: a registered item made from its properties.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final ResourceKey<Item> id;
    private final String descriptionPrefix;
    private final DataComponentMap components;
    private final Item craftingRemainder;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        this.id = properties.id;
        this.descriptionPrefix = properties.descriptionPrefix;
        this.components = properties.components.build();
        this.craftingRemainder = properties.craftingRemainder;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return descriptionPrefix + "." + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    /** The components every new stack of this item starts with. */
    public DataComponentMap components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** What crafting with this item leaves in the grid, or null. */
    public Item getCraftingRemainder() {
        return craftingRemainder;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    /** Using the item in the air: a consumable starts being consumed, anything else passes. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.startConsuming(player, stack, hand) : InteractionResult.PASS;
    }

    /** Using the item on a block, after the block had its turn. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Once per tick while the item is in use, with the ticks still to go. */
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int ticksLeft) {
    }

    /**
     * The use ran its full time: a consumable is consumed, and whatever it turns into (a bowl, a
     * bottle) takes its place, or goes to the inventory while some of the stack is left.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable == null) {
            return stack;
        }
        UseRemainder remainder = stack.get(DataComponents.USE_REMAINDER);
        boolean creative = entity instanceof Player player && player.getAbilities().instabuild;
        ItemStack result = consumable.onConsume(level, entity, stack);
        if (remainder == null || creative) {
            return result;
        }
        ItemStack container = remainder.convertInto().copy();
        if (result.isEmpty()) {
            return container;
        }
        if (entity instanceof Player player && !player.getInventory().add(container) && !container.isEmpty()) {
            player.drop(container, false);
        }
        return result;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.animation() : ItemUseAnimation.NONE;
    }

    /** Ticks the use takes; 0 means the item is not used over time. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.consumeTicks() : 0;
    }

    /** The block (or fluid, by the mode) the player looks at within reach. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double reach = player.blockInteractionRange();
        Vec3 end = eye.add(look.x() * reach, look.y() * reach, look.z() * reach);
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluidMode, player));
    }

    @Override
    public String toString() {
        return id.identifier().toString();
    }

    /** What a tooltip is built in view of. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        ResourceKey<Item> id;
        String descriptionPrefix = "item";
        final DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64);
        Item craftingRemainder;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        /** A damageable item: it takes this much wear, and stacks to one. */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        public Properties craftRemainder(Item craftingRemainder) {
            this.craftingRemainder = craftingRemainder;
            return this;
        }

        /** Using the item up leaves this item behind. */
        public Properties usingConvertsTo(Item item) {
            return component(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(item)));
        }

        /** Edible, eaten the usual way. */
        public Properties food(FoodProperties food) {
            return food(food, Consumables.defaultFood().build());
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            component(DataComponents.FOOD, food);
            return component(DataComponents.CONSUMABLE, consumable);
        }

        /** Names the item by its block's translation key. */
        public Properties useBlockDescriptionPrefix() {
            descriptionPrefix = "block";
            return this;
        }
    }
}
