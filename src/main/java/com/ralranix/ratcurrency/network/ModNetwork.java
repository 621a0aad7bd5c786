/*
 * Opens one server-to-client channel for ConfigSyncPacket and sends config snapshots through it,
 * either to one player or to every player. register must run before either send method, because
 * channel stays null until then.
 */
package com.ralranix.ratcurrency.network;

import com.ralranix.ratlib.network.NetworkChannel;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class ModNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Set only by register; both send methods use it without a null check.
     */
    private static NetworkChannel channel;

    private ModNetwork() {
    }

    public static void register() {
        channel = new NetworkChannel("ratcurrency", PROTOCOL);
        channel.register(
                ConfigSyncPacket.class,
                NetworkDirection.PLAY_TO_CLIENT,
                ConfigSyncPacket::encode,
                ConfigSyncPacket::decode,
                ConfigSyncPacket::handle);
    }

    /** Pushes the current config to one player. */
    public static void sendConfig(ServerPlayer player) {
        channel.sendTo(player, ConfigSyncPacket.fromConfig());
    }

    /** Re-syncs every connected player. */
    public static void sendConfigToAll() {
        // With no running server there are no players to reach, so the call does nothing.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // Run on the server's main thread, since the player list is server state.
        server.execute(() -> {
            // Built once inside the task, so every player gets the same snapshot, taken when the
            // task runs.
            ConfigSyncPacket packet = ConfigSyncPacket.fromConfig();
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                channel.sendTo(player, packet);
            }
        });
    }
}
