// Stand-in for Forge's ModLoadingContext: answers for the mod being constructed or receiving its events.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static ModContainer active;

    private ModLoadingContext() {
    }

    /**
     * Throws when no container is active, and the container is shared by all threads; Forge
     * returns a per-thread context without throwing.
     */
    public static ModLoadingContext get() {
        if (active == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return new ModLoadingContext();
    }

    static void setActive(ModContainer container) {
        active = container;
    }

    public ModContainer getActiveContainer() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        active.getConfigs().add(new ModConfig(type, spec, active.getModId(), fileName, active.getEventBus()));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        active.registerExtensionPoint(point, extension);
    }
}
