// Stand-in for Minecraft's Attributes: the vanilla attributes the mod names, registered under their vanilla ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);

    private Attributes() {}

    private static Holder<Attribute> register(String name, double defaultValue) {
        // Unlike Minecraft's ranged attributes, these carry no minimum or maximum.
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(name),
                new Attribute("attribute.name." + name, defaultValue));
    }
}
