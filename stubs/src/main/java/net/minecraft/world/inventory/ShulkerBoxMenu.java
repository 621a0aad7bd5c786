// Stand-in for Minecraft's ShulkerBoxMenu: 27 container slots, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    private final Container container;

    public ShulkerBoxMenu(int id, Inventory inventory, Container container) {
        super(null, id);
        this.container = container;
        for (int i = 0; i < 27; i++) {
            m_38897_(new Slot(container, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        }
        addPlayerSlots(inventory, 8, 84);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.stillValid(player);
    }
}
