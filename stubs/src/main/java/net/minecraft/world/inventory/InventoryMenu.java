// Stand-in for Minecraft's InventoryMenu: the player's own inventory screen (main, hotbar and offhand slots).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        addPlayerSlots(inventory, 8, 84);
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
