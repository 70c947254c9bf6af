// Stand-in for Fabric Loader's launch side: a java agent that boots the real Mixin with MixinExtras and applies every mod's mixin configs at class load.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Use with {@code -javaagent:<agent jar>}; the mod, its fabric.mod.json and Mixin must be on the class path. */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        // The host runs the client and its integrated server in one JVM, as a Fabric client does.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((AgentMixinService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();

        // Selecting the configs now (which takes them out of Mixins.getConfigs) names their targets before any loads.
        Set<Config> configs = new HashSet<>(Mixins.getConfigs());
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), MixinAgent.class.getName());
        Set<String> targets = new HashSet<>();
        for (Config config : configs) {
            targets.addAll(config.getConfig().getTargets());
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                String name = className == null ? null : className.replace('/', '.');
                if (redefined != null || !targets.contains(name)) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exceptions; a mixin that fails to apply stops the host, as in the game.
                    System.err.println("Mixin failed to apply to " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** The names in the "mixins" array of every fabric.mod.json on the class path. */
    private static Set<String> mixinConfigs() throws IOException {
        Set<String> configs = new HashSet<>();
        Enumeration<URL> mods = MixinAgent.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        configs.add(config.getAsString());
                    }
                }
            }
        }
        return configs;
    }
}
