package io.github.dralanex.regenerativeagriculture.registry;

import com.mojang.serialization.Codec;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.item.MateItem;
import io.github.dralanex.regenerativeagriculture.item.ThermosItem;
import io.github.dralanex.regenerativeagriculture.processing.Quality;
import io.github.dralanex.regenerativeagriculture.processing.QualityEffectsConsumeEffect;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Unit;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * Item data components, registered while this class initializes. The persistent codecs check
 * ranges only when decoding saved data; the VAR_INT network codecs don't check at all, so code
 * that writes these values must keep them in range. For the Unit markers only presence matters.
 * QUALITY_EFFECTS pairs the consume effect's codecs under one id, and the effect's getType()
 * returns it.
 */
public final class ModComponents {
    private ModComponents() {}

    // Quality tier 1-3; an absent component means no tier.
    public static final DataComponentType<Integer> QUALITY = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            RegenerativeAgriculture.id("quality"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(Quality.MIN, Quality.MAX))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    // Amount of yerba in a mate, 1 to 10.
    public static final DataComponentType<Integer> MATE_YERBA = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            RegenerativeAgriculture.id("mate_yerba"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(1, MateItem.SERVINGS_PER_LOAD))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    // Marker flag on a served mate.
    public static final DataComponentType<Unit> MATE_SERVED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            RegenerativeAgriculture.id("mate_served"),
            DataComponentType.<Unit>builder()
                    .persistent(Unit.CODEC)
                    .networkSynchronized(StreamCodec.unit(Unit.INSTANCE))
                    .build());

    // Marker flag on a cold mate.
    public static final DataComponentType<Unit> MATE_COLD = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            RegenerativeAgriculture.id("mate_cold"),
            DataComponentType.<Unit>builder()
                    .persistent(Unit.CODEC)
                    .networkSynchronized(StreamCodec.unit(Unit.INSTANCE))
                    .build());

    // Servings remaining in a thermos, 0 to 10.
    public static final DataComponentType<Integer> THERMOS_SERVINGS = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            RegenerativeAgriculture.id("thermos_servings"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(0, ThermosItem.SERVINGS))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    // Quality-scaled effects (see QualityEffectsConsumeEffect).
    public static final ConsumeEffect.Type<QualityEffectsConsumeEffect> QUALITY_EFFECTS = Registry.register(
            BuiltInRegistries.CONSUME_EFFECT_TYPE,
            RegenerativeAgriculture.id("quality_effects"),
            new ConsumeEffect.Type<>(
                    QualityEffectsConsumeEffect.CODEC, QualityEffectsConsumeEffect.STREAM_CODEC));

    // Touch to run <clinit> at content-registration time.
    public static void init() {
    }
}
