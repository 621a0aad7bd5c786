package com.ralranix.ratcurrency.inventory;

import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Item handler backed by the {@code Items} NBT list of a coin container item
 * stack. Slot changes compress the contents (if enabled), write them back to
 * the stack and then run {@link #afterSave}.
 */
public class CoinItemHandler extends ItemStackHandler {
    private final ItemStack containerStack;
    @Nullable
    private final Runnable afterSave;
    private final int slotLimit;
    private final boolean compress;
    private boolean silent;
    private boolean compressing;
    private int ancestors;

    /**
     * With no backing stack, saves write nothing.
     */
    public CoinItemHandler(int slots) {
        // client-side handler for menu layout only
        this(slots, 100, true);
    }

    /** Standalone in-memory handler not backed by an item stack. */
    public CoinItemHandler(int slots, int slotLimit, boolean compress) {
        super(slots);
        // An empty container stack makes save() a no-op and makes compressAndSave skip
        // compression.
        this.containerStack = ItemStack.f_41583_;
        this.afterSave = null;
        this.slotLimit = slotLimit;
        this.compress = compress;
    }

    public CoinItemHandler(ItemStack containerStack, int slots) {
        this(containerStack, slots, null);
    }

    public CoinItemHandler(ItemStack containerStack, int slots, @Nullable Runnable afterSave) {
        super(slots);
        this.containerStack = containerStack;
        this.afterSave = afterSave;
        if (containerStack.m_41720_() instanceof CoinContainerItem item) {
            this.slotLimit = item.getSlotLimit();
            this.compress = item.shouldCompress();
        } else {
            // Not a coin container item: default limit with compression.
            this.slotLimit = 100;
            this.compress = true;
        }
        CompoundTag tag = containerStack.m_41783_();
        if (tag != null && tag.m_128441_(CoinContainerItem.TAG_ITEMS)) {
            this.deserializeNBT(tag.m_128469_(CoinContainerItem.TAG_ITEMS));
            // A stored list of another size is truncated or padded with empty stacks. For example,
            // 9 saved stacks in a 6-slot handler keep slots 0 to 5 and drop 6 to 8.
            if (this.stacks.size() != slots) {
                NonNullList<ItemStack> resized = NonNullList.m_122780_(slots, ItemStack.f_41583_);
                for (int i = 0; i < Math.min(slots, this.stacks.size()); ++i) {
                    resized.set(i, this.stacks.get(i));
                }
                this.stacks = resized;
            }
        }
        // Every stack-backed handler guarantees its stack carries an id from construction on.
        CoinContainerItem.getOrCreateId(containerStack);
    }

    public ItemStack getContainerStack() {
        return this.containerStack;
    }

    /**
     * Run a batch of slot mutations without compressing/saving per change, then
     * save once.
     */
    public void runSilent(Runnable runnable) {
        // The prior flag is restored so that nested calls stay silent until the outermost one
        // finishes. If the runnable throws, no save happens. This save does not compress.
        boolean prior = this.silent;
        this.silent = true;
        try {
            runnable.run();
        } finally {
            this.silent = prior;
        }
        this.save();
    }

    /** Number of containers this one is nested in; used to limit nesting depth. */
    public void setAncestors(int ancestors) {
        this.ancestors = ancestors;
    }

    public int getAncestors() {
        return this.ancestors;
    }

    /** Insert then compress/save once (unlike {@code insertItem}, which compresses per slot). */
    public ItemStack insertItemStacked(ItemStack stack) {
        // Empty or disallowed stacks come back unchanged. One check with slot 0 covers all slots
        // because validity ignores the slot.
        if (stack.m_41619_() || !this.isItemValid(0, stack)) {
            return stack;
        }

        boolean prior = this.silent;
        this.silent = true;
        ItemStack remaining;
        try {
            remaining = ItemHandlerHelper.insertItemStacked(this, stack, false);
        } finally {
            this.silent = prior;
        }
        // Saves only if at least one item went in, judged by comparing counts.
        if (remaining.m_41613_() != stack.m_41613_()) {
            this.compressAndSave();
        }
        return remaining;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (this.containerStack.m_41720_() instanceof CoinContainerItem item) {
            if (!item.isItemAllowed(stack)) {
                return false;
            }
        } else if (!CoinHelper.isAllowedInContainer(stack)) {
            // Without a container item, fall back to the general allow-list.
            return false;
        }
        if (CoinHelper.isCoinContainer(stack)) {
            // Reject if the resulting nesting depth would exceed MAX_NESTING.
            if (this.ancestors + 1 + CoinHelper.containerDepth(stack) > CoinHelper.MAX_NESTING) {
                return false;
            }
            // Reject a container that already holds this one.
            UUID destId = this.containerStack.m_41619_() ? null : CoinContainerItem.getId(this.containerStack);
            if (destId != null && CoinHelper.containsId(stack, destId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getSlotLimit(int slot) {
        // per-slot ceiling
        return this.slotLimit;
    }

    @Override
    protected void onContentsChanged(int slot) {
        if (this.silent) {
            return;
        }
        this.compressAndSave();
    }

    /** Compress (optionally) and persist the contents to the open container item. */
    public void compressAndSave() {
        // A re-entrant call, a standalone handler, or a container with compression disabled saves
        // without compressing.
        if (this.compressing || this.containerStack.m_41619_() || !this.compress) {
            this.save();
            return;
        }
        // Compression mutates slots, which re-enters onContentsChanged; the flags
        // prevent recursion while still saving the settled result.
        boolean prior = this.silent;
        this.compressing = true;
        this.silent = true;
        try {
            CoinHelper.compress(this);
        } finally {
            this.silent = prior;
            this.compressing = false;
        }
        this.save();
    }

    /** Persist the contents without compressing. */
    public void forceSave() {
        this.save();
    }

    private void save() {
        // Nothing to write to without a container stack.
        if (this.containerStack.m_41619_()) {
            return;
        }
        // afterSave runs after every write that reaches the stack.
        this.containerStack.m_41784_().m_128365_(CoinContainerItem.TAG_ITEMS, this.serializeNBT());
        if (this.afterSave != null) {
            this.afterSave.run();
        }
    }
}
