// Stand-in for Minecraft's ConsumeEffect: something that happens when an item is consumed, with its registered type.
package net.minecraft.world.item.consume_effects;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
    Type<? extends ConsumeEffect> getType();

    /** Does the effect's work on the consumer; answers whether it did anything. */
    boolean apply(Level level, ItemStack stack, LivingEntity entity);

    /**
     * Only three effect types are registered in this stub, whereas Minecraft also registers types
     * for clearing all effects and for teleporting at random.
     */
    record Type<T extends ConsumeEffect>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        public static final Type<ApplyStatusEffectsConsumeEffect> APPLY_EFFECTS = register("apply_effects",
                ApplyStatusEffectsConsumeEffect.CODEC, ApplyStatusEffectsConsumeEffect.STREAM_CODEC);
        public static final Type<RemoveStatusEffectsConsumeEffect> REMOVE_EFFECTS = register("remove_effects",
                RemoveStatusEffectsConsumeEffect.CODEC, RemoveStatusEffectsConsumeEffect.STREAM_CODEC);
        public static final Type<PlaySoundConsumeEffect> PLAY_SOUND = register("play_sound",
                PlaySoundConsumeEffect.CODEC, PlaySoundConsumeEffect.STREAM_CODEC);

        private static <T extends ConsumeEffect> Type<T> register(String name, MapCodec<T> codec,
                                                                  StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
            return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.CONSUME_EFFECT_TYPE,
                    net.minecraft.resources.Identifier.withDefaultNamespace(name), new Type<>(codec, streamCodec));
        }
    }
}
