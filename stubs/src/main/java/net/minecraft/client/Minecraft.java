// Stand-in for Minecraft's client: its player and screen when connected to a remote (dedicated) server.
package net.minecraft.client;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    @Nullable
    private MinecraftServer singleplayerServer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** The integrated server; null while connected to a dedicated server. */
    @Nullable
    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(@Nullable MinecraftServer server) {
        this.singleplayerServer = server;
    }

    public void connect(UUID id, String name) {
        player = new LocalPlayer(new Level(true), id, name);
    }

    /** The client logs out of the server. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
        screen = null;
    }
}
