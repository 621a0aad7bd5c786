// Stand-in for Forge's ForgeEventFactory: the pick-up notification.
package net.minecraftforge.event;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    public static void firePlayerItemPickupEvent(Player player, ItemEntity item, ItemStack clone) {
        // Ignores the item entity, which Forge's event also carries.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, clone));
    }
}
