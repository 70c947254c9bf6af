// Stand-in for Minecraft's MobEffectInstance: a status effect running on an entity, with its duration and amplifier.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    /** A duration that never runs out. */
    public static final int INFINITE_DURATION = -1;

    /** An effect by its registry id. */
    private static final Codec<Holder<MobEffect>> EFFECT_CODEC = BuiltInRegistries.MOB_EFFECT.byNameCodec()
            .xmap(BuiltInRegistries.MOB_EFFECT::wrapAsHolder, Holder::value);

    /**
     * Visibility is not stored: a decoded instance is always visible, while Minecraft's codec also
     * keeps show_particles and show_icon.
     */
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            EFFECT_CODEC.fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
            Codec.BOOL.optionalFieldOf("ambient", false).forGetter(MobEffectInstance::isAmbient))
            .apply(instance, (effect, amplifier, duration, ambient) ->
                    new MobEffectInstance(effect, duration, amplifier, ambient, true)));

    /** The effect's id, then duration, amplifier and flags. */
    public static final StreamCodec<RegistryFriendlyByteBuf, MobEffectInstance> STREAM_CODEC = StreamCodec.of(
            (buffer, effect) -> {
                ByteBufCodecs.STRING_UTF8.encode(buffer, effect.getEffect().unwrapKey().orElseThrow().identifier().toString());
                ByteBufCodecs.VAR_INT.encode(buffer, effect.getDuration());
                ByteBufCodecs.VAR_INT.encode(buffer, effect.getAmplifier());
                buffer.writeBoolean(effect.isAmbient());
                buffer.writeBoolean(effect.isVisible());
            },
            buffer -> {
                Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
                        .get(Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buffer))).orElseThrow();
                int duration = ByteBufCodecs.VAR_INT.decode(buffer);
                int amplifier = ByteBufCodecs.VAR_INT.decode(buffer);
                return new MobEffectInstance(effect, duration, amplifier, buffer.readBoolean(), buffer.readBoolean());
            });

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean endsWithin(int ticks) {
        return !isInfiniteDuration() && duration <= ticks;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.value() == other.value();
    }

    /** A copy lasting the given factor as long; an infinite duration stays infinite. */
    public MobEffectInstance withScaledDuration(float factor) {
        int scaled = isInfiniteDuration() ? INFINITE_DURATION : Math.round(duration * factor);
        return new MobEffectInstance(effect, scaled, amplifier, ambient, visible);
    }

    /**
     * Takes over a newer instance of the same effect: a stronger one replaces this, an equal one
     * extends it when it lasts longer. Answers whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        if (!is(other.effect)) {
            return false;
        }
        // A weaker instance is simply dropped here; Minecraft's keeps a weaker but longer one
        // hidden beneath, taking over when this one runs out.
        if (other.amplifier > amplifier || other.amplifier == amplifier && outlasts(other)) {
            copyFrom(other);
            return true;
        }
        return false;
    }

    private boolean outlasts(MobEffectInstance other) {
        return !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
    }

    private void copyFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
    }

    /** One server tick on the entity: counts down. False once it has ended. */
    public boolean tickServer(ServerLevel level, LivingEntity entity) {
        // The level and entity are ignored: this stub only counts down, while Minecraft's also
        // applies the effect's per-tick action, such as poison's damage.
        if (duration == 0) {
            return false;
        }
        if (!isInfiniteDuration()) {
            duration--;
        }
        return duration != 0;
    }

    @Override
    public String toString() {
        return effect.unwrapKey().map(key -> key.identifier().toString()).orElse("?")
                + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
