// Stand-in for Minecraft's RemoveStatusEffectsConsumeEffect: clears the listed status effects from the consumer.
package net.minecraft.world.item.consume_effects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record RemoveStatusEffectsConsumeEffect(HolderSet<MobEffect> effects) implements ConsumeEffect {
    private static final Codec<Holder<MobEffect>> EFFECT = BuiltInRegistries.MOB_EFFECT.byNameCodec()
            .xmap(BuiltInRegistries.MOB_EFFECT::wrapAsHolder, Holder::value);

    /**
     * This stub reads only a list of effect names, whereas Minecraft's codec also accepts a single
     * name or an effect tag.
     */
    public static final MapCodec<RemoveStatusEffectsConsumeEffect> CODEC = EFFECT.listOf().fieldOf("effects")
            .xmap(list -> new RemoveStatusEffectsConsumeEffect(HolderSet.direct(list)), effect -> effect.effects().contents());

    /** The effects by id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, RemoveStatusEffectsConsumeEffect> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.<RegistryFriendlyByteBuf>cast()
                    .<Holder<MobEffect>>map(id -> BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(id)).orElseThrow(),
                            holder -> holder.unwrapKey().orElseThrow().identifier().toString())
                    .apply(ByteBufCodecs.list())
                    .map(list -> new RemoveStatusEffectsConsumeEffect(HolderSet.direct(list)), effect -> effect.effects().contents());

    @Override
    public ConsumeEffect.Type<RemoveStatusEffectsConsumeEffect> getType() {
        return ConsumeEffect.Type.REMOVE_EFFECTS;
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        boolean removed = false;
        for (Holder<MobEffect> effect : effects) {
            removed |= entity.removeEffect(effect);
        }
        return removed;
    }
}
