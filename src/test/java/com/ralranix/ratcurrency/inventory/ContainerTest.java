/*
 * Tests the coin containers (pouch, case, crate and rat coin satchel) and their menu and screen. A
 * CoinContainerMenu's first n slots are the container and its next 36 the player inventory, which
 * is how these tests turn inventory indices into menu indices: with a 9-slot pouch, menu slot 9 +
 * i is inventory index 9 + i, and menu slot 36 is index 0, where the open pouch sits. Further
 * tests cover clicks and compression, the locked open slot, opening from chests and the ender
 * chest, the nesting limit and two players sharing a chest.
 */
package com.ralranix.ratcurrency.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.client.CoinContainerScreen;
import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;

import org.junit.jupiter.api.Test;

class ContainerTest extends ModTestBase {
    private static ItemStack pouch() {
        return new ItemStack(ModItems.COIN_POUCH.get());
    }

    private static CoinContainerMenu coinMenu(ServerPlayer player) {
        return assertInstanceOf(CoinContainerMenu.class, player.f_36096_);
    }

    /**
     * The last tooltip line carries the usage text, such as 0/27 slots used.
     */
    private static String tooltip(ItemStack stack) {
        List<Component> lines = stack.getTooltipLines(null, TooltipFlag.NORMAL);
        return lines.get(lines.size() - 1).getString();
    }

    /**
     * Button 1 with PICKUP is a right click, which opens a container lying in that slot.
     */
    private static void rightClick(ServerPlayer player, int slot) {
        player.f_36096_.clicked(slot, 1, ClickType.PICKUP, player);
    }

    @Test
    void usingAContainerInEitherHandOpensItsMenuOnBothSides() {
        ServerPlayer player = login("Holder");
        Inventory inv = player.m_150109_();
        inv.m_6836_(40, new ItemStack(ModItems.COIN_CASE.get()));
        player.useItem(InteractionHand.OFF_HAND);
        CoinContainerMenu menu = coinMenu(player);
        assertEquals(27 + 36, menu.f_38839_.size());
        assertNotNull(CoinContainerItem.getId(inv.m_8020_(40)));
        CoinContainerMenu client = assertInstanceOf(CoinContainerMenu.class, Minecraft.m_91087_().player.f_36096_);
        // The client's menu is its own object, with the same container id and the same 27
        // container slots.
        assertEquals(menu.containerId, client.containerId);
        assertEquals(27, client.getContainerSlotCount());
        assertEquals("0/27 slots used", tooltip(inv.m_8020_(40)));

        for (Item item : List.of(ModItems.COIN_POUCH.get(), ModItems.COIN_CASE.get(), ModItems.COIN_CRATE.get(),
                ModItems.RAT_COIN_SATCHEL.get())) {
            inv.m_6836_(0, new ItemStack(item));
            player.useItem(InteractionHand.MAIN_HAND);
            menu = coinMenu(player);
            int n = ((CoinContainerItem) item).getSlotCount();
            CoinContainerMenu.Layout layout = CoinContainerMenu.Layout.forSlots(n);
            assertEquals(layout.columns() * layout.rows(), n);
            assertEquals(n + 36, menu.f_38839_.size());
            // The last container slot sits in the last column and row, 18 pixels per cell from the
            // layout's origin.
            assertEquals(layout.containerX() + 18 * (layout.columns() - 1), menu.m_38853_(n - 1).x);
            assertEquals(layout.containerY() + 18 * (layout.rows() - 1), menu.m_38853_(n - 1).y);
            assertEquals(layout.playerInvY(), menu.m_38853_(n).y);
            // Menu slot n + 27 begins the last nine player slots, 58 pixels below the first player
            // row, and slot n + 35, the last one, belongs to inv.
            assertEquals(layout.playerInvY() + 58, menu.m_38853_(n + 27).y);
            assertSame(inv, menu.m_38853_(n + 35).f_40218_);
            assertEquals(n, ((CoinContainerMenu) Minecraft.m_91087_().player.f_36096_).getContainerSlotCount());
        }
    }

