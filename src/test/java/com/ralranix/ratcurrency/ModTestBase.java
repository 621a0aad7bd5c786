package com.ralranix.ratcurrency;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;

/**
 * Loads the mod once per JVM through the stand-in host, as the game does, and runs one dedicated server. Each test's
 * players log out afterwards and config changes are put back.
 */
public abstract class ModTestBase {
    protected static final MinecraftServer SERVER;

    static {
        try {
            ModLoader.load(Files.createTempDirectory("ratcurrency-test"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SERVER = new MinecraftServer();
    }

    private final List<Runnable> restore = new ArrayList<>();

    /** Logs a player in (the first one of a test is the client's player) and lets the server tick once. */
    protected static ServerPlayer login(String name) {
        ServerPlayer player = SERVER.m_6846_().login(name);
        SERVER.tick();
        return player;
    }

    /** Changes a config value as a server owner would: set, save, and let the server resync its players. */
    protected <T> void config(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        T old = value.get();
        restore.add(0, () -> value.set(old));
        value.set(newValue);
        value.save();
        SERVER.tick();
    }

    @AfterEach
    void logOutAndRestore() {
        restore.forEach(Runnable::run);
        if (!restore.isEmpty()) {
            com.ralranix.ratcurrency.config.RatCurrencyConfig.SPEC.save();
            SERVER.tick();
        }
        restore.clear();
        SERVER.m_6846_().m_11314_().forEach(SERVER.m_6846_()::remove);
        SERVER.tick();
        Minecraft.m_91087_().disconnect();
    }
}
