// Stand-in for Minecraft's ARGB: packs colour channels into a 0xAARRGGBB int.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    /** Each channel from 0..1 (clamped) to 0..255. */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return Math.clamp((int) Math.floor(value * 255.0F), 0, 255);
    }
}
