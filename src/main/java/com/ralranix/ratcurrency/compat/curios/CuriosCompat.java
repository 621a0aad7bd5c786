/*
 * Applies coin operations to Curios slots, mostly by delegating to the ratlib CuriosCompat class.
 * Insertion tries the currency, belt and hands slot types in that order, each receiving only what
 * the previous one left. Counting and taking walk every curio slot the player has, using
 * CoinHelper for the per-stack work. fromSlot maps a menu slot to an OpenContext naming the curio
 * slot type.
 */
package com.ralranix.ratcurrency.compat.curios;

import com.ralranix.ratcurrency.inventory.OpenContext;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosCompat {
    public static final String MOD_ID = "curios";
    public static final String CURRENCY = "currency";
    public static final String BELT = "belt";
    public static final String HANDS = "hands";

    private CuriosCompat() {
    }

    public static boolean isLoaded() {
        return com.ralranix.ratlib.compat.curios.CuriosCompat.isLoaded();
    }

    public static ItemStack insertIntoBelt(Player player, ItemStack coins) {
        // The input comes back unchanged when Curios is absent or the m_41619_ check passes on it.
        if (!isLoaded() || coins.m_41619_()) {
            return coins;
        }

        // Each later slot type receives only the remainder the earlier one returned; the final
        // result is whatever none of the three could hold.
        ItemStack remaining = insertIntoSlot(player, CURRENCY, coins);
        if (remaining.m_41619_()) {
            return remaining;
        }

        remaining = insertIntoSlot(player, BELT, remaining);
        if (remaining.m_41619_()) {
            return remaining;
        }

        return insertIntoSlot(player, HANDS, remaining);
    }

    private static ItemStack insertIntoSlot(Player player, String slotId, ItemStack coins) {
        // Merging into each stored stack is left to CoinHelper.insertInto; the handler and slot
        // arguments go unused.
        return com.ralranix.ratlib.compat.curios.CuriosCompat.insertIntoSlot(player, slotId, coins, (handler, slot, stored, remaining) -> {
            return CoinHelper.insertInto(stored, remaining);
        });
    }

    public static ItemStack getStack(Player player, String identifier, int slot) {
        return com.ralranix.ratlib.compat.curios.CuriosCompat.getStack(player, identifier, slot);
    }

    @Nullable
    public static OpenContext fromSlot(Player player, Slot slot) {
        if (!isLoaded()) {
            return null;
        }
        // A null identifier means the library matched the slot to no curio slot type for this
        // player, so no context is built.
        String identifier = com.ralranix.ratlib.compat.curios.CuriosCompat.identifierMatching(player, slot);
        if (identifier == null) {
            return null;
        }
        return OpenContext.curios(identifier, slot.m_150661_());
    }

    public static int countCoins(Player player, CoinTier tier) {
        return com.ralranix.ratlib.compat.curios.CuriosCompat.countInAllSlots(player, stack -> CoinHelper.countInStack(stack, tier));
    }

    public static int takeCoins(Player player, CoinTier tier, int remaining) {
        // A remaining count of zero or less is returned as it stands, without touching the
        // inventory.
        if (!isLoaded() || remaining <= 0) {
            return remaining;
        }
        return takeCoinsLoaded(player, tier, remaining);
    }

    private static int takeCoinsLoaded(Player player, CoinTier tier, int remaining) {
        // If the player has no Curios inventory, the full remaining count is returned.
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElse(null);
        if (curios == null) {
            return remaining;
        }

        for (Map.Entry<String, ICurioStacksHandler> entry : curios.getCurios().entrySet()) {
            IDynamicStackHandler stacks = entry.getValue().getStacks();
            // The inner loop exits as soon as remaining reaches 0. For example, a need of 5 takes
            // 3 from one slot and the last 2 from the next, leaving any later slots untouched.
            for (int i = 0; i < stacks.getSlots() && remaining > 0; i++) {
                ItemStack stored = stacks.getStackInSlot(i);
                remaining = CoinHelper.takeFromStack(stored, tier, remaining);
                // After taking, setStackInSlot writes f_41583_ back when the m_41619_ check passes
                // on the stored stack, so the handler records the change through its own setter.
                if (stored.m_41619_()) {
                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                }
            }
        }
        return remaining;
    }
}
