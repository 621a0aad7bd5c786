package com.ralranix.ratcurrency.inventory;

import com.ralranix.ratcurrency.item.CoinContainerItem;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Tracks which open server-side menu currently holds each container, by the
 * container's persistent id. Ids of open ancestor containers are held too.
 * Unlocking compares menus by identity, so a menu only releases the entries it
 * still holds.
 */
public final class ContainerLocks {
    /**
     * Each id maps to exactly one menu, and a later lock on the same id replaces the holder.
     */
    private static final Map<UUID, CoinContainerMenu> HOLDERS = new ConcurrentHashMap<>();

    private ContainerLocks() {
    }

    /** True if the stack is a coin container currently held by an open menu. */
    public static boolean isLocked(ItemStack stack) {
        // A null owner means any live holder counts, including one belonging to the asking player.
        return stack.m_41720_() instanceof CoinContainerItem
                && isLockedBy(CoinContainerItem.getId(stack), null);
    }

    /**
     * True if the id is held by a live open menu not owned by {@code ignoreOwner}.
     * Stale entries (menu no longer open on the server) are cleared.
     */
    static boolean isLockedBy(@Nullable UUID id, @Nullable Player ignoreOwner) {
        if (id == null) {
            return false;
        }
        CoinContainerMenu holder = HOLDERS.get(id);
        if (holder == null) {
            return false;
        }
        if (!holder.isOpenOnServer()) {
            // The two-argument remove deletes the entry only if it still maps to this holder, so a
            // lock put there in between survives.
            HOLDERS.remove(id, holder);
            return false;
        }
        // Players are compared by identity.
        return holder.owner() != ignoreOwner;
    }

    static void lock(CoinContainerMenu menu, Collection<UUID> ids) {
        for (UUID id : ids) {
            HOLDERS.put(id, menu);
        }
    }

    static void unlock(CoinContainerMenu menu) {
        // Releases the container id and all ancestor ids this menu holds in one pass.
        HOLDERS.values().removeIf(holder -> holder == menu);
    }
}
