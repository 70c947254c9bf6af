// Stand-in for Minecraft's BlockStateProperties: the shared properties of vanilla blocks.
package net.minecraft.world.level.block.state.properties;

/**
 * Holds only a few of the shared vanilla properties, while Minecraft's class declares many more.
 */
public final class BlockStateProperties {
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
    public static final EnumProperty<net.minecraft.core.Direction.Axis> AXIS =
            EnumProperty.create("axis", net.minecraft.core.Direction.Axis.class);
    public static final IntegerProperty MOISTURE = IntegerProperty.create("moisture", 0, 7);
    public static final IntegerProperty DISTANCE = IntegerProperty.create("distance", 1, 7);
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final EnumProperty<net.minecraft.core.Direction> HORIZONTAL_FACING = EnumProperty.create("facing",
            net.minecraft.core.Direction.class, net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.EAST,
            net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST);

    private BlockStateProperties() {}
}
