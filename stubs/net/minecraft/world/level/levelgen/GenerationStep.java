// Stand-in for Minecraft's GenerationStep: the decoration step a placed feature runs in.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration {
        VEGETAL_DECORATION
    }
}
