// Stand-in for Minecraft's MultiPartGenerator: a "multipart" blockstate: parts applied when their conditions hold.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

public final class MultiPartGenerator implements BlockModelDefinitionGenerator {
    private final Block block;
    private final List<Part> parts = new ArrayList<>();

    /** A part; an empty condition applies always. */
    public record Part(Map<String, String> when, MultiVariant apply) {}

    private MultiPartGenerator(Block block) {
        this.block = block;
    }

    public static MultiPartGenerator multiPart(Block block) {
        return new MultiPartGenerator(block);
    }

    public MultiPartGenerator with(MultiVariant variants) {
        parts.add(new Part(Map.of(), variants));
        return this;
    }

    public MultiPartGenerator with(ConditionBuilder condition, MultiVariant variants) {
        parts.add(new Part(Map.copyOf(condition.terms()), variants));
        return this;
    }

    /**
     * Minecraft's multipart generator turns its parts into a blockstate definition; this list
     * exists only to read them back.
     */
    public List<Part> parts() {
        return Collections.unmodifiableList(parts);
    }

    @Override
    public Block block() {
        return block;
    }
}
