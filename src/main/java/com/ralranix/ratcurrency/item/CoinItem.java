/*
 * A plain item that remembers the CoinTier it was built with; CoinTier.of reads it back through
 * getTier.
 */
package com.ralranix.ratcurrency.item;

import net.minecraft.world.item.Item;

public class CoinItem extends Item {
    private final CoinTier tier;

    public CoinItem(CoinTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public CoinTier getTier() {
        return tier;
    }
}
