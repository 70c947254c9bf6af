// Stand-in for Minecraft's PoseStack: a stack of model poses (JOML matrices) that renderers push, move and pop.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = last();
        poses.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose top = last();
        top.pose().scale(x, y, z);
        // A uniform scale leaves normals as they are; otherwise they take the inverse scale.
        if (x != y || y != z) {
            top.normal().scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    /** Turns the pose about the axis by the given angle in degrees. */
    public void rotateDegrees(Axis axis, float degrees) {
        Quaternionf rotation = axis.rotationDegrees(degrees);
        last().pose().rotate(rotation);
        last().normal().rotate(rotation);
    }

    /** One entry of the stack: the position matrix and the normal matrix. */
    public record Pose(Matrix4f pose, Matrix3f normal) {
    }
}