    @Test
    void theScreenDrawsEachContainersTextureAtItsLayoutSize() {
        ServerPlayer player = login("Viewer");
        for (Item item : List.of(ModItems.COIN_POUCH.get(), ModItems.COIN_CASE.get(), ModItems.COIN_CRATE.get(),
                ModItems.RAT_COIN_SATCHEL.get())) {
            player.m_150109_().m_6836_(0, new ItemStack(item));
            player.useItem(InteractionHand.MAIN_HAND);
            CoinContainerScreen screen = assertInstanceOf(CoinContainerScreen.class, Minecraft.m_91087_().screen);
            assertSame(Minecraft.m_91087_().player.f_36096_, screen.getMenu());
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, 0, 0, 0f);
            CoinContainerMenu.Layout layout = screen.getMenu().getLayout();
            String texture = switch (((CoinContainerItem) item).getSlotCount()) {
                case 6 -> "satchel";
                case 9 -> "pouch";
                case 27 -> "case";
                default -> "crate";
            };
            // The draw log must hold a blit of the matching texture at the layout's image size;
            // the message supplier prints all draws if none matches.
            assertTrue(graphics.getDraws().stream().anyMatch(d -> d.startsWith("blit ratcurrency:textures/gui/" + texture
                    + ".png") && d.contains(" size " + layout.imageWidth() + "x" + layout.imageHeight())), graphics.getDraws()::toString);
        }
    }

    @Test
    void clicksMoveCoinsCompressedAndSavedWhileTheOpenSlotStaysLocked() {
        ServerPlayer player = login("Mover");
        Inventory inv = player.m_150109_();
        inv.m_6836_(0, pouch());
        inv.m_6836_(9, new ItemStack(ModItems.COPPER_COIN.get(), 100));
        inv.m_6836_(10, new ItemStack(ModItems.COPPER_COIN.get(), 50));
        inv.m_6836_(11, new ItemStack(Items.STONE, 5));
        player.useItem(InteractionHand.MAIN_HAND);
        CoinContainerMenu menu = coinMenu(player);
        // With the 9-slot pouch, menu slots 9 to 11 are inventory indices 9 to 11. Quick-moving
        // them sends both copper stacks into the pouch, while the stone stays where it was.
        menu.clicked(9, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(10, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(11, 0, ClickType.QUICK_MOVE, player);
        assertEquals(5, inv.m_8020_(11).getCount());
        // The stone is picked up and refused by container slot 5, so it stays carried; it then
        // goes back to index 11.
        menu.clicked(11, 0, ClickType.PICKUP, player);
        menu.clicked(5, 0, ClickType.PICKUP, player);
        assertEquals(5, menu.getCarried().getCount());
        menu.clicked(11, 0, ClickType.PICKUP, player);
        assertTrue(inv.m_8020_(9).isEmpty() && inv.m_8020_(10).isEmpty());

        // Menu slot 36 is the open pouch's own place, so neither quick-moving it nor picking it up
        // does anything.
        menu.clicked(36, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(36, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        // Carrying coins from slot 1 onto the open pouch's place does not swap them: the pouch
        // stays at index 0 and the coins go back to slot 1.
        menu.clicked(1, 0, ClickType.PICKUP, player);
        menu.clicked(36, 0, ClickType.PICKUP, player);
        assertSame(ModItems.COIN_POUCH.get(), inv.m_8020_(0).getItem());
        menu.clicked(1, 0, ClickType.PICKUP, player);

        player.m_9230_();
        // After closing, the 150 copper moved in are saved as 1 silver and 50 copper, two of nine
        // slots.
        assertEquals("2/9 slots used", tooltip(inv.m_8020_(0)));
        player.useItem(InteractionHand.MAIN_HAND);
        menu = coinMenu(player);
        assertTrue(ItemStack.m_41728_(new ItemStack(ModItems.SILVER_COIN.get()), menu.m_38853_(0).m_7993_()));
        assertTrue(ItemStack.m_41728_(new ItemStack(ModItems.COPPER_COIN.get(), 50), menu.m_38853_(1).m_7993_()));
        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        // The 50 copper may land at index 8 or 35, so the check adds both.
        assertEquals(50, inv.m_8020_(8).getCount() + inv.m_8020_(35).getCount());

        // Replacing the held pouch with a new stack ends the coin menu on the next tick, when
        // f_36096_ becomes the same object as f_36095_.
        inv.m_6836_(0, pouch());
        SERVER.tick();
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void rightClickedContainersOpenAndCloseBackToWhereTheyCameFrom() {
        ServerPlayer player = login("Nester");
        ChestBlockEntity chest = new ChestBlockEntity(BlockPos.ZERO);
        SERVER.overworld().setBlock(BlockPos.ZERO, Blocks.CHEST.defaultBlockState(), chest);
        chest.m_6836_(3, pouch());
        player.m_5893_(chest);
        rightClick(player, 3);
        // Right-clicking the pouch inside the chest opens it there and gives it an id.
        assertNotNull(CoinContainerItem.getId(chest.m_8020_(3)));
        coinMenu(player);
        player.m_9230_();
        SERVER.tick();
        // Closing the coin menu and ticking reopens a ChestMenu over the same chest.
        assertSame(chest, assertInstanceOf(ChestMenu.class, player.f_36096_).m_39261_());
        player.m_9230_();

        EnderChestBlockEntity ender = new EnderChestBlockEntity(new BlockPos(1, 0, 0));
        SERVER.overworld().setBlock(ender.m_58899_(), Blocks.ENDER_CHEST.defaultBlockState(), ender);
        player.m_36327_().m_6836_(0, pouch());
        player.m_36327_().m_40105_(ender);
        // This menu is built over player.m_36327_(), so returning from the pouch must reopen a
        // ChestMenu over that same object.
        player.m_5893_(new SimpleMenuProvider((id, inv, p) -> ChestMenu.m_39237_(id, inv, player.m_36327_()),
                Component.translatable("container.enderchest")));
        rightClick(player, 0);
        coinMenu(player);
        player.m_9230_();
        SERVER.tick();
        assertSame(player.m_36327_(), assertInstanceOf(ChestMenu.class, player.f_36096_).m_39261_());
        player.m_9230_();

        player.m_150109_().m_6836_(9, new ItemStack(ModItems.COIN_CASE.get()));
        player.m_150109_().m_6836_(10, pouch());
        rightClick(player, 0);
        CoinContainerMenu outer = coinMenu(player);
        // In the case's menu, slot 27 + 1 is inventory index 10, so this quick-move puts the loose
        // pouch into the case.
        outer.clicked(27 + 1, 0, ClickType.QUICK_MOVE, player);
        rightClick(player, 0);
        assertEquals(9, coinMenu(player).getContainerSlotCount());
        // Closing the nested pouch and ticking returns to the 27-slot case.
        player.m_9230_();
        SERVER.tick();
        assertEquals(27, coinMenu(player).getContainerSlotCount());
    }

    @Test
    void nestingStopsAtEightLevelsAndNeverAroundItself() {
        ServerPlayer player = login("Deep");
        Inventory inv = player.m_150109_();
        inv.m_6836_(0, pouch());
        for (int i = 9; i <= 16; i++) {
            inv.m_6836_(i, pouch());
        }
        player.useItem(InteractionHand.MAIN_HAND);
        // Each pass moves the next loose pouch (indices 9 to 15) into slot 0 of the open pouch and
        // opens it. It then tries to move the root pouch at index 0 inside, which must fail. After
        // seven passes the open pouch is the eighth level.
        for (int depth = 1; depth < 8; depth++) {
            coinMenu(player).clicked(9 + depth - 1, 0, ClickType.QUICK_MOVE, player);
            rightClick(player, 0);
            coinMenu(player).clicked(36, 0, ClickType.QUICK_MOVE, player);
            assertSame(ModItems.COIN_POUCH.get(), inv.m_8020_(0).getItem());
        }
        assertTrue(inv.m_8020_(15).isEmpty());
        // A pouch moved into the eighth level would be a ninth, so the quick-move leaves it at
        // index 16.
        coinMenu(player).clicked(16, 0, ClickType.QUICK_MOVE, player);
        assertSame(ModItems.COIN_POUCH.get(), inv.m_8020_(16).getItem());
    }

    @Test
    void anotherPlayersOpenContainerIsLockedUntilClosed() {
        ServerPlayer first = login("First");
        ServerPlayer second = login("Second");
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(0, 1, 0));
        SERVER.overworld().setBlock(chest.m_58899_(), Blocks.CHEST.defaultBlockState(), chest);
        chest.m_6836_(0, pouch());
        first.m_5893_(chest);
        second.m_5893_(chest);
        first.m_150109_().m_6836_(9, pouch());
        rightClick(first, 0);
        // first moves its own pouch into the chest's pouch and opens it, giving first a nested
        // menu on that chest slot.
        coinMenu(first).clicked(9, 0, ClickType.QUICK_MOVE, first);
        rightClick(first, 0);
        assertEquals(OpenContext.Type.NESTED, coinMenu(first).getOpenContext().getType());
        // second's right-click on the same slot is refused: its ChestMenu stays open and the last
        // message it received is the in-use notice.
        rightClick(second, 0);
        assertInstanceOf(ChestMenu.class, second.f_36096_);
        assertEquals("This container is already in use",
                ((Component) second.getReceived().get(second.getReceived().size() - 1)).getString());
        // After first closes once, the same click by second opens the coin menu.
        first.m_9230_();
        rightClick(second, 0);
        coinMenu(second);
    }
}
