// Stand-in for Minecraft's SoundType: the sounds a block makes, named by the block kind they belong to.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType CROP = new SoundType("crop");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType SWEET_BERRY_BUSH = new SoundType("sweet_berry_bush");
    public static final SoundType STONE = new SoundType("stone");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
