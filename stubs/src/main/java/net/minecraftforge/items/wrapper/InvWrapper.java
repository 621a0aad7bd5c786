// Stand-in for Forge's InvWrapper: a Container seen as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container container;

    public InvWrapper(Container container) {
        this.container = container;
    }

    @Override
    public int getSlots() {
        return container.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return container.m_8020_(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        container.m_6836_(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = container.m_8020_(slot);
        if (stack.isEmpty() || !container.canPlaceItem(slot, stack)
                || !existing.isEmpty() && !ItemStack.isSameItemSameTags(existing, stack)) {
            return stack;
        }
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount();
        int moved = Math.max(0, Math.min(room, stack.getCount()));
        // Forge's wrapper marks the container changed after an insert or extract; this stub never
        // does.
        if (moved > 0 && !simulate) {
            container.m_6836_(slot, stack.copyWithCount(existing.getCount() + moved));
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = container.m_8020_(slot);
        if (amount <= 0 || existing.isEmpty()) {
            return ItemStack.EMPTY;
        }
        return simulate ? existing.copyWithCount(Math.min(amount, existing.getCount())) : container.removeItem(slot, amount);
    }

    @Override
    public int getSlotLimit(int slot) {
        return container.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return container.canPlaceItem(slot, stack);
    }
}
