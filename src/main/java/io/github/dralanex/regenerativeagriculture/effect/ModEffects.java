/*
 * Registers the mod's five status effects in the built-in mob effect registry as static holders.
 * Vitality, nourished and relaxed also get attribute modifiers. The registrations run in field
 * order when the class is first loaded, so calling init triggers them and also installs a
 * server-side rule that keeps poison, hunger and nausea off entities under immunity.
 */
package io.github.dralanex.regenerativeagriculture.effect;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The mod's status effects and their global immunity rule. */
public final class ModEffects {

    /** +10% movement speed. */
    public static final Holder<MobEffect> VITALITY = register("vitality", new ModEffect(MobEffectCategory.BENEFICIAL, 0x7BC043)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, RegenerativeAgriculture.id("effect.vitality"), 0.10,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /** Blocks poison, hunger and nausea effects (see the registration below). */
    public static final Holder<MobEffect> IMMUNITY = register("immunity", new ModEffect(MobEffectCategory.BENEFICIAL, 0x2E8B57));

    /**
     * Registered with no attribute modifier, so holding it alters no attribute on its own.
     */
    public static final Holder<MobEffect> WARMTH = register("warmth", new ModEffect(MobEffectCategory.BENEFICIAL, 0xE8862A));

    /** +4 max health, granted for a varied diet (see {@code DietTracker}). */
    public static final Holder<MobEffect> NOURISHED = register("nourished", new ModEffect(MobEffectCategory.BENEFICIAL, 0xD94F70)
            .addAttributeModifier(Attributes.MAX_HEALTH, RegenerativeAgriculture.id("effect.nourished"), 4.0,
                    AttributeModifier.Operation.ADD_VALUE));

    /** -15% movement speed. */
    public static final Holder<MobEffect> RELAXED = register("relaxed", new RelaxedEffect(MobEffectCategory.NEUTRAL, 0x7FAF5A)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, RegenerativeAgriculture.id("effect.relaxed"), -0.15,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /** Effects that immunity keeps off. */
    public static final List<Holder<MobEffect>> IMMUNE_TO = List.of(MobEffects.POISON, MobEffects.HUNGER, MobEffects.NAUSEA);

    private ModEffects() {
    }

    public static void init() {
        // Returning false vetoes the new effect. An entity with immunity that receives poison
        // fails the first test and matches the list, so the add is refused. Any other effect, or
        // any entity without immunity, passes.
        ServerMobEffectEvents.ALLOW_ADD.register((instance, entity, context) -> !entity.hasEffect(IMMUNITY)
                || IMMUNE_TO.stream().noneMatch(instance::is));
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        // Returns the registered holder, the form that hasEffect and MobEffectInstance take; each
        // name becomes a mod-namespaced id.
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, RegenerativeAgriculture.id(name), effect);
    }
}
