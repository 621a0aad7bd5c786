/*
 * Checks how the coin service and pouches treat the Curios currency slot, whose stack handler
 * currency reads from the player's curios inventory. With Curios reported present, a pouch worn
 * there is filled, counted and drawn from, and it opens from the Curios menu. With Curios reported
 * absent, the worn pouch is ignored.
 */
package com.ralranix.ratcurrency.economy;

import static com.ralranix.ratcurrency.economy.CoinServiceTest.COINS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.client.CoinContainerScreen;
import com.ralranix.ratcurrency.inventory.CoinContainerMenu;
import com.ralranix.ratcurrency.inventory.OpenContext;
import com.ralranix.ratcurrency.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class CuriosTest extends ModTestBase {
    static IItemHandlerModifiable currency(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player).orElse(null).getCurios().get("currency").getStacks();
    }

    @Test
    void aWornPouchIsCountedDrawnFromAndOpensFromTheCuriosMenu() {
        // Curios presence is a ModList flag here, and the finally clears it so later tests run
        // without Curios.
        ModList.get().setPresent("curios", true);
        try {
            ServerPlayer player = login("Wearer");
            currency(player).setStackInSlot(0, new ItemStack(ModItems.COIN_POUCH.get()));
            assertTrue(COINS.insert(player, COINS.stack("gold_coin", 7)).isEmpty());
            assertTrue(player.m_150109_().m_8020_(0).isEmpty());
            player.m_150109_().m_6836_(5, COINS.stack("gold_coin", 2));
            assertEquals(9, COINS.count(player, "gold_coin"));
            // Taking 4 of 9 empties the 2 loose coins first, then takes 2 from the worn pouch,
            // leaving 5.
            assertTrue(COINS.tryTake(player, "gold_coin", 4));
            assertTrue(player.m_150109_().m_8020_(5).isEmpty());
            assertEquals(5, COINS.count(player, "gold_coin"));

            CuriosApi.openCuriosMenu(player);
            // A right-click (button 1, PICKUP) on Curios menu slot 0 opens the coin menu once the
            // server ticks.
            player.f_36096_.clicked(0, 1, ClickType.PICKUP, player);
            SERVER.tick();
            CoinContainerMenu menu = assertInstanceOf(CoinContainerMenu.class, player.f_36096_);
            assertEquals(OpenContext.Type.CURIOS, menu.getOpenContext().getType());
            // The coin menu's first slot shows the 5 gold left in the worn pouch.
            assertEquals(5, menu.m_38853_(0).m_7993_().getCount());
            assertInstanceOf(CoinContainerScreen.class, Minecraft.m_91087_().screen);
        } finally {
            ModList.get().setPresent("curios", false);
        }
    }

    @Test
    void withoutCuriosItsSlotsAreLeftAlone() {
        ServerPlayer player = login("Plain");
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.COIN_POUCH.get()));
        COINS.insert(player, COINS.stack("gold_coin", 7));
        // The pouch is filled with 7 gold while in the inventory, then moved to the currency slot
        // and cleared from the inventory, so those coins exist only in the worn pouch.
        currency(player).setStackInSlot(0, player.m_150109_().m_8020_(0));
        player.m_150109_().m_6836_(0, ItemStack.EMPTY);

        // With Curios absent, the worn 7 are not counted, the 3 inserted coins stay loose and a
        // take of 5 fails.
        assertEquals(0, COINS.count(player, "gold_coin"));
        assertTrue(COINS.insert(player, COINS.stack("gold_coin", 3)).isEmpty());
        assertEquals(3, COINS.count(player, "gold_coin"));
        assertFalse(COINS.tryTake(player, "gold_coin", 5));
        ModList.get().setPresent("curios", true);
        try {
            // Once Curios is reported present, the worn coins count again: 7 + 3 = 10.
            assertEquals(10, COINS.count(player, "gold_coin"));
        } finally {
            ModList.get().setPresent("curios", false);
        }
    }
}
