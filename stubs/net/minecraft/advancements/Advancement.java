// Stand-in for Minecraft's Advancement: parent, display and criteria of one advancement, made by its builder.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Requirements: every inner list must have one met criterion, so by default all criteria are needed. */
public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display,
                          Map<String, Criterion<?>> criteria, List<List<String>> requirements) {

    public static class Builder {
        private Optional<Identifier> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private List<List<String>> requirements;

        private Builder() {}

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(Identifier parent) {
            this.parent = Optional.of(parent);
            return this;
        }

        public Builder parent(AdvancementHolder parent) {
            return parent(parent.id());
        }

        /** A root's display, which names the tab background. */
        public Builder rootDisplay(ItemLike icon, Component title, Component description, Identifier background,
                                   AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            display = Optional.of(new DisplayInfo(new ItemStack(icon), title, description, Optional.of(background),
                    type, showToast, announceChat, hidden));
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            display = Optional.of(new DisplayInfo(new ItemStack(icon), title, description, Optional.empty(),
                    type, showToast, announceChat, hidden));
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.putIfAbsent(name, criterion) != null) {
                throw new IllegalArgumentException("Duplicate criterion " + name);
            }
            return this;
        }

        /** Each inner list needs one of its criteria met; without this call, every criterion is needed. */
        public Builder requirements(List<List<String>> requirements) {
            this.requirements = List.copyOf(requirements);
            return this;
        }

        /**
         * The built advancement holds no rewards and no telemetry flag, unlike Minecraft's, whose
         * record also carries AdvancementRewards and sendsTelemetryEvent.
         */
        public AdvancementHolder build(Identifier id) {
            if (criteria.isEmpty()) {
                throw new IllegalStateException("Advancement " + id + " has no criteria");
            }
            List<List<String>> requirements = this.requirements;
            if (requirements == null) {
                requirements = new ArrayList<>();
                for (String name : criteria.keySet()) requirements.add(List.of(name));
            }
            return new AdvancementHolder(id, new Advancement(parent, display,
                    Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), List.copyOf(requirements)));
        }
    }
}
