/*
 * Registers the mod's sound events in the built-in sound registry while the class loads. It keeps
 * holders that items and blocks play, such as the smoke sounds used by the smokable foods.
 */
package io.github.dralanex.regenerativeagriculture.registry;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {

    private ModSounds() {
    }

    public static final Holder<SoundEvent> MATE_SIP = register("item.mate.sip");
    public static final Holder<SoundEvent> MATE_SLURP = register("item.mate.slurp");
    public static final Holder<SoundEvent> MATE_POUR = register("item.mate.pour");
    public static final Holder<SoundEvent> MATE_LOAD = register("item.mate.load");
    public static final Holder<SoundEvent> THERMOS_FILL = register("item.thermos.fill");
    public static final Holder<SoundEvent> SMOKE_INHALE = register("item.smoke.inhale");
    public static final Holder<SoundEvent> SMOKE_EXHALE = register("item.smoke.exhale");
    public static final Holder<SoundEvent> KETTLE_BOIL = register("block.brew_kettle.boil");
    public static final Holder<SoundEvent> FERMENTER_BUBBLE = register("block.fermenter.bubble");

    public static void init() {
    }

    /**
     * Each path becomes an identifier in the mod's namespace. It serves both as the registry key
     * and as the sound's own location, so the two always match. The variable-range event lets
     * hearing distance grow with volume.
     */
    private static Holder<SoundEvent> register(String path) {
        Identifier id = RegenerativeAgriculture.id(path);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }
}
