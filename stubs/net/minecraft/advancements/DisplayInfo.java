// Stand-in for Minecraft's DisplayInfo: how an advancement shows in the tree (icon, texts, frame, toast and chat flags).
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<Identifier> background,
                          AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {}
