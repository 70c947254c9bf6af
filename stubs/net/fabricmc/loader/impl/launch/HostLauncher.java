// Stand-in for Fabric Loader's launcher: loads the mod named by fabric.mod.json, starts an integrated server with one
// overworld and one operator player, and runs typed commands as that player, printing what the player is told.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

public final class HostLauncher {
    /** The ground's top layer; the player stands on it. */
    public static final int GROUND_Y = 63;
    private static final int GROUND_RADIUS = 16;
    private static boolean modLoaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = new ServerLevel(server);
    public final ServerPlayer player;
    public final ServerGamePacketListenerImpl connection;
    private int chatRead;
    private int overlayRead;

    /** Loads the mod, then starts a server on solid ground in the chosen biome, and lets one operator join. */
    public HostLauncher(long seed, String biome) {
        loadMod();
        overworld.setSeed(seed);
        server.setOverworld(overworld);
        overworld.setBiome(server.registryAccess().lookupOrThrow(Registries.BIOME)
                .getOrThrow(ResourceKey.create(Registries.BIOME, Identifier.parse(biome))));
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-GROUND_RADIUS, GROUND_Y - 1, -GROUND_RADIUS),
                new BlockPos(GROUND_RADIUS, GROUND_Y, GROUND_RADIUS))) {
            overworld.setBlock(pos, (pos.getY() == GROUND_Y ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState(), 3);
        }
        player = new ServerPlayer(server, overworld);
        player.setPermissionLevel(4);
        player.setPos(0.5, GROUND_Y + 1, 0.5);
        connection = server.getPlayerList().placeNewPlayer(player);
        Minecraft.getInstance().joinWorld(
                new ClientPacketListener(payload -> ServerPlayNetworking.receive(player, payload)), overworld, player);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        }
    }

    /** Runs the mod's main, then client entrypoints, once per process. */
    public static synchronized void loadMod() {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        Bootstrap.bootStrap();
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    /** New instances of the classes every fabric.mod.json on the class path names for this entrypoint. */
    public static List<Object> entrypoints(String name) {
        return entrypoints(name, new ArrayList<>());
    }

    /** As above; the id of each instance's mod goes into modIds. */
    public static List<Object> entrypoints(String name, List<String> modIds) {
        List<Object> instances = new ArrayList<>();
        try {
            for (URL url : Collections.list(HostLauncher.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(name)) {
                    continue;
                }
                for (JsonElement entry : entrypoints.getAsJsonArray(name)) {
                    String type = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    instances.add(Class.forName(type).getConstructor().newInstance());
                    modIds.add(mod.get("id").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the " + name + " entrypoint", e);
        }
        return instances;
    }

    /** Runs a command typed by the player (without the slash); its result. */
    public int command(String line) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    /** Game ticks pass on the server, and the client ticks with it. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }

    /** The player uses the item in the main hand on the block at pos, clicking its face. */
    public InteractionResult useOn(BlockPos pos, Direction face) {
        return player.gameMode.useItemOn(overworld, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** The player uses the item in the main hand in the air. */
    public InteractionResult use() {
        return player.gameMode.useItem(overworld, InteractionHand.MAIN_HAND);
    }

    /** The player breaks the block at pos. */
    public boolean breakBlock(BlockPos pos) {
        return player.gameMode.destroyBlock(pos);
    }

    /** The messages the player received since the last call, as text: chat lines, then action-bar lines. */
    public List<String> newMessages() {
        List<String> lines = new ArrayList<>();
        List<Component> chat = player.messages();
        List<Component> overlay = player.overlayMessages();
        chat.subList(chatRead, chat.size()).forEach(message -> lines.add(message.getString()));
        overlay.subList(overlayRead, overlay.size()).forEach(message -> lines.add("[action bar] " + message.getString()));
        chatRead = chat.size();
        overlayRead = overlay.size();
        return lines;
    }

    /**
     * Options: --seed N, --biome id. Each line on standard input runs as a command of the player. Or only:
     * --datagen folder (data generation into it), --features biome (the placed features the biome generates).
     */
    public static void main(String[] args) throws IOException {
        long seed = 0;
        String biome = "minecraft:plains";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                case "--biome" -> biome = args[i + 1];
                case "--datagen" -> {
                    loadMod();
                    List<String> modIds = new ArrayList<>();
                    List<Object> generators = entrypoints("fabric-datagen", modIds);
                    for (int g = 0; g < generators.size(); g++) {
                        DataGeneratorEntrypoint entrypoint = (DataGeneratorEntrypoint) generators.get(g);
                        FabricDataGenerator generator = new FabricDataGenerator(modIds.get(g), Path.of(args[i + 1]));
                        entrypoint.buildRegistry(generator.registryBuilder());
                        entrypoint.onInitializeDataGenerator(generator);
                        generator.run(CachedOutput.NO_CACHE);
                    }
                    return;
                }
                case "--features" -> {
                    loadMod();
                    Biome chosen = new MinecraftServer().registryAccess().lookupOrThrow(Registries.BIOME)
                            .getOrThrow(ResourceKey.create(Registries.BIOME, Identifier.parse(args[i + 1]))).value();
                    chosen.features.values().forEach(step -> step.forEach(feature -> System.out.println(feature.identifier())));
                    return;
                }
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        HostLauncher host = new HostLauncher(seed, biome);
        host.newMessages().forEach(System.out::println);
        System.out.println("Joined as an operator at " + host.player.blockPosition() + "; type commands without the slash.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            host.command(line.startsWith("/") ? line.substring(1) : line);
            host.newMessages().forEach(System.out::println);
        }
    }
}
