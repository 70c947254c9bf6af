// Stand-in for Minecraft's PlaySoundConsumeEffect: plays a sound at the consumer.
package net.minecraft.world.item.consume_effects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record PlaySoundConsumeEffect(Holder<SoundEvent> sound) implements ConsumeEffect {
    private static final Codec<Holder<SoundEvent>> SOUND = BuiltInRegistries.SOUND_EVENT.byNameCodec()
            .xmap(BuiltInRegistries.SOUND_EVENT::wrapAsHolder, Holder::value);

    public static final MapCodec<PlaySoundConsumeEffect> CODEC = SOUND.fieldOf("sound")
            .xmap(PlaySoundConsumeEffect::new, PlaySoundConsumeEffect::sound);

    /**
     * This stub sends a sound only as the string id of a registered sound and throws for an
     * unregistered one, whereas Minecraft's codec can also carry a sound inline.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlaySoundConsumeEffect> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.<RegistryFriendlyByteBuf>cast()
                    .map(id -> new PlaySoundConsumeEffect(BuiltInRegistries.SOUND_EVENT.get(Identifier.parse(id)).orElseThrow()),
                            effect -> effect.sound().unwrapKey().orElseThrow().identifier().toString());

    @Override
    public ConsumeEffect.Type<PlaySoundConsumeEffect> getType() {
        return ConsumeEffect.Type.PLAY_SOUND;
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        // Non-players always use the NEUTRAL source here, whereas Minecraft uses the entity's own
        // sound source.
        level.playSound(null, entity.blockPosition(), sound.value(),
                entity instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL, 1.0F, 1.0F);
        return true;
    }
}
