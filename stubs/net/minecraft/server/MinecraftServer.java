// Stand-in for Minecraft's MinecraftServer: the integrated server holding the overworld and its players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.clock.ServerClockManager;

public class MinecraftServer {
    private final List<ServerPlayer> players = new ArrayList<>();
    private ServerLevel overworld;
    private final Map<String, String> dataErrors = new TreeMap<>();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(this::registryAccess, dataErrors);
    private final PlayerList playerList = new PlayerList(this, players);
    private final ServerClockManager clockManager = new ServerClockManager();
    private RegistryAccess registryAccess;
    private Commands commands;

    public ServerLevel overworld() {
        return overworld;
    }

    public void setOverworld(ServerLevel overworld) {
        this.overworld = overworld;
    }

    /** The loot tables (and other reloadable data) the server has loaded. */
    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * The data-driven registries, loaded from the data files on the classpath when first asked
     * for; the tag files of those and of the built-in block and item registries are read then too.
     */
    public synchronized RegistryAccess registryAccess() {
        if (registryAccess == null) {
            ClassLoader loader = MinecraftServer.class.getClassLoader();
            registryAccess = RegistryDataLoader.load(loader, dataErrors);
            List<Registry<?>> tagged = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
            registryAccess.registries().forEach(tagged::add);
            TagLoader.load(loader, tagged, dataErrors);
            BiomeModifications.apply(registryAccess.lookupOrThrow(Registries.BIOME));
        }
        return registryAccess;
    }

    /** What failed while loading data files (entries left out), by registry and id. */
    public Map<String, String> dataErrors() {
        return dataErrors;
    }

    /** One game tick: the overworld clock moves on, the overworld ticks, then each player (effects run down). */
    public void tick() {
        clockManager.tick(registryAccess().getOrThrow(net.minecraft.world.clock.WorldClocks.OVERWORLD));
        overworld.tick();
        List.copyOf(players).forEach(ServerPlayer::tick);
    }

    public ServerClockManager clockManager() {
        return clockManager;
    }

    /** The command tree, built (firing CommandRegistrationCallback) when first asked for. */
    public synchronized Commands getCommands() {
        if (commands == null) {
            commands = new Commands(Commands.CommandSelection.INTEGRATED, CommandBuildContext.simple(registryAccess()));
        }
        return commands;
    }
}
