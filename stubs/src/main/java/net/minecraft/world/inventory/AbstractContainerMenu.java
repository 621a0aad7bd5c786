// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks, shift-click moves and closing.
package net.minecraft.world.inventory;

import com.ralranix.ratlib.inventory.OpenFromSlot;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** The 27 main slots from (x, y), then the hotbar 58 pixels lower. */
    protected void addPlayerSlots(Inventory inventory, int x, int y) {
        for (int i = 0; i < 36; i++) {
            int index = (i + 9) % 36;
            m_38897_(new Slot(inventory, index, x + (index % 9) * 18, index < 9 ? y + 58 : y + (index / 9 - 1) * 18));
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6877_(Player player) {
        player.m_150109_().m_36054_(carried);
        if (!carried.isEmpty()) {
            player.m_36176_(carried, false);
        }
        carried = ItemStack.EMPTY;
    }

    /** Moves a stack into the slots start..end-1: first onto matching stacks, then into the first empty slot. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.m_7993_();
                // A slot that refuses the stack is skipped in the merge pass too, while
                // Minecraft's merge pass merges onto any matching stack without asking the slot.
                if (!slot.m_5857_(stack)) {
                    continue;
                }
                int max = slot.m_5866_(stack);
                if (pass == 0 && stack.isStackable() && !current.isEmpty() && ItemStack.isSameItemSameTags(stack, current)
                        && current.getCount() < max) {
                    int add = Math.min(max - current.getCount(), stack.getCount());
                    stack.shrink(add);
                    current.grow(add);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && current.isEmpty()) {
                    slot.m_269060_(stack.split(Math.min(max, stack.getCount())));
                    slot.m_6654_();
                    return true;
                }
            }
        }
        return moved;
    }

    /** A player's click: button 0 left, 1 right; shift-click is QUICK_MOVE. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Slot slot = f_38839_.get(slotId);
        // Every click type other than QUICK_MOVE is handled as a plain pick-up click, while
        // Minecraft gives swap, throw, clone, drag and collect-all their own handling.
        if (type == ClickType.QUICK_MOVE) {
            if (slot.m_8010_(player)) {
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.isEmpty() && moved.getItem() == slot.m_7993_().getItem()) {
                    moved = m_7648_(player, slotId);
                }
            }
            return;
        }
        ItemStack current = slot.m_7993_();
        // A right-click on a filled slot with nothing carried, by a server player, is first
        // offered to OpenFromSlot.handle, and when that returns true the click ends there;
        // Minecraft's menu has no such step.
        if (button == 1 && carried.isEmpty() && !current.isEmpty() && player instanceof ServerPlayer serverPlayer
                && OpenFromSlot.handle(serverPlayer, this, slot)) {
            return;
        }
        int amount = button == 0 ? carried.getCount() : 1;
        if (current.isEmpty()) {
            if (!carried.isEmpty() && slot.m_5857_(carried)) {
                slot.m_269060_(carried.split(Math.min(amount, slot.m_5866_(carried))));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? current.getCount() : (current.getCount() + 1) / 2);
            } else if (ItemStack.isSameItemSameTags(current, carried)) {
                int add = Math.min(amount, slot.m_5866_(carried) - current.getCount());
                if (add > 0 && slot.m_5857_(carried)) {
                    ItemStack grown = current.copyWithCount(current.getCount() + add);
                    carried.shrink(add);
                    slot.m_269060_(grown);
                }
            } else if (slot.m_5857_(carried) && carried.getCount() <= slot.m_5866_(carried)) {
                ItemStack taken = slot.remove(current.getCount());
                slot.m_269060_(carried);
                carried = taken;
            }
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
        slot.m_6654_();
    }
}
