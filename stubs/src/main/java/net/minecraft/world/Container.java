// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /**
     * In Minecraft each container must implement removeItem itself. This stub gives every
     * container this shared default.
     */
    default ItemStack removeItem(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) {
            m_6836_(slot, ItemStack.EMPTY);
        }
        setChanged();
        return taken;
    }

    default int getMaxStackSize() {
        return 64;
    }

    default void setChanged() {
    }

    default boolean stillValid(Player player) {
        return true;
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }
}
