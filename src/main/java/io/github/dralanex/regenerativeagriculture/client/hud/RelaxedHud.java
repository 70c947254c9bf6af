/*
 * Draws a tinted, full-screen haze texture just before the crosshair while the local player has
 * the RELAXED effect. init registers render as a HUD element. On each frame, render reads the
 * effect instance and works out a strength from a slow pulse and a fade over the effect's last
 * ticks. It then stretches the haze texture across the screen, tinted by that strength. No state
 * is kept between frames: everything comes from the player's tick count and the effect.
 */
package io.github.dralanex.regenerativeagriculture.client.hud;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.effect.ModEffects;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * A screen-wide haze while {@link ModEffects#RELAXED} runs.
 */
public final class RelaxedHud {

    private static final Identifier HAZE =
            RegenerativeAgriculture.id("textures/misc/relaxed_haze.png");

    /**
     * Peak tint strength; the pulse below keeps the strength between 50% and 100% of this before
     * the fade applies.
     */
    private static final float MAX_STRENGTH = 0.60F;
    /**
     * Remaining duration, in ticks, over which the haze fades out: with 50 ticks left the fade
     * factor is 0.5.
     */
    private static final int FADE_TICKS = 100;

    private RelaxedHud() {}

    public static void init() {
        // Attaching before the crosshair keeps the crosshair drawn on top of the haze.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CROSSHAIR,
                RegenerativeAgriculture.id("relaxed"),
                RelaxedHud::render);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        MobEffectInstance effect = mc.player.getEffect(ModEffects.RELAXED);
        if (effect == null) {
            return;
        }

        // Time in units of 40 ticks, including the partial tick, so the pulse and tint drift
        // smoothly between ticks rather than stepping once per tick.
        float time = (mc.player.tickCount + deltaTracker.getGameTimeDeltaPartialTick(false)) / 40.0F;
        // Infinite effects never fade; otherwise fade is duration/100 capped at 1, e.g. 30 ticks
        // left gives 0.3.
        float fade = effect.isInfiniteDuration() ? 1.0F : Math.min(1.0F, effect.getDuration() / (float) FADE_TICKS);
        // The pulse factor runs from 0.5 to 1.0, so with full fade the strength swings between
        // 0.30 and 0.60.
        float strength = MAX_STRENGTH * fade * (0.75F + 0.25F * (float) Math.sin(time * 1.3F));

        // The tint drifts between a green and a violet shade over time so
        // the haze looks alive rather than flat.
        float mix = 0.5F + 0.5F * (float) Math.sin(time);
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        // Passing the screen size as both region and texture size stretches the whole texture once
        // over the screen. Alpha is 1, and each RGB channel carries the strength: at mix 0 the
        // tint is (0.35, 0.80, 0.35) × strength; at mix 1 it is (0.80, 0.40, 0.95) × strength.
        graphics.blit(
                RenderPipelines.GUI_NAUSEA_OVERLAY,
                HAZE,
                0, 0, 0f, 0f, width, height, width, height,
                ARGB.colorFromFloat(1f, strength * (0.35F + 0.45F * mix),
                        strength * (0.80F - 0.40F * mix),
                        strength * (0.35F + 0.60F * mix)));
    }
}
