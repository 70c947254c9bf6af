package io.github.dralanex.regenerativeagriculture.guide;

import com.mojang.serialization.Codec;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.greenhouse.Shelter;
import io.github.dralanex.regenerativeagriculture.greenhouse.ShelterDetector;
import io.github.dralanex.regenerativeagriculture.network.OpenManualPayload;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.advancements.triggers.PlayerTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;

/**
 * The in-game manual and the guide's server-side triggers. The manual is
 * handed to each player once, on their first join; the triggers below
 * record harvests and other facts for the route advancements.
 */
public final class Guide {
    /** A ripe crop harvested inside a greenhouse. */
    public static final PlayerTrigger GREENHOUSE_HARVEST = trigger("greenhouse_harvest");
    /** A ripe crop harvested inside a grow room. */
    public static final PlayerTrigger GROW_ROOM_HARVEST = trigger("grow_room_harvest");
    /** A hen adopted into a coop. */
    public static final PlayerTrigger HEN_ADOPTED_COOP = trigger("hen_adopted_coop");
    /** Green manure cut in as a cover crop. */
    public static final PlayerTrigger GREEN_MANURE = trigger("green_manure");
    /** Terere (mate served from a cold thermos) drunk. */
    public static final PlayerTrigger TERERE = trigger("terere");

    /** Whether the player has already been given the manual; kept across death. */
    private static final AttachmentType<Boolean> RECEIVED_MANUAL =
        AttachmentRegistry.create(RegenerativeAgriculture.id("received_manual"),
            builder -> builder.persistent(Codec.BOOL).copyOnDeath());

    private Guide() {
    }

    /**
     * Each call adds the payload type and both listeners again, so it should run once; a second
     * set of listeners would fire every harvest trigger twice.
     */
    public static void init() {
        PayloadTypeRegistry.clientboundPlay().register(OpenManualPayload.TYPE, OpenManualPayload.CODEC);

        // Give the manual once per player.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();

            // Only the presence of the flag is checked, never its value. It is set before the item
            // is given and is persistent and copied on death, so a player gets the manual on the
            // first join only, even after dying or rejoining.
            if (!player.hasAttached(RECEIVED_MANUAL)) {
                player.setAttached(RECEIVED_MANUAL, true);
                ModItems.give(player, new ItemStack(ModItems.MANUAL));
            }
        });

        // Ripe crop harvests, sorted by where they happened.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            // The triggers need a ServerPlayer, so any other player object is ignored.
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            Block block = state.getBlock();
            // Only a fully grown CropBlock counts. Breaking an unripe crop or any other block
            // records nothing.
            if (!(block instanceof CropBlock crop) || !crop.isMaxAge(state)) {
                return;
            }

            // This runs after the break, so the shelter is detected from the position alone; the
            // crop's own state arrives in the state argument.
            Shelter.Type shelter = ShelterDetector.detect(level, pos).type();

            switch (shelter) {
                // An overheated greenhouse still counts as a greenhouse. Every other shelter type,
                // including none, triggers nothing.
                case GREENHOUSE, GREENHOUSE_OVERHEATED -> GREENHOUSE_HARVEST.trigger(serverPlayer);
                case GROW_ROOM -> GROW_ROOM_HARVEST.trigger(serverPlayer);
                default -> {
                }
            }
        });
    }

    /**
     * Called from the static field initializers, so all five triggers are registered when this
     * class first loads, each under the mod's namespace. Names must not repeat.
     */
    private static PlayerTrigger trigger(String name) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, RegenerativeAgriculture.id(name), new PlayerTrigger());
    }
}
