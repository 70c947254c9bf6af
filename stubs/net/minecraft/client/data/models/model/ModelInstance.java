// Stand-in for Minecraft's ModelInstance: one generated model file: its parent and its textures by slot.
package net.minecraft.client.data.models.model;

import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public record ModelInstance(Optional<Identifier> parent, Map<String, Identifier> textures) {}
