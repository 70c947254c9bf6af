// Stand-in for Minecraft's Feature: a configured piece of world generation, registered under Registries.CONFIGURED_FEATURE.
package net.minecraft.world.level.levelgen.feature;

public abstract class Feature {
    protected Feature() {}
}
