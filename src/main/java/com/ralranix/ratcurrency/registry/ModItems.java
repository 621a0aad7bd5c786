/*
 * Declares every item of the mod in one deferred register: one coin per listed CoinTier, three
 * coin containers, the rat coin and the rat coin satchel. Each supplier runs only when the
 * register fires, so the items are constructed then rather than when the class loads. Static
 * fields initialise in declaration order, which fixes the order in which entries are added to the
 * register.
 */
package com.ralranix.ratcurrency.registry;

import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.item.CoinItem;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.item.RatCoinItem;
import com.ralranix.ratcurrency.item.RatCoinSatchelItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ratcurrency");

    /**
     * Each tier needs its own line here, because coin() is the only place in this class that
     * registers a tier's item. A tier with no line gets no item.
     */
    public static final RegistryObject<Item> COPPER_COIN = coin(CoinTier.COPPER);
    public static final RegistryObject<Item> SILVER_COIN = coin(CoinTier.SILVER);
    public static final RegistryObject<Item> GOLD_COIN = coin(CoinTier.GOLD);
    public static final RegistryObject<Item> PLATINUM_COIN = coin(CoinTier.PLATINUM);
    public static final RegistryObject<Item> SAPPHIRE_COIN = coin(CoinTier.SAPPHIRE);
    public static final RegistryObject<Item> EMERALD_COIN = coin(CoinTier.EMERALD);
    public static final RegistryObject<Item> RUBY_COIN = coin(CoinTier.RUBY);
    public static final RegistryObject<Item> DIAMOND_COIN = coin(CoinTier.DIAMOND);
    public static final RegistryObject<Item> OBSIDIAN_COIN = coin(CoinTier.OBSIDIAN);
    public static final RegistryObject<Item> NETHERITE_COIN = coin(CoinTier.NETHERITE);

    /**
     * The three containers differ only in the number passed first (9, 27 and 96) and their
     * translation key. Their properties are built identically.
     */
    public static final RegistryObject<Item> COIN_POUCH =
            ITEMS.register("coin_pouch", () -> new CoinContainerItem(9,
                    "container.ratcurrency.coin_pouch", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> COIN_CASE =
            ITEMS.register("coin_case", () -> new CoinContainerItem(27,
                    "container.ratcurrency.coin_case", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> COIN_CRATE =
            ITEMS.register("coin_crate", () -> new CoinContainerItem(96,
                    "container.ratcurrency.coin_crate", new Item.Properties().m_41487_(1)));

    /**
     * The rat coin takes its properties value from RatCoinItem.DEFAULT_MAX_STACK, not from the 100
     * used for tier coins.
     */
    public static final RegistryObject<Item> RAT_COIN =
            ITEMS.register("rat_coin", () -> new RatCoinItem(new Item.Properties().m_41487_(RatCoinItem.DEFAULT_MAX_STACK)));
    public static final RegistryObject<Item> RAT_COIN_SATCHEL =
            ITEMS.register("rat_coin_satchel", () -> new RatCoinSatchelItem(new Item.Properties().m_41487_(1)));

    /**
     * Registers a coin under the tier's own item id. Every tier passes 100 to its properties,
     * which equals CoinHelper.COINS_PER_TIER, the largest stack that CoinHelper builds.
     */
    private static RegistryObject<Item> coin(CoinTier tier) {
        return ITEMS.register(tier.itemId(), () -> new CoinItem(tier, new Item.Properties().m_41487_(100)));
    }
}
