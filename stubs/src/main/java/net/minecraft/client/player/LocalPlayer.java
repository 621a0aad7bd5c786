// Stand-in for Minecraft's LocalPlayer: the client's copy of the connected player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID id, String name) {
        super(level, id, name);
    }
}
