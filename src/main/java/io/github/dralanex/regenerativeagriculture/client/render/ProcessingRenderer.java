/*
 * Draws the item held by a processing block entity: one centred item for most blocks, or up to
 * three items spaced along a drying rack. extractRenderState rebuilds the list of resolved item
 * models on each frame and records whether the entity is a rack and which way its block faces.
 * submit places each model in the block's local frame, turned to match that facing. On a rack, the
 * number of items shown grows with the stack size, one for each started group of five.
 */
package io.github.dralanex.regenerativeagriculture.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.dralanex.regenerativeagriculture.block.DryingRackBlock;
import io.github.dralanex.regenerativeagriculture.block.entity.DryingRackBlockEntity;
import io.github.dralanex.regenerativeagriculture.block.entity.ProcessingBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Displays the contents of a processing block; drying racks show up to three portions. */
public class ProcessingRenderer<T extends ProcessingBlockEntity>
        implements BlockEntityRenderer<T, ProcessingRenderer.State> {

    public static class State extends BlockEntityRenderState {
        /**
         * Rebuilt on each frame; its size is the number of items submit draws.
         */
        final List<ItemStackRenderState> items = new ArrayList<>();
        boolean rack;
        /**
         * Fallback for blocks whose state has no FACING property.
         */
        Direction facing = Direction.NORTH;
    }

    /** Local-space x offsets of the rack's item slots. */
    private static final float[] RACK_SLOTS = {-0.27F, 0.0F, 0.27F};

    private final ItemModelResolver itemModelResolver;

    public ProcessingRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(
            T entity,
            State state,
            float partialTick,
            Vec3 camera,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(entity, state, partialTick, camera, breakProgress);
        // Clearing first stops models from an earlier frame from lingering after the contents
        // shrink or empty.
        state.items.clear();
        state.rack = entity instanceof DryingRackBlockEntity;
        // Any processing block whose state has FACING is rotated by it, not only racks.
        state.facing = entity.getBlockState().hasProperty(DryingRackBlock.FACING)
                ? entity.getBlockState().getValue(DryingRackBlock.FACING)
                : Direction.NORTH;

        ItemStack contents = entity.contents();
        if (contents.isEmpty()) {
            return;
        }
        // Shows one item per five, rounded up and capped at three: counts 1–5 show one, 6–10 show
        // two, and 11 or more show three. Non-rack blocks show one.
        int shown = state.rack ? Math.min(RACK_SLOTS.length, (contents.getCount() + 4) / 5) : 1;
        // The seed comes from the block position, so each block's models keep the same variant
        // from frame to frame. Adding i lets the rack's copies differ from one another.
        int seed = (int) entity.getBlockPos().asLong();
        for (int i = 0; i < shown; i++) {
            ItemStackRenderState item = new ItemStackRenderState();
            itemModelResolver.updateForTopItem(item, contents, ItemDisplayContext.FIXED, entity.getLevel(), null, seed + i);
            state.items.add(item);
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        for (int i = 0; i < state.items.size(); i++) {
            ItemStackRenderState item = state.items.get(i);
            if (item.isEmpty()) {
                continue;
            }
            pose.pushPose();
            // Rotation happens about the block centre, with negative yaw, so the layout turns with
            // the block's facing.
            pose.translate(0.5F, 0.0F, 0.5F);
            pose.rotateDegrees(Axis.YP, -state.facing.toYRot());
            if (state.rack) {
                // Rack items sit 0.52 up and are flipped by 180° about Z, with the outer ones
                // tilted a further ±8°: slot 0 at 172°, slot 1 at 180°, slot 2 at 188°.
                pose.translate(RACK_SLOTS[i], 0.52F, 0.0F);
                pose.rotateDegrees(Axis.ZP, 180 + (i - 1) * 8);
                pose.scale(0.42F, 0.42F, 0.42F);
            } else {
                // Non-rack items sit centred 0.24 above the block base at about a third of full
                // size.
                pose.translate(0.0F, 0.24F, 0.0F);
                pose.scale(0.34F, 0.34F, 0.34F);
            }
            item.submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            pose.popPose();
        }
    }
}
