// Stand-in for Minecraft's DataComponents: the vanilla item data components the mod and its items use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.UseRemainder;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size",
            builder -> builder.persistent(Codec.intRange(1, 99)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage",
            builder -> builder.persistent(Codec.intRange(1, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Integer> DAMAGE = register("damage",
            builder -> builder.persistent(Codec.intRange(0, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Saved but not network-synchronized, unlike Minecraft's food component, which also has a
     * stream codec.
     */
    public static final DataComponentType<FoodProperties> FOOD = register("food",
            builder -> builder.persistent(FoodProperties.DIRECT_CODEC));
    /**
     * Registered with no codec at all, so it is neither saved nor synchronized, unlike Minecraft,
     * where consumable, use_remainder and potion_contents are both.
     */
    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", builder -> builder);
    public static final DataComponentType<UseRemainder> USE_REMAINDER = register("use_remainder", builder -> builder);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", builder -> builder);
    public static final DataComponentType<Compostable> COMPOSTABLE = register("compostable", builder -> builder);

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }
}
