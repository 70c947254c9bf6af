// Stand-in for Minecraft's block model Variant: one model reference with its rotations and uv lock.
package net.minecraft.client.data.models.blockstates;

import net.minecraft.resources.Identifier;

public record Variant(Identifier model, int xRot, int yRot, boolean uvLock) {
    public Variant(Identifier model) {
        this(model, 0, 0, false);
    }

    public Variant withXRot(int xRot) {
        return new Variant(model, xRot, yRot, uvLock);
    }

    public Variant withYRot(int yRot) {
        return new Variant(model, xRot, yRot, uvLock);
    }

    public Variant withUvLock(boolean uvLock) {
        return new Variant(model, xRot, yRot, uvLock);
    }
}
