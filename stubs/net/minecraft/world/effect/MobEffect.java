// Stand-in for Minecraft's MobEffect: a status effect with its category, colour, attribute modifiers and tick hooks.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    /** Adds a modifier applied while the effect runs; its amount grows with each amplifier level. */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount,
                                          AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    /** The modifiers this effect applies at the given amplifier. */
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        attributeModifiers.forEach((attribute, modifier) -> output.accept(attribute,
                new AttributeModifier(modifier.id(), modifier.amount() * (amplifier + 1), modifier.operation())));
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }
}
