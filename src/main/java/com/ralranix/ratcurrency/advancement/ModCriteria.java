/*
 * Holds the coin-count criterion, which stays null until register runs during common setup.
 */
package com.ralranix.ratcurrency.advancement;

import net.minecraft.advancements.CriteriaTriggers;

public final class ModCriteria {
    public static CoinCountTrigger COIN_COUNT;

    private ModCriteria() {
    }

    public static void register() {
        COIN_COUNT = CriteriaTriggers.m_10595_(new CoinCountTrigger());
    }
}
