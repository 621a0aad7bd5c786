// Stand-in for Minecraft's Inventory: main 0-35 (hotbar 0-8), armour 36-39, offhand 40; add fills matching stacks first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        super(41);
        this.f_35978_ = player;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == f_35978_;
    }

    /** Adds as much of the stack as fits (the selected slot, the offhand, then the main slots); true when any of it went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        int limit = Math.min(stack.getMaxStackSize(), getMaxStackSize());
        int[] order = new int[38];
        order[0] = f_35977_;
        order[1] = 40;
        for (int i = 0; i < 36; i++) {
            order[i + 2] = i;
        }
        for (int slot : order) {
            ItemStack current = m_8020_(slot);
            if (!stack.isEmpty() && stack.isStackable() && ItemStack.isSameItemSameTags(current, stack) && current.getCount() < limit) {
                int add = Math.min(limit - current.getCount(), stack.getCount());
                current.grow(add);
                stack.shrink(add);
            }
        }
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            if (m_8020_(slot).isEmpty()) {
                m_6836_(slot, stack.split(Math.min(limit, stack.getCount())));
            }
        }
        return stack.getCount() < before;
    }
}
