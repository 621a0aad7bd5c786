/*
 * A six-slot coin container that accepts only rat coins, caps each slot at the same configured
 * maximum as the rat coin's own stack size, and never compresses its contents.
 */
package com.ralranix.ratcurrency.item;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Satchel: 6 slots, rat coins only. */
public class RatCoinSatchelItem extends CoinContainerItem {
    public RatCoinSatchelItem(Properties properties) {
        super(6, "container.ratcurrency.rat_coin_satchel", properties);
    }

    @Override
    public boolean isItemAllowed(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof RatCoinItem;
    }

    @Override
    public int getSlotLimit() {
        // Falls back to the rat coin default of 8 while the config is not yet loaded, so the limit
        // matches RatCoinItem.getMaxStackSize in both cases.
        return RatCurrencyConfig.SPEC.isLoaded()
                ? RatCurrencyConfig.get(RatCurrencyConfig.RAT_COIN_MAX_STACK)
                : RatCoinItem.DEFAULT_MAX_STACK;
    }

    /** Rat coins are never compressed. */
    @Override
    public boolean shouldCompress() {
        return false;
    }
}
