/*
 * Checks the rat coin and its satchel against the mod's config: which coin and container items the
 * creative tabs list, the rat coin's name colour and configurable stack size on pickup, and a
 * satchel menu that takes only rat coins. Each test changes config through config() and then acts
 * on a player from login() or on rebuilt tabs. The tab test changes which items are enabled and
 * restores them, rebuilding the tabs each time because tab contents only change after
 * ModLoader.buildCreativeTabs().
 */
package com.ralranix.ratcurrency.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryManager;

import org.junit.jupiter.api.Test;

class RatCoinTest extends ModTestBase {
    /**
     * Maps the display stacks of the registry entry under id to their items in display order, so
     * assertEquals checks order as well as membership.
     */
    static List<Item> tab(String id) {
        return RegistryManager.get(Registries.f_279569_).getValue(new ResourceLocation(id)).getDisplayItems().stream()
                .map(ItemStack::getItem).toList();
    }

    /**
     * Collects the counts of the stacks m_8020_ returns for indexes 0 to n-1.
     */
    static List<Integer> counts(Inventory inv, int n) {
        return Stream.iterate(0, i -> i + 1).limit(n).map(i -> inv.m_8020_(i).getCount()).toList();
    }

    @Test
    void theTabListsEnabledCoinsThenTheContainers() {
        // The expected main tab is every CoinTier item in enum order, then the rat coin, then
        // these four containers; only the containers also appear in tools_and_utilities.
        List<Item> boxes = Stream.of(ModItems.COIN_POUCH, ModItems.COIN_CASE, ModItems.COIN_CRATE, ModItems.RAT_COIN_SATCHEL)
                .map(r -> r.get()).toList();
        List<Item> all = new ArrayList<>(Stream.of(CoinTier.values()).map(CoinTier::getItem).toList());
        all.add(ModItems.RAT_COIN.get());
        all.addAll(boxes);
        ModLoader.buildCreativeTabs();
        assertEquals(all, tab("ratcurrency:main"));
        assertEquals(boxes, tab("tools_and_utilities"));
        assertEquals(List.of(), tab("combat"));
        assertEquals(List.of(), tab("building_blocks"));

        // Turning off silver and the rat coin removes exactly those two entries after a rebuild,
        // and the other tiers and containers keep their order.
        config(RatCurrencyConfig.SILVER_ENABLED, false);
        config(RatCurrencyConfig.RAT_COIN_ENABLED, false);
        ModLoader.buildCreativeTabs();
        all.remove(ModItems.SILVER_COIN.get());
        all.remove(ModItems.RAT_COIN.get());
        assertEquals(all, tab("ratcurrency:main"));
        // Re-enables both items and rebuilds, so the tabs end as they were before this test.
        config(RatCurrencyConfig.SILVER_ENABLED, true);
        config(RatCurrencyConfig.RAT_COIN_ENABLED, true);
        ModLoader.buildCreativeTabs();
    }

    @Test
    void theRatCoinStacksToTheConfigAndShowsLightPurple() {
        ServerPlayer p = login("Rat");
        Component name = new ItemStack(ModItems.RAT_COIN.get()).getHoverName();
        assertEquals("Rat Coin", name.getString());
        assertEquals(ChatFormatting.LIGHT_PURPLE, name.getStyle().getColor());
        // At the default cap, 20 picked-up rat coins split 8, 8, 4, which shows the default max
        // stack is 8.
        new ItemEntity(SERVER.overworld(), 0, 0, 0, new ItemStack(ModItems.RAT_COIN.get(), 20)).playerTouch(p);
        assertEquals(List.of(8, 8, 4), counts(p.m_150109_(), 3));
        // With the cap raised to 16, 12 more coins top up the existing stacks in slot order: slot
        // 0 takes 8 (to 16), slot 1 takes 4 (to 12), and slot 2 keeps 4.
        config(RatCurrencyConfig.RAT_COIN_MAX_STACK, 16);
        new ItemEntity(SERVER.overworld(), 0, 0, 0, new ItemStack(ModItems.RAT_COIN.get(), 12)).playerTouch(p);
        assertEquals(List.of(16, 12, 4), counts(p.m_150109_(), 3));
    }

    @Test
    void theSatchelHoldsRatCoinsOnlyOneStackPerSlot() {
        ServerPlayer p = login("Satchel");
        Inventory inv = p.m_150109_();
        ItemStack satchel = new ItemStack(ModItems.RAT_COIN_SATCHEL.get());
        inv.m_6836_(0, satchel);
        // The satchel sits in slot 0, so the 10 copper coins land in slot 1; the rat coins are
        // placed at 9 and 10 after the cap is set to 16.
        new ItemEntity(SERVER.overworld(), 0, 0, 0, new ItemStack(ModItems.COPPER_COIN.get(), 10)).playerTouch(p);
        assertEquals(10, inv.m_8020_(1).getCount());
        config(RatCurrencyConfig.RAT_COIN_MAX_STACK, 16);
        inv.m_6836_(9, new ItemStack(ModItems.RAT_COIN.get(), 12));
        inv.m_6836_(10, new ItemStack(ModItems.RAT_COIN.get(), 12));

        p.useItem(InteractionHand.MAIN_HAND);
        AbstractContainerMenu m = p.f_36096_;
        // The two quick moves carry the 24 rat coins into the satchel: 12 fill its first slot, the
        // next 12 top that slot up to 16 and put 8 in the second, giving the 16, 8 read at the
        // end.
        m.clicked(6, 0, ClickType.QUICK_MOVE, p);
        m.clicked(7, 0, ClickType.QUICK_MOVE, p);
        // Copper is refused both by quick move and by picking it up and placing it on satchel slot
        // 2: slot 1 keeps 10 and the carried stack stays 10 until it is put back at 34.
        m.clicked(34, 0, ClickType.QUICK_MOVE, p);
        assertEquals(10, inv.m_8020_(1).getCount());
        m.clicked(34, 0, ClickType.PICKUP, p);
        m.clicked(2, 0, ClickType.PICKUP, p);
        assertEquals(10, m.getCarried().getCount());
        m.clicked(34, 0, ClickType.PICKUP, p);
        p.m_9230_();
        // readContents yields all six satchel slots, empty ones as count 0.
        List<Integer> held = CoinContainerItem.readContents(satchel).stream().map(ItemStack::getCount).toList();
        assertEquals(List.of(16, 8, 0, 0, 0, 0), held);
    }
}
