// Stand-in for Minecraft's Chicken: a hen that runs her goals and lays an egg every five to ten minutes.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class Chicken extends Mob {
    /** Ticks until the next egg. */
    public int eggTime;

    public Chicken(Level level) {
        super(level);
        eggTime = random.nextInt(6000) + 6000;
    }

    /** The vanilla chicken's own goals (panicking, breeding, wandering) are not part of the stand-in. */
    @Override
    protected void registerGoals() {}

    @Override
    public void aiStep() {
        super.aiStep();
        // A grown hen lays when her timer runs out; the egg is dropped where she stands.
        if (level() instanceof ServerLevel serverLevel && !isBaby() && --eggTime <= 0) {
            if (dropFromGiftLootTable(serverLevel, BuiltInLootTables.CHICKEN_LAY, this::spawnAtLocation)) {
                serverLevel.playSound(null, blockPosition(), SoundEvents.CHICKEN_EGG, net.minecraft.sounds.SoundSource.NEUTRAL,
                        1.0F, (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
            }
            eggTime = random.nextInt(6000) + 6000;
        }
    }
}
