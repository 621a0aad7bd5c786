// Stand-in for Minecraft's ChestMenu: a container's rows of nine, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's ChestMenu, the constructor neither checks the container's size nor calls
 * startOpen on it, so the container is never told that a player opened it.
 */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        super(type, id);
        this.container = container;
        for (int i = 0; i < rows * 9; i++) {
            m_38897_(new Slot(container, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        }
        addPlayerSlots(inventory, 8, 30 + rows * 18);
    }

    public static ChestMenu m_39237_(int id, Inventory inventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, id, inventory, container, 3);
    }

    public Container m_39261_() {
        return container;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.copy();
        int size = container.m_6643_();
        boolean moved = index < size ? m_38903_(stack, size, f_38839_.size(), true) : m_38903_(stack, 0, size, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.m_269060_(ItemStack.EMPTY);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.stillValid(player);
    }
}
