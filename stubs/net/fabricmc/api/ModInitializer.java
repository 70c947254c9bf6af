// Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint, run once at load.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
