// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft.world.level.material;

/**
 * Stores only id and col; Minecraft's constructor also checks that the id is in range.
 */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor PLANT = new MapColor(7, 0x007C00);
    public static final MapColor WOOD = new MapColor(13, 0x8F7748);
    public static final MapColor METAL = new MapColor(6, 0xA7A7A7);
    public static final MapColor COLOR_GRAY = new MapColor(21, 0x4C4C4C);
    public static final MapColor COLOR_GREEN = new MapColor(27, 0x667F33);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
