// Stand-in for Minecraft's Mob: a living entity driven by its goals and navigation, with a home and persistence.
package net.minecraft.world.entity;

import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final PathNavigation navigation;
    private BlockPos homePosition = BlockPos.ZERO;
    private int homeRadius = -1;
    private boolean persistenceRequired;

    protected Mob(Level level) {
        super(level);
        navigation = new PathNavigation(this);
        if (level != null && !level.isClientSide()) {
            registerGoals();
        }
    }

    /** Adds the mob's goals; runs once, from the constructor, on the server. */
    protected void registerGoals() {}

    public GoalSelector getGoalSelector() {
        return goalSelector;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /** One tick of the mob's own doings: on the server its goals run and its navigation walks. */
    public void aiStep() {
        if (!level().isClientSide()) {
            goalSelector.tick();
            navigation.tick();
        }
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /** Restricts the mob to within radius blocks of the position. */
    public void setHomeTo(BlockPos pos, int radius) {
        homePosition = pos;
        homeRadius = radius;
    }

    public boolean hasHome() {
        return homeRadius != -1;
    }

    public BlockPos getHomePosition() {
        return homePosition;
    }

    public int getHomeRadius() {
        return homeRadius;
    }

    public void clearHome() {
        homeRadius = -1;
    }

    /** Keeps the mob from despawning. */
    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    /** Whether a lead holds the mob; the stand-in has no leads. */
    public boolean isLeashed() {
        return false;
    }

    /**
     * Rolls a gift loot table (what a chicken lays, for one), handing each stack to the drop;
     * whether anything came of it.
     */
    public boolean dropFromGiftLootTable(ServerLevel level, ResourceKey<LootTable> key,
            BiConsumer<ServerLevel, ItemStack> drop) {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        var items = table.getRandomItems(new LootContext(level, getRandom(), null));
        for (ItemStack stack : items) {
            drop.accept(level, stack);
        }
        return !items.isEmpty();
    }
}
