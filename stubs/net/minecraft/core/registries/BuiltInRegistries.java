// Stand-in for Minecraft's BuiltInRegistries: the registries that code fills at start-up.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * A plain Registry, unlike Minecraft, where the block, item and fluid registries are
     * defaulted, falling back to air or the empty fluid for unknown lookups.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<net.minecraft.world.level.material.Fluid> FLUID = new Registry<>(Registries.FLUID);
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<net.minecraft.world.item.consume_effects.ConsumeEffect.Type<?>> CONSUME_EFFECT_TYPE = new Registry<>(Registries.CONSUME_EFFECT_TYPE);
    public static final Registry<net.minecraft.world.item.alchemy.Potion> POTION = new Registry<>(Registries.POTION);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /** The composting chances in percent, under compostable/<chance>. */
    public static final Registry<net.minecraft.util.valueproviders.IntProvider> CONTEXT_INT_PROVIDER =
            compostableChances(new Registry<>(Registries.CONTEXT_INT_PROVIDER));
    public static final Registry<net.minecraft.advancements.triggers.CriterionTrigger<?>> TRIGGER_TYPES = new Registry<>(Registries.TRIGGER_TYPE);
    public static final Registry<net.minecraft.world.level.gamerules.GameRule<?>> GAME_RULE = new Registry<>(Registries.GAME_RULE);

    private BuiltInRegistries() {}

    private static Registry<net.minecraft.util.valueproviders.IntProvider> compostableChances(
            Registry<net.minecraft.util.valueproviders.IntProvider> registry) {
        Registry.register(registry, net.minecraft.resources.Identifier.withDefaultNamespace("compostable/low"),
                net.minecraft.util.valueproviders.IntProvider.constant(30));
        Registry.register(registry, net.minecraft.resources.Identifier.withDefaultNamespace("compostable/medium"),
                net.minecraft.util.valueproviders.IntProvider.constant(50));
        Registry.register(registry, net.minecraft.resources.Identifier.withDefaultNamespace("compostable/high"),
                net.minecraft.util.valueproviders.IntProvider.constant(65));
        return registry;
    }
}
