// Stand-in for Forge's ItemHandlerHelper: stacked insertion, matching stacks before empty slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /**
     * A null handler throws here, where Forge's returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        ItemStack remaining = stack;
        for (int pass = 0; pass < 2 && !remaining.isEmpty(); pass++) {
            for (int i = 0; i < handler.getSlots() && !remaining.isEmpty(); i++) {
                ItemStack existing = handler.getStackInSlot(i);
                boolean matching = !existing.isEmpty() && ItemStack.isSameItemSameTags(existing, remaining);
                if (pass == 0 ? matching : existing.isEmpty()) {
                    remaining = handler.insertItem(i, remaining, simulate);
                }
            }
        }
        return remaining;
    }
}
