/*
 * Sets up the client side of the mod once at startup. It starts client season tracking and three
 * HUD overlays, and attaches renderers to three block entity types. It also registers receivers
 * for two server packets, each of which opens a screen on the client thread given by the
 * receiver's context.
 */
package io.github.dralanex.regenerativeagriculture.client;

import io.github.dralanex.regenerativeagriculture.client.hud.RelaxedHud;
import io.github.dralanex.regenerativeagriculture.client.hud.SeasonHud;
import io.github.dralanex.regenerativeagriculture.client.hud.ThermohygrometerHud;
import io.github.dralanex.regenerativeagriculture.client.render.AnemometerRenderer;
import io.github.dralanex.regenerativeagriculture.client.render.ProcessingRenderer;
import io.github.dralanex.regenerativeagriculture.client.screen.WeatherStationScreen;
import io.github.dralanex.regenerativeagriculture.client.screen.manual.ManualScreen;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.network.OpenManualPayload;
import io.github.dralanex.regenerativeagriculture.network.OpenWeatherStationPayload;
import io.github.dralanex.regenerativeagriculture.registry.ModBlockEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public class RegenerativeAgricultureClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Season state is initialised before the HUDs, ahead of any HUD registration.
        ClientSeasonState.init();
        SeasonHud.init();
        ThermohygrometerHud.init();
        RelaxedHud.init();
        // The drying rack and the curing jar share one renderer constructor, so both block entity
        // types draw through the same rendering code.
        BlockEntityRenderers.register(ModBlockEntities.DRYING_RACK, ProcessingRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.CURING_JAR, ProcessingRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.WEATHER_MAST, AnemometerRenderer::new);
        // the server tells the client when to open the manual and the weather station screens
        ClientPlayNetworking.registerGlobalReceiver(
                OpenManualPayload.TYPE,
                (payload, context) -> context.client().setScreenAndShow(new ManualScreen())
        );
        // The weather station screen is built from the block position carried in the payload, so
        // each opened screen is tied to the block the server named.
        ClientPlayNetworking.registerGlobalReceiver(
                OpenWeatherStationPayload.TYPE,
                (payload, context) -> context.client().setScreenAndShow(new WeatherStationScreen(payload.pos()))
        );
    }
}
