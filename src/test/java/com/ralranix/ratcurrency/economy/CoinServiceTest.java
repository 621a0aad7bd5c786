/*
 * Exercises the CoinService that other mods obtain from CoinServices: counting, taking and
 * inserting a player's coins, tier lookups and denominations, and random purses and prices. show
 * turns stacks into readable text. copper turns them into a copper total, each tier being worth
 * 100 of the one below.
 */
package com.ralranix.ratcurrency.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.registry.ModItems;
import com.ralranix.ratlib.economy.CoinService;
import com.ralranix.ratlib.economy.CoinServices;
import com.ralranix.ratlib.economy.DualCost;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CoinServiceTest extends ModTestBase {
    static final CoinService COINS = CoinServices.get().orElseThrow();

    static String show(List<ItemStack> stacks) {
        return stacks.stream().map(s -> s.getCount() + " " + COINS.tierPath(s)).collect(Collectors.joining(", "));
    }

    static long copper(List<ItemStack> stacks) {
        long v = 0;
        // A stack is worth count * 100^tierIndex; e.g. 3 gold (index 2) is 3 * 10,000 = 30,000
        // copper.
        for (ItemStack s : stacks) v += s.getCount() * (long) Math.pow(100, COINS.tierIndex(COINS.tierPath(s)));
        return v;
    }

    @Test
    void anotherModCountsTakesAndInsertsAPlayersCoins() {
        ServerPlayer player = login("Buyer");
        Inventory inv = player.m_150109_();
        inv.m_6836_(1, new ItemStack(ModItems.COIN_POUCH.get()));
        // With a pouch in the inventory, inserted coins go into it, so nothing is left over and no
        // loose stack forms.
        assertTrue(COINS.insert(player, COINS.stack("gold_coin", 5)).isEmpty());
        assertEquals(0, inv.m_8020_(0).getCount());
        inv.m_6836_(0, COINS.stack("gold_coin", 3));
        // count adds loose coins and pouch contents: 3 loose + 5 in the pouch = 8.
        assertEquals(8, COINS.count(player, "gold_coin"));

        // Taking 6 uses the 3 loose coins first, emptying that stack, then takes 3 from the pouch,
        // leaving 2.
        assertTrue(COINS.tryTake(player, "gold_coin", 6));
        assertTrue(inv.m_8020_(0).isEmpty());
        assertEquals(2, COINS.count(player, "gold_coin"));
        // A take that cannot be met in full takes nothing, so the count stays 2; an unknown tier
        // path fails and counts 0.
        assertFalse(COINS.tryTake(player, "gold_coin", 3));
        assertFalse(COINS.tryTake(player, "nope", 1));
        assertEquals(2, COINS.count(player, "gold_coin"));
        assertEquals(0, COINS.count(player, "nope"));

        ItemStack stone = new ItemStack(Items.STONE, 5);
        // A non-coin stack is handed back as the very same instance.
        assertSame(stone, COINS.insert(player, stone));
        // The stone also overwrites the pouch at index 1, leaving only index 0 free.
        for (int i = 1; i < 36; i++) inv.m_6836_(i, new ItemStack(Items.STONE, 64));
        ItemStack left = COINS.insert(player, COINS.stack("silver_coin", 100));
        // Only 64 silver fit in the one free place, so 36 of the 100 come back; with no room left,
        // all 100 copper come back.
        assertEquals(36, left.getCount());
        assertEquals(64, inv.m_8020_(0).getCount());
        assertEquals(100, COINS.insert(player, COINS.stack("copper_coin", 100)).getCount());
    }

    @Test
    void lookupsFollowTheTiersAndTheConfig() {
        ItemStack gold = COINS.stack("gold_coin", 5);
        assertEquals(5, gold.getCount());
        assertSame(ModItems.GOLD_COIN.get(), COINS.coin("gold_coin"));
        assertTrue(COINS.isCoin(gold) && COINS.isGoldCoin(gold));
        assertFalse(COINS.isCoin(new ItemStack(Items.STONE)) || COINS.isGoldCoin(COINS.stack("silver_coin", 1)));
        assertSame(Items.AIR, COINS.coin("nope"));
        assertTrue(COINS.stack("nope", 5).isEmpty() && COINS.stack("gold_coin", 0).isEmpty());
        assertEquals(100, COINS.coinsPerTier());
        assertEquals(List.of(0, 9, -1), List.of(COINS.tierIndex("copper_coin"), COINS.tierIndex("netherite_coin"), COINS.tierIndex("nope")));
        assertEquals(List.of("copper_coin", "silver_coin", "gold_coin", "platinum_coin", "sapphire_coin", "emerald_coin",
                "ruby_coin", "diamond_coin", "obsidian_coin", "netherite_coin"), COINS.tierPaths());
        assertNull(COINS.tierPath(new ItemStack(Items.STONE)));
        // 10234 copper = 1 * 10,000 + 2 * 100 + 34, so it is paid as one gold, two silver and 34
        // copper, largest tier first.
        assertEquals("1 gold_coin, 2 silver_coin, 34 copper_coin", show(COINS.denominate(10234)));
        assertEquals("1 gold_coin, 2 silver_coin, 34 copper_coin", show(COINS.mixedFromCopper(10234)));

        assertTrue(COINS.isTierEnabled("gold_coin"));
        assertFalse(COINS.isTierEnabled("nope"));
        config(RatCurrencyConfig.GOLD_ENABLED, false);
        assertFalse(COINS.isTierEnabled("gold_coin"));
        // With gold disabled, its 10,000 copper is paid as 100 silver, a stack kept apart from the
        // remainder's 2 silver.
        assertEquals("100 silver_coin, 2 silver_coin, 34 copper_coin", show(COINS.denominate(10234)));
    }

    @Test
    void pursesAndPricesKeepTheirValue() {
        for (int seed = 0; seed < 20; seed++) {
            long purse = copper(COINS.randomPurse(RandomSource.create(seed), 1));
            // Each of 20 seeded purses with argument 1 must be worth between 1 and 10,000 copper.
            assertTrue(purse >= 1 && purse <= 10000, "purse " + purse);
        }
        DualCost exact = COINS.exact("gold_coin", 5, 3);
        assertEquals("5 gold_coin", show(List.of(exact.first())));
        assertTrue(exact.second().isEmpty());
        // An unknown tier gives an emerald price whose count is the last argument, 3.
        DualCost emeralds = COINS.exact("nope", 5, 3);
        assertTrue(emeralds.first().is(Items.EMERALD) && emeralds.first().getCount() == 3);

        // spread comes from a separate source with the same seed 7. The price must be worth (100 +
        // spread) silver, at least 10,000 copper, which is why its first stack is gold.
        int spread = RandomSource.create(7).m_188503_(101);
        DualCost price = COINS.floorWithVariance("silver_coin", 100, RandomSource.create(7), 3);
        assertEquals("gold_coin", COINS.tierPath(price.first()));
        assertEquals((100 + spread) * 100L, copper(List.of(price.first(), price.second())));
        DualCost unknown = COINS.floorWithVariance("nope", 100, RandomSource.create(7), 3);
        assertTrue(unknown.first().is(Items.EMERALD) && unknown.first().getCount() == 3);
    }
}
