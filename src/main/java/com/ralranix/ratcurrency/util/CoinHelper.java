/*
 * Static coin utilities shared across the mod: type tests on stacks, recursion through nested coin
 * containers, exchange at 100 of one tier for one of the next, and counting and removal across a
 * player's inventory and Curios slots. Tier value depends on position: CoinTier declaration order
 * is the exchange ladder, so tier i is worth 100^i copper units. Queries read container contents
 * through CoinContainerItem.readContents, while edits go through a CoinItemHandler. Insertion,
 * counting and removal all skip locked containers. tryTake checks countCoins before removing
 * anything, so a short request fails before any stack changes.
 */
package com.ralranix.ratcurrency.util;

import com.ralranix.ratcurrency.compat.curios.CuriosCompat;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.inventory.CoinItemHandler;
import com.ralranix.ratcurrency.inventory.ContainerLocks;
import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.item.CoinItem;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.item.RatCoinItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public final class CoinHelper {

    /**
     * Exchange rate between adjacent tiers. It is also the largest stack that compress, denominate
     * and compressPlayerInventory ever build.
     */
    public static final int COINS_PER_TIER = 100;

    /** Maximum container nesting depth. */
    public static final int MAX_NESTING = 8;

    private CoinHelper() {
    }

    public static boolean isCoin(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof CoinItem;
    }

    public static boolean isRatCoin(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof RatCoinItem;
    }

    public static boolean isCoinContainer(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof CoinContainerItem;
    }

    public static boolean isAllowedInContainer(ItemStack stack) {
        return isCoin(stack) || isCoinContainer(stack);
    }

    /** True if {@code container} is, or transitively contains, the item with the given id. */
    public static boolean containsId(ItemStack container, UUID id) {
        // Anything that is not a container holds nothing, so the recursion ends here for coins and
        // other stacks.
        if (container.m_41619_() || !(container.m_41720_() instanceof CoinContainerItem)) {
            return false;
        }
        // The container's own id is checked before its contents, so a container counts as
        // containing itself.
        if (id.equals(CoinContainerItem.getId(container))) {
            return true;
        }
        // Searches depth-first and returns on the first match without reading the remaining
        // siblings.
        for (ItemStack stack : CoinContainerItem.readContents(container)) {
            if (containsId(stack, id)) {
                return true;
            }
        }
        return false;
    }

    /** Nesting depth of a stack: 0 for non-containers, 1 for a plain container, etc. */
    public static int containerDepth(ItemStack stack) {
        if (!(stack.m_41720_() instanceof CoinContainerItem)) {
            return 0;
        }
        // Example: a pouch holding a case that holds only coins. The case finds no inner container
        // and returns 0 + 1 = 1, so the pouch returns max(0, 1) + 1 = 2.
        int deepest = 0;
        for (ItemStack inner : CoinContainerItem.readContents(stack)) {
            if (inner.m_41720_() instanceof CoinContainerItem) {
                deepest = Math.max(deepest, containerDepth(inner));
            }
        }
        return deepest + 1;
    }

    // -- Compression --------------------------------------------------------------

    /** Merges all coins in the handler into the highest denominations, filling the first free slots. */
    public static void compress(IItemHandlerModifiable handler) {
        // Every tier starts at zero, so the later counts.get calls never unbox null.
        EnumMap<CoinTier, Integer> counts = new EnumMap<>(CoinTier.class);
        for (CoinTier tier : CoinTier.values()) {
            counts.put(tier, 0);
        }
        // The first pass pulls every coin out of the handler and totals it by tier, which frees
        // those slots. Stacks that CoinTier.of does not map, such as nested containers, stay where
        // they are.
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            CoinTier tier = CoinTier.of(stack.m_41720_());
            if (tier != null) {
                counts.merge(tier, stack.m_41613_(), Integer::sum);
                handler.setStackInSlot(i, ItemStack.f_41583_);
            }
        }

        CoinTier[] tiers = CoinTier.values();
        // Carries from the lowest tier up: each tier keeps count % 100 and passes count / 100 to
        // the next. Example: 250 copper and 98 silver give 50 copper and 100 silver, then silver
        // gives 0 silver and 1 gold. The top tier is never reduced, so its total can exceed 100.
        for (int i = 0; i < tiers.length - 1; i++) {
            CoinTier tier = tiers[i];
            int count = counts.get(tier);
            int upgraded = count / COINS_PER_TIER;
            counts.put(tier, count % COINS_PER_TIER);
            if (upgraded > 0) {
                counts.merge(tiers[i + 1], upgraded, Integer::sum);
            }
        }

        // Refills from the highest tier down, so the valuable coins take the lowest free slots.
        // Each tier's scan restarts at slot 0 and skips slots already filled by a higher tier.
        for (int t = tiers.length - 1; t >= 0; t--) {
            CoinTier tier = tiers[t];
            int remaining = counts.get(tier);
            int slot = 0;
            while (remaining > 0 && slot < handler.getSlots()) {
                while (slot < handler.getSlots() && !handler.getStackInSlot(slot).m_41619_()) {
                    slot++;
                }
                if (slot >= handler.getSlots()) {
                    break;
                }
                // Stacks are capped at COINS_PER_TIER, so a top-tier total of 250 fills three
                // slots with 100, 100 and 50.
                int put = Math.min(COINS_PER_TIER, remaining);
                handler.setStackInSlot(slot, new ItemStack(tier.getItem(), put));
                remaining -= put;
                slot++;
            }
        }
    }

    /**
     * Limits how many stacks denominate returns, so a very large amount cannot produce an
     * unbounded list.
     */
    private static final int MAX_DENOMINATED_STACKS = 64;

    /**
     * Splits copper units into stacks of the enabled tiers, highest tier first. The number
     * of stacks is capped, so any amount beyond the cap is dropped.
     */
    public static List<ItemStack> denominate(long copperUnits) {
        List<ItemStack> drops = new ArrayList<>();
        if (copperUnits <= 0) {
            return drops;
        }
        long remaining = copperUnits;
        CoinTier[] tiers = CoinTier.values();
        // values[i] is the copper worth of tier i: 1, 100, 10000 and so on, growing by a factor of
        // 100 per tier.
        long[] values = new long[tiers.length];
        values[0] = 1;
        for (int i = 1; i < tiers.length; i++) {
            values[i] = values[i - 1] * COINS_PER_TIER;
        }
        // Greedy from the top tier down. A disabled tier is skipped and its value falls through to
        // lower enabled tiers. Example: 12345 units gives 1 of tier 2, 23 of tier 1 and 45 of tier
        // 0. With tier 1 disabled it gives 1 of tier 2 and 2345 of tier 0 in 24 stacks. A
        // remainder smaller than every enabled tier's value produces no stack.
        for (int i = tiers.length - 1; i >= 0; i--) {
            if (values[i] <= remaining && RatCurrencyConfig.isCoinEnabled(tiers[i])) {
                long count = remaining / values[i];
                // remaining drops by the whole count before stacks are built, so stacks cut off by
                // the cap are not passed on to lower tiers.
                remaining -= count * values[i];
                while (count > 0 && drops.size() < MAX_DENOMINATED_STACKS) {
                    int stackSize = (int) Math.min(COINS_PER_TIER, count);
                    drops.add(new ItemStack(tiers[i].getItem(), stackSize));
                    count -= stackSize;
                }
            }
        }
        return drops;
    }

    // -- Insertion into containers ------------------------------------------------

    /** Inserts coins into the containers held in an inventory; returns the leftover stack. */
    public static ItemStack insertIntoContainers(IItemHandler inventory, ItemStack coins) {
        ItemStack remaining = coins.m_41777_();
        // Each slot is offered whatever the previous slot left over. insertInto hands
        // non-container slots back the same stack, and the loop stops once nothing is left.
        for (int i = 0; i < inventory.getSlots() && !remaining.m_41619_(); i++) {
            ItemStack stored = inventory.getStackInSlot(i);
            remaining = insertInto(stored, remaining);
        }
        return remaining;
    }

    /** Inserts coins directly into a single container stack; returns the leftover stack. */
    public static ItemStack insertInto(ItemStack container, ItemStack coins) {
        // The pattern binding supplies the container item for the checks below. Any other item
        // gets the coins back untouched.
        if (!(container.m_41720_() instanceof CoinContainerItem item)) {
            return coins;
        }
        // No coins, a stack that mightAccept rejects, or a locked container each return before a
        // handler is built, so the container's data is not touched.
        if (coins.m_41619_() || !item.mightAccept(container, coins) || ContainerLocks.isLocked(container)) {
            return coins;
        }
        CoinItemHandler handler = item.createHandler(container);
        // The result is whatever the handler's insertItemStacked reports as not inserted.
        return handler.insertItemStacked(coins);
    }

    // -- Compression and accounting over a whole player -----------------------------

    /** Compresses every coin stack in an inventory into denominations (main storage and offhand). */
    public static void compressPlayerInventory(Player player) {
        Inventory inv = player.m_150109_();
        List<Integer> coinSlots = new ArrayList<>();
        EnumMap<CoinTier, List<Integer>> tierSlots = new EnumMap<>(CoinTier.class);
        // counts is indexed by tier ordinal. tierSlots records which slots held each tier, so that
        // tier can be written back into its own slots.
        long[] counts = new long[CoinTier.values().length];

        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            // main storage + offhand only (never armor, never Curios stacks)
            if (slot >= 36 && slot != 40) {
                continue;
            }
            CoinTier tier = CoinTier.of(inv.m_8020_(slot).m_41720_());
            if (tier != null) {
                coinSlots.add(slot);
                tierSlots.computeIfAbsent(tier, t -> new ArrayList<>()).add(slot);
                counts[tier.ordinal()] += inv.m_8020_(slot).m_41613_();
            }
        }
        // Returns early when nothing can change: zero or one coin stack, with no carryable tier at
        // 100 or more, is already compressed.
        if (coinSlots.size() < 2 && !needsUpgrade(counts)) {
            return;
        }

        CoinTier[] tiers = CoinTier.values();
        // Same carry as compress. Example: 130 copper and 99 silver give 30 copper and 100 silver,
        // then 0 silver and 1 gold.
        for (int i = 0; i < tiers.length - 1; i++) {
            counts[i + 1] += counts[i] / COINS_PER_TIER;
            counts[i] %= COINS_PER_TIER;
        }

        // result holds the new stack for each slot index, and a null entry means that coin slot
        // ends up cleared.
        ItemStack[] result = new ItemStack[inv.m_6643_()];
        List<ItemStack> overflow = new ArrayList<>();
        for (CoinTier tier : tiers) {
            long remaining = counts[tier.ordinal()];
            List<Integer> slots = tierSlots.getOrDefault(tier, List.of());
            // A tier refills only slots that held that same tier, in scan order, at most 100 per
            // slot. The rest goes to overflow, so a tier created by carrying (such as the gold
            // above) always starts in overflow.
            for (int slot : slots) {
                if (remaining <= 0) {
                    break;
                }
                int put = (int) Math.min(COINS_PER_TIER, remaining);
                result[slot] = new ItemStack(tier.getItem(), put);
                remaining -= put;
            }
            while (remaining > 0) {
                int put = (int) Math.min(COINS_PER_TIER, remaining);
                overflow.add(new ItemStack(tier.getItem(), put));
                remaining -= put;
            }
        }

        // Leftover stacks first go into coin slots that were freed. Any still left are added to
        // the inventory, and what does not fit is dropped at the player.
        for (int slot : coinSlots) {
            if (result[slot] == null && !overflow.isEmpty()) {
                // Overflow is built tier by tier from the lowest, so lower tiers claim freed slots
                // first.
                result[slot] = overflow.remove(0);
            }
        }
        for (int slot : coinSlots) {
            ItemStack updated = result[slot] == null ? ItemStack.f_41583_ : result[slot];
            if (!ItemStack.m_41728_(inv.m_8020_(slot), updated)) {
                inv.m_6836_(slot, updated);
            }
        }
        for (ItemStack extra : overflow) {
            inv.m_36054_(extra);
            if (!extra.m_41619_()) {
                player.m_36176_(extra, false);
            }
        }
    }

    private static boolean needsUpgrade(long[] counts) {
        // The top tier is excluded because it has no higher tier to carry into, so any amount
        // there never forces compression.
        for (int i = 0; i < counts.length - 1; i++) {
            if (counts[i] >= COINS_PER_TIER) {
                return true;
            }
        }
        return false;
    }

    // -- Accounting (inventories + modded slots) ------------------------------------

    /** Counts all coins of a tier — main storage, armor, offhand, Curios, nested containers. */
    public static int countCoins(Player player, CoinTier tier) {
        int total = 0;
        Inventory inv = player.m_150109_();
        // Scans every inventory slot, including armor, unlike compressPlayerInventory, and then
        // adds Curios.
        for (int i = 0; i < inv.m_6643_(); i++) {
            total += countInStack(inv.m_8020_(i), tier);
        }
        total += CuriosCompat.countCoins(player, tier);
        return total;
    }

    /** Removes exactly {@code count} coins of a tier from the inventory and Curios; false if insufficient. */
    public static boolean tryTake(Player player, CoinTier tier, int count) {
        // A zero or negative request succeeds without touching anything, even when the tier is
        // null.
        if (count <= 0) {
            return true;
        }
        // The full total is checked first, so removal never starts on a request that cannot be
        // met.
        if (tier == null || countCoins(player, tier) < count) {
            return false;
        }
        // The inventory is drained before Curios. The result is true only if the two together
        // cover the request.
        int remaining = takeFromInventory(player.m_150109_(), tier, count);
        if (remaining > 0) {
            remaining = CuriosCompat.takeCoins(player, tier, remaining);
        }
        return remaining <= 0;
    }

    private static int takeFromInventory(Inventory inv, CoinTier tier, int remaining) {
        for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
            ItemStack stack = inv.m_8020_(i);
            remaining = takeFromStack(stack, tier, remaining);
            if (stack.m_41619_()) {
                inv.m_6836_(i, ItemStack.f_41583_);
            }
        }
        return remaining;
    }

    /** Removes up to {@code remaining} coins of a tier from a stack, recursing into containers. */
    public static int takeFromStack(ItemStack stack, CoinTier tier, int remaining) {
        if (remaining <= 0 || stack.m_41619_()) {
            return remaining;
        }
        // Coins of the exact tier are taken from this stack object itself, so the caller sees the
        // change. Higher tiers are never broken into change.
        if (CoinTier.of(stack.m_41720_()) == tier) {
            int take = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(take);
            return remaining - take;
        }
        if (stack.m_41720_() instanceof CoinContainerItem item) {
            // A locked container is left unedited, and the request passes through unchanged.
            if (ContainerLocks.isLocked(stack)) {
                return remaining;
            }
            CoinItemHandler handler = item.createHandler(stack);
            // A one-element array lets the lambda update the count, because captured locals must
            // be effectively final.
            int[] left = {remaining};
            handler.runSilent(() -> {
                for (int i = 0; i < handler.getSlots() && left[0] > 0; i++) {
                    ItemStack inner = handler.getStackInSlot(i);
                    // Recursion reaches nested containers, and each runs its own inner pass and
                    // compression.
                    left[0] = takeFromStack(inner, tier, left[0]);
                    if (inner.m_41619_()) {
                        handler.setStackInSlot(i, ItemStack.f_41583_);
                    }
                }
                // Compressing after removal also carries any other tier in this container that
                // reached 100, so more than the requested tier can change.
                compress(handler);
            });
            return left[0];
        }
        return remaining;
    }

    public static int countInStack(ItemStack stack, CoinTier tier) {
        if (stack.m_41619_()) {
            return 0;
        }
        // Only coins of the exact tier count directly, and other coins count zero.
        if (CoinTier.of(stack.m_41720_()) == tier) {
            return stack.m_41613_();
        }
        if (stack.m_41720_() instanceof CoinContainerItem) {
            // Counting locked containers as zero keeps countCoins equal to what takeFromStack can
            // actually remove.
            if (ContainerLocks.isLocked(stack)) {
                return 0;
            }
            int total = 0;
            for (ItemStack inner : CoinContainerItem.readContents(stack)) {
                total += countInStack(inner, tier);
            }
            return total;
        }
        return 0;
    }
}
