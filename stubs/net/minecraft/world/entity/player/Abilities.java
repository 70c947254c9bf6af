// Stand-in for Minecraft's Abilities: a player's game-mode abilities (creative building, flight, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative: blocks and items are not used up. */
    public boolean instabuild;
    public boolean invulnerable;
    public boolean mayfly;
    public boolean flying;
    public boolean mayBuild = true;
}
