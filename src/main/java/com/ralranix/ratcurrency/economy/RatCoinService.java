/*
 * Adapts the CoinService interface onto CoinTier and CoinHelper by resolving tier-path strings
 * with CoinTier.byPath. An unknown path gets a fallback result that depends on the method:
 * Items.f_41852_, ItemStack.f_41583_, -1, 0, false or an emerald DualCost. Inserting coins goes to
 * the belt, then coin containers, then the player inventory. Prices are built through stack(), so
 * its rules for unknown paths and non-positive counts apply to them too.
 */
package com.ralranix.ratcurrency.economy;

import com.ralranix.ratcurrency.compat.curios.CuriosCompat;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.item.CoinItem;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.util.CoinHelper;
import com.ralranix.ratlib.economy.CoinService;
import com.ralranix.ratlib.economy.DualCost;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * The rats' implementation of {@link CoinService}: a thin adapter over {@link CoinHelper}.
 * Callers speak tier paths and get item stacks back.
 */
public final class RatCoinService implements CoinService {

    @Override
    public boolean isCoin(ItemStack stack) { return CoinHelper.isCoin(stack); }

    @Override
    public boolean isGoldCoin(ItemStack stack) { return CoinTier.of(stack.m_41720_()) == CoinTier.GOLD; }

    @Override
    public Item coin(String path) {
        CoinTier t = CoinTier.byPath(path);
        return t == null ? Items.f_41852_ : t.getItem();
    }

    @Override
    public ItemStack stack(String path, int count) {
        var item = coin(path);
        // An unknown path and a count of zero or less both yield ItemStack.f_41583_, which exact()
        // and floorWithVariance() take as the signal to fall back to emeralds.
        return item == Items.f_41852_ || count <= 0 ? ItemStack.f_41583_ : new ItemStack(item, count);
    }

    @Override
    public int coinsPerTier() { return CoinHelper.COINS_PER_TIER; }

    @Override
    public int tierIndex(String path) {
        CoinTier t = CoinTier.byPath(path);
        return t == null ? -1 : t.ordinal();
    }

    @Override
    public List<ItemStack> denominate(int copperUnits) { return CoinHelper.denominate(copperUnits); }

    /**
     * Identical to denominate(); both names produce the same split of the copper amount.
     */
    @Override
    public List<ItemStack> mixedFromCopper(int copperValue) { return CoinHelper.denominate(copperValue); }

    @Override
    public List<ItemStack> randomPurse(RandomSource random, int maxGold) {
        int copperPerGold = 10000;                 // 10000 copper == 1 gold
        // The lower clamp lifts a maxGold of 0 or less to 1, giving a bound of 10000. The upper
        // clamp is 214748 gold, so the bound peaks at 2147480000 and the added 1 still fits in an
        // int.
        int maxGoldClamped = Math.min(Math.max(1, maxGold), 2147483646 / copperPerGold);
        // At least a single copper coin; the gold cap keeps the bound within int range.
        return CoinHelper.denominate(1 + random.m_188503_(maxGoldClamped * copperPerGold));
    }

    @Override
    public int count(Player player, String tierPath) {
        CoinTier t = CoinTier.byPath(tierPath);
        return t == null ? 0 : CoinHelper.countCoins(player, t);
    }

    @Override
    public boolean tryTake(Player player, String tierPath, int count) {
        CoinTier t = CoinTier.byPath(tierPath);
        return t != null && CoinHelper.tryTake(player, t, count);
    }

    @Override
    public ItemStack insert(Player player, ItemStack coins) {
        // Empty stacks and stacks that are not CoinItem come back untouched, so this method only
        // ever places coins.
        if (coins.m_41619_() || !(coins.m_41720_() instanceof CoinItem)) return coins;
        // Belt takes coins first when equipped; anything left goes to containers, then the
        // inventory, and whatever still does not fit is returned to the caller.
        coins = CuriosCompat.insertIntoBelt(player, coins);
        coins = CoinHelper.insertIntoContainers(new InvWrapper(player.m_150109_()), coins);
        // The inventory takes what fits out of coins; if that is all of it, the caller gets the
        // empty stack; otherwise whatever is left in coins is returned.
        if (!coins.m_41619_() && player.m_150109_().m_36054_(coins) && coins.m_41619_()) return ItemStack.f_41583_;
        return coins;
    }

    @Override
    public List<String> tierPaths() { return CoinTier.paths(); }

    @Override
    public boolean isTierEnabled(String tierPath) {
        var t = CoinTier.byPath(tierPath);
        return t != null && RatCurrencyConfig.isCoinEnabled(t);
    }

    @Override
    @Nullable
    public String tierPath(ItemStack stack) {
        CoinTier t = CoinTier.of(stack.m_41720_());
        return t == null ? null : t.itemId();
    }

    @Override
    public DualCost exact(String path, int coins, int emeraldFallback) {
        // stack() returns ItemStack.f_41583_ for an unknown path or for coins <= 0, and only then
        // is the emerald fallback used.
        ItemStack exact = stack(path, coins);
        if (!exact.m_41619_()) return new DualCost(exact, ItemStack.f_41583_);
        return DualCost.emeralds(emeraldFallback);
    }

    @Override
    public DualCost floorWithVariance(String floorPath, int floorCount,
                                      RandomSource random, int emeraldFallback) {
        // The spread comes from random.m_188503_ with a bound of coinsPerTier() + 1 and is added
        // to the floor count; the Math.max only guards against a negative result.
        int spread = random.m_188503_(coinsPerTier() + 1);
        int total = floorCount + Math.max(0, spread);
        int tier = tierIndex(floorPath);
        // An unknown floor path is priced in emeralds before any coin stack is built.
        if (tier < 0) return DualCost.emeralds(emeraldFallback);
        CoinTier[] tiers = CoinTier.values();
        // Totals of a full tier or more are split when a higher tier exists. With a coinsPerTier()
        // of 100, a total of 130 gives 1 coin of the next tier plus 30 floor coins, and exactly
        // 200 gives 2 coins with an empty second slot. The hi count is capped at coinsPerTier().
        if (total >= coinsPerTier() && tier + 1 < tiers.length) {
            int hi = Math.min(total / coinsPerTier(), coinsPerTier());
            int lo = total % coinsPerTier();
            return new DualCost(new ItemStack(tiers[tier + 1].getItem(), hi),
                    lo > 0 ? stack(floorPath, lo) : ItemStack.f_41583_);
        }
        // Reached for totals below one tier or when the floor is the top tier; the whole total is
        // then offered as a single floor stack.
        ItemStack floor = stack(floorPath, total);
        return floor.m_41619_() ? DualCost.emeralds(emeraldFallback)
                : new DualCost(floor, ItemStack.f_41583_);
    }
}
