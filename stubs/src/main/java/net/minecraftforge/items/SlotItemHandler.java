// Stand-in for Forge's SlotItemHandler: a menu slot over an item handler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final SimpleContainer EMPTY = new SimpleContainer(0);
    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.itemHandler = itemHandler;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.isEmpty() && itemHandler.isItemValid(getSlotIndex(), stack);
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(getSlotIndex());
    }

    @Override
    public void set(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(getSlotIndex(), stack);
        m_6654_();
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(getSlotIndex());
    }

    /**
     * Just the smaller of slot limit and max stack size; Forge's simulates inserting a full stack
     * into the emptied slot, so handler rules count.
     */
    @Override
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.getMaxStackSize());
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(getSlotIndex(), 1, true).isEmpty();
    }

    @Override
    public ItemStack remove(int amount) {
        return itemHandler.extractItem(getSlotIndex(), amount, false);
    }
}
