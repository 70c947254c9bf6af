package io.github.dralanex.regenerativeagriculture.processing;

import io.github.dralanex.regenerativeagriculture.registry.ModComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

// The shared quality vocabulary: ★ = 1.0x duration, ★★ = 1.5x, ★★★ = 2.0x.
// Tier 0 (no quality component) is never stored.
public final class Quality {
    private Quality() {}

    public static final int MIN = 1;
    public static final int MAX = 3;

    public static int of(ItemStack stack) {
        // A stack without the component reads as tier 0.
        return stack.getOrDefault(ModComponents.QUALITY, 0);
    }

    // Tier 0 and 1 are not scaled; each further star adds half again
    // (1.0x, 1.5x, 2.0x), capped at MAX.
    public static float durationMultiplier(int quality) {
        // For example, 2 gives 1.5x and anything above 3 gives 2.0x; 0 and negatives give 1.0x.
        return quality <= MIN ? 1f : 1f + 0.5f * (Math.min(quality, MAX) - 1);
    }

    // The tier earned after aging the given days: one star for each ascending
    // threshold reached.
    public static int afterDays(double days, int[] qualityDays) {
        int tier = 0;
        // Stops at the first unmet threshold: 6 days against {3, 6, 10} gives tier 2.
        for (int i = 0; i < qualityDays.length && days >= qualityDays[i]; i++) {
            tier = i + 1;
        }
        return tier;
    }

    public static Component stars(int quality) {
        // quality must be 0..MAX or repeat() throws; 2 shows two gold stars and one gray.
        return Component.literal("★".repeat(quality)).withStyle(ChatFormatting.GOLD)
                .append(Component.literal("★".repeat(MAX - quality)).withStyle(ChatFormatting.DARK_GRAY));
    }
}
