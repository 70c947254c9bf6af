// Stand-in for Minecraft's DamageSource: what hurt an entity, named by its damage type.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String type;

    public DamageSource(String type) {
        this.type = type;
    }

    /** The damage type's name, e.g. "fall". */
    public String type() {
        return type;
    }

    @Override
    public String toString() {
        return "DamageSource{" + type + "}";
    }
}
