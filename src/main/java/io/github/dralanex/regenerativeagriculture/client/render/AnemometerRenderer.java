/*
 * Renders the anemometer item model as a rotor on a weather mast, turning it about the vertical
 * axis at a rate proportional to the local wind. On each frame, extractRenderState resolves the
 * rotor's item model into the render state. It then advances an angle stored on the block entity
 * by the elapsed fractional game time × wind × DEGREES_PER_KMH. submit draws the model at the hub
 * height, rotated by that angle. Because the angle and the last time are kept on the block entity,
 * each mast keeps spinning smoothly as the wind changes, rather than jumping when the rate
 * changes.
 */
package io.github.dralanex.regenerativeagriculture.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.dralanex.regenerativeagriculture.block.entity.WeatherMastBlockEntity;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Spins the weather mast's anemometer rotor by the local wind. */
public class AnemometerRenderer implements BlockEntityRenderer<WeatherMastBlockEntity, AnemometerRenderer.State> {

    /**
     * Per-frame snapshot handed from extraction to submit: the resolved rotor model and its yaw in
     * degrees.
     */
    public static class State extends BlockEntityRenderState {
        final ItemStackRenderState rotor = new ItemStackRenderState();
        float angle;
    }

    /**
     * Spin rate: at 20 km/h the rotor turns 22 degrees per game tick.
     */
    private static final float DEGREES_PER_KMH = 1.1F;
    /**
     * Hub height in block units, 27/32 of a block.
     */
    private static final float HUB_Y = 0.84375F;

    private final ItemModelResolver itemModelResolver;
    /**
     * Stack built on first use and reused for every mast this renderer draws.
     */
    private @Nullable ItemStack rotor;

    public AnemometerRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(
            WeatherMastBlockEntity entity,
            State state,
            float partialTick,
            Vec3 camera,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(entity, state, partialTick, camera, breakProgress);

        if (this.rotor == null) {
            this.rotor = new ItemStack(ModItems.ANEMOMETER);
        }
        // The model is resolved before the level check, so a mast without a level still shows its
        // rotor at its stored angle.
        this.itemModelResolver.updateForTopItem(
                state.rotor, this.rotor, ItemDisplayContext.NONE, entity.getLevel(), null, 0);

        Level level = entity.getLevel();
        if (level == null) {
            return;
        }
        // Fractional game time, so the angle also advances between ticks.
        double now = level.getGameTime() + partialTick;
        // A negative rotorTime skips the advance, so the rotor starts from its stored angle. If
        // time has not moved forward, nothing is added. Example: from 100.25 to 100.5 at 10 km/h
        // adds 0.25 × 10 × 1.1 = 2.75 degrees.
        if (entity.rotorTime >= 0 && now > entity.rotorTime) {
            // The modulo keeps the stored angle below 360, so it does not grow without limit.
            entity.rotorAngle =
                    (entity.rotorAngle + (float) ((now - entity.rotorTime) * wind(level, entity) * DEGREES_PER_KMH))
                            % 360.0F;
        }
        entity.rotorTime = now;
        state.angle = entity.rotorAngle;
    }

    private static double wind(Level level, WeatherMastBlockEntity entity) {
        ClimateModel climate = ClientSeasonState.climate();
        if (climate == null) {
            // With no climate model, a fixed 10 km/h is used, which is 11 degrees per tick.
            return 10.0;
        }
        return climate.windAt(
                entity.getBlockPos().getY(),
                level.getOverworldClockTime(),
                level.isRaining(),
                level.isThundering());
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // An empty resolved model has nothing to draw.
        if (state.rotor.isEmpty()) {
            return;
        }
        pose.pushPose();
        // The origin moves to the block's horizontal centre at hub height before rotating, so the
        // rotor spins in place around its own axis.
        pose.translate(0.5F, HUB_Y, 0.5F);
        pose.rotateDegrees(Axis.YP, state.angle);
        state.rotor.submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
