// Stand-in for ratlib's OpenFromSlot: a right-click on a slot whose stack a registered predicate accepts goes to its handler.
package com.ralranix.ratlib.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class OpenFromSlot {
    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    private OpenFromSlot() {
    }

    public static void register(BiPredicate<ItemStack, AbstractContainerMenu> accepts, Handler handler) {
        ENTRIES.add(new Entry(accepts, handler));
    }

    /** True when a handler took the click. */
    public static boolean handle(ServerPlayer player, AbstractContainerMenu menu, Slot slot) {
        for (Entry entry : ENTRIES) {
            if (entry.accepts().test(slot.m_7993_(), menu) && entry.handler().open(player, menu, slot)) {
                return true;
            }
        }
        return false;
    }

    @FunctionalInterface
    public interface Handler {
        boolean open(ServerPlayer player, AbstractContainerMenu menu, Slot slot);
    }

    private record Entry(BiPredicate<ItemStack, AbstractContainerMenu> accepts, Handler handler) {
    }
}
