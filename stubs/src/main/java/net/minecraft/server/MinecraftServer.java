// Stand-in for Minecraft's dedicated server: one level, the player list and a task queue run on tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Level overworld = new Level(false);
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public Level overworld() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One tick: the tasks queued before it, then every player. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        for (ServerPlayer player : playerList.m_11314_()) {
            player.tick();
        }
    }

    public void stop() {
        for (ServerPlayer player : playerList.m_11314_()) {
            playerList.remove(player);
        }
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
