// Stand-in for Minecraft's Block: a registered block with its state definition and default state.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    /** setBlock flags: tell the neighbours, send to clients, both, keep the old block's drops. */
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_SUPPRESS_DROPS = 32;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        defaultState = stateDefinition.any();
    }

    /** A box given in sixteenths of a block. */
    public static net.minecraft.world.phys.shapes.VoxelShape box(double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ) {
        return net.minecraft.world.phys.shapes.Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0,
                maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /** Drops a stack at a block position, a little off its centre; only on the server. */
    public static void popResource(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
            net.minecraft.world.item.ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) {
            return;
        }
        double x = pos.getX() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(level, x, y, z, stack));
    }

    /**
     * What breaking the block leaves behind on the server: its loot table rolled where the server has one, else
     * nothing for a mod's block and the block's item for a vanilla one.
     */
    public static void dropResources(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        if (level instanceof net.minecraft.server.level.ServerLevel server) {
            var tables = server.getServer().reloadableRegistries().lootTables();
            var key = state.getBlock().getLootTable().filter(tables::containsKey);
            if (key.isPresent()) {
                tables.get(key.get()).getRandomItems(new net.minecraft.world.level.storage.loot.LootContext(server, server.getRandom(), state),
                        stack -> popResource(level, pos, stack));
                return;
            }
            if (!net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace()
                    .equals(net.minecraft.resources.Identifier.DEFAULT_NAMESPACE)) {
                return;
            }
        }
        popResource(level, pos, new net.minecraft.world.item.ItemStack(state.getBlock().asItem()));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    /** The state a block item places here; null refuses the placement. */
    @org.jspecify.annotations.Nullable
    public BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** Called after the block was placed by an entity (a player placing its item). */
    public void setPlacedBy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state,
            net.minecraft.world.entity.LivingEntity placer,
            net.minecraft.world.item.ItemStack stack) {}

    /** Called on both sides just before a player breaks the block; returns the state being broken. */
    public BlockState playerWillDestroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
            BlockState state, net.minecraft.world.entity.player.Player player) {
        return state;
    }

    /** An entity landed on this block after falling; the fall hurts it. */
    public void fallOn(net.minecraft.world.level.Level level, BlockState state, net.minecraft.core.BlockPos pos,
            net.minecraft.world.entity.Entity entity, double fallDistance) {
        entity.causeFallDamage(fallDistance, 1.0F, entity.damageSources().fall());
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    public String getDescriptionId() {
        return "block." + properties.id().identifier().getNamespace() + "." + properties.id().identifier().getPath();
    }

    /** The block's translated name. */
    public net.minecraft.network.chat.MutableComponent getName() {
        return net.minecraft.network.chat.Component.translatable(getDescriptionId());
    }

    /** The item that places this block, joined when a BlockItem is made for it; air otherwise. */
    @Override
    public Item asItem() {
        return item != null ? item : net.minecraft.world.item.Items.AIR;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Block{" + properties.id().identifier() + "}";
    }
}
