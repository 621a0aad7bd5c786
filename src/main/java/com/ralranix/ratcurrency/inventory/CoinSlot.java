package com.ralranix.ratcurrency.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Item handler slot whose stack limit respects the item's own stack size, and which saves
 * CoinItemHandler storage on every change.
 */
public class CoinSlot extends SlotItemHandler {

    public CoinSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    @Override
    public int m_5866_(ItemStack stack) {
        // An empty stack has no stack size to cap against, so only m_6641_ applies.
        if (stack.m_41619_()) {
            return m_6641_();
        }
        // Capped by both the handler's slot limit and the item's own stack size
        return Math.min(getItemHandler().getSlotLimit(getSlotIndex()), stack.m_41741_());
    }

    @Override
    public void m_6654_() {
        super.m_6654_();
        // Persist coin storage immediately whenever the slot changes
        if (getItemHandler() instanceof CoinItemHandler handler) {
            handler.forceSave();
        }
    }
}
