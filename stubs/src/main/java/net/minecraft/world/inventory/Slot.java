// Stand-in for Minecraft's Slot: one container slot placed in a menu; caps at the container's 64 unless a subclass says otherwise.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks Minecraft's onTake, safeInsert, tryRemove and isActive hooks, so nothing runs on taking or
 * inserting beyond the container calls.
 */
public class Slot {
    public final Container f_40218_;
    private final int slot;
    public int f_40219_;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().isEmpty();
    }

    public void set(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_269060_(ItemStack stack) {
        set(stack);
    }

    public void m_6654_() {
        f_40218_.setChanged();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_6641_() {
        return f_40218_.getMaxStackSize();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) {
        return f_40218_.removeItem(slot, amount);
    }

    public int m_150661_() {
        return slot;
    }

    /** Forge: the slot's index in its container. */
    public int getSlotIndex() {
        return slot;
    }
}
