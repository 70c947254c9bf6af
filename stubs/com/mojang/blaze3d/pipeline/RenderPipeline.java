// Stand-in for Minecraft's RenderPipeline: names how something is drawn; kept as an id since drawing stays inert.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public final class RenderPipeline {
    private final Identifier location;

    public RenderPipeline(Identifier location) {
        this.location = location;
    }

    public Identifier getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
