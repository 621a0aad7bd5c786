package com.ralranix.ratcurrency.inventory;

import com.ralranix.ratcurrency.advancement.ModCriteria;
import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.registry.ModMenus;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

/**
 * Container menu for coin container items, backed by a {@link CoinItemHandler}
 * bound to the open item stack.
 * <p>
 * Each open menu has its own {@link #openId}, and the {@link ContainerLocks}
 * table records which menu holds a given container. Locks are taken for the
 * container and every open ancestor.
 */
public class CoinContainerMenu extends AbstractContainerMenu {
    /** Server-side link to the open container item and any open ancestors. */
    private final OpenContext openContext;
    /** Where to reopen the parent container when this menu closes. */
    private final RestoreTarget restoreTarget;
    private final CoinItemHandler handler;
    private final Layout layout;
    /** The id of the container this menu manages, locked in {@link ContainerLocks}. */
    private final UUID openId;
    @Nullable
    private final ServerPlayer owner;
    /** Server-side: cleared by {@link #skipRestore()} to skip reopening the parent on close. */
    private boolean restoreOnClose = true;

    /** Slot grid and player-inventory layout for one container style. */
    public record Layout(int columns, int rows, int imageWidth, int imageHeight, int containerX, int containerY,
                         int playerInvX, int playerInvY, int textureWidth, int textureHeight) {
        /**
         * Only sizes 6, 9, 27 and 96 have a layout and any other count throws. Columns times rows
         * must equal the slot count, because addContainerSlots creates exactly that many slots,
         * indexed 0 to n-1.
         */
        public static Layout forSlots(int slots) {
            if (slots == 6) {
                return new Layout(3, 2, 176, 166, 62, 17, 8, 84, 256, 256);
            }
            if (slots == 9) {
                return new Layout(3, 3, 176, 166, 62, 17, 8, 84, 256, 256);
            }
            if (slots == 27) {
                return new Layout(9, 3, 176, 166, 8, 18, 8, 84, 256, 256);
            }
            if (slots == 96) {
                return new Layout(12, 8, 256, 256, 20, 16, 47, 172, 256, 256);
            }
            throw new IllegalArgumentException("Unsupported coin container size: " + slots);
        }

        /**
         * The hotbar row sits 58 pixels below the inventory top: three rows of 18 make 54, plus a
         * 4-pixel gap, so 84 + 58 = 142.
         */
        public int hotbarY() {
            return this.playerInvY + 58;
        }
    }

    /**
     * Slots are added in a fixed order: container slots 0 to n-1, then 27 main inventory slots,
     * then 9 hotbar slots. Shift-click handling depends on container slots coming first. On the
     * client, owner stays null.
     */
    public CoinContainerMenu(int windowId, Inventory playerInv, OpenContext openContext, RestoreTarget restoreTarget,
                             CoinItemHandler handler, UUID openId) {
        super(ModMenus.COIN_CONTAINER.get(), windowId);
        this.openContext = openContext;
        this.restoreTarget = restoreTarget;
        this.handler = handler;
        this.openId = openId;
        this.owner = playerInv.f_35978_ instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        // This throws for a handler slot count without a layout, so no menu is built for an
        // unsupported size.
        this.layout = Layout.forSlots(handler.getSlots());

        this.addContainerSlots();
        this.addPlayerSlots(playerInv, openContext.lockedPlayerSlot(playerInv.f_35978_));
    }

    /**
     * The buffer must be read in the order open() writes it: slot count, openId, context, restore
     * target.
     */
    public static CoinContainerMenu fromNetwork(int windowId, Inventory inv, FriendlyByteBuf buf) {
        int slots = buf.m_130242_();
        UUID openId = buf.m_130259_();
        OpenContext ctx = OpenContext.read(buf);
        RestoreTarget restore = RestoreTarget.read(buf);
        // Client-side handler is for slot counts only; items sync via the slots.
        CoinItemHandler clientHandler = ctx.createHandler(inv.f_35978_);
        // If the context's handler has a different size from the one sent, a blank handler of the
        // sent size is used, so client and server slot counts match.
        if (clientHandler.getSlots() != slots) {
            clientHandler = new CoinItemHandler(slots);
        }
        return new CoinContainerMenu(windowId, inv, ctx, restore, clientHandler, openId);
    }

    /** Open a menu for the given open-container context, or message the player why not. */
    public static void open(ServerPlayer player, OpenContext ctx, RestoreTarget restore) {
        ItemStack stack = ctx.getStack(player);
        if (!(stack.m_41720_() instanceof CoinContainerItem item)) {
            return;
        }
        if (!ctx.editsReachItem(player)) {
            player.m_5661_(Component.m_237115_("message.ratcurrency.cannot_open_here"), true);
            return;
        }
        // Refuse (before mutating anything) if the item or any open ancestor is held open elsewhere.
        List<UUID> lockIds = ctx.ancestorIds(player);
        lockIds.add(CoinContainerItem.getId(stack));
        for (UUID id : lockIds) {
            // Locks held by this same player's menus are ignored, so only another player's live
            // menu refuses the open.
            if (ContainerLocks.isLockedBy(id, player)) {
                player.m_5661_(Component.m_237115_("message.ratcurrency.container_in_use"), true);
                return;
            }
        }
        // Close whatever menu the player currently has open.
        player.m_9230_();
        // This is checked before getOrCreateId can assign an id, so a newly assigned id is
        // detected and saved.
        boolean existingId = CoinContainerItem.getId(stack) != null;
        CoinItemHandler handler = ctx.createHandler(player);
        UUID openId = CoinContainerItem.getOrCreateId(handler.getContainerStack());
        if (!existingId) {
            // The id was just added to the item; write it now so a later re-validation
            // in stillValid() sees it.
            handler.forceSave();
        }
        // Replace the (possibly null) item id added above with the assigned id.
        lockIds.set(lockIds.size() - 1, openId);
        Component title = Component.m_237115_(item.getTitleKey());
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inv, p) -> new CoinContainerMenu(id, inv, ctx, restore, handler, openId),
                title), buf -> {
            // Written in the same order fromNetwork reads it.
            buf.m_130130_(item.getSlotCount());
            buf.m_130077_(openId);
            ctx.write(buf);
            restore.write(buf);
        });
        // Lock only if this menu actually opened.
        if (player.f_36096_ instanceof CoinContainerMenu coinMenu && coinMenu.handler == handler) {
            // The lock covers the container and every open ancestor id. Earlier holders were
            // rejected above unless they belong to this player.
            ContainerLocks.lock(coinMenu, lockIds);
        }
    }

    @Nullable
    ServerPlayer owner() {
        return this.owner;
    }

    /**
     * Client menus (owner null) never count as open. ContainerLocks uses this to drop stale
     * entries.
     */
    boolean isOpenOnServer() {
        return this.owner != null && !this.owner.m_9232_() && this.owner.f_36096_ == this;
    }

    public OpenContext getOpenContext() {
        return this.openContext;
    }

    public RestoreTarget getRestoreTarget() {
        return this.restoreTarget;
    }

    public Layout getLayout() {
        return this.layout;
    }

    public int getContainerSlotCount() {
        return this.handler.getSlots();
    }

    /** Skip reopening the restore target when this menu closes. */
    public void skipRestore() {
        this.restoreOnClose = false;
    }

    private void addContainerSlots() {
        for (int row = 0; row < this.layout.rows(); ++row) {
            for (int col = 0; col < this.layout.columns(); ++col) {
                // Indices run row-major. For example, row 1, column 2 of a 3-column grid is 2 +
                // 1*3 = 5. Slots are 18 pixels apart.
                int index = col + row * this.layout.columns();
                int x = this.layout.containerX() + col * 18;
                int y = this.layout.containerY() + row * 18;
                this.m_38897_(new CoinSlot(this.handler, index, x, y));
            }
        }
    }

    private void addPlayerSlots(Inventory playerInv, int lockedSlot) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices run 9 to 35, after the hotbar's 0 to 8. For example, row
                // 2, column 8 is 8 + 18 + 9 = 35.
                int index = col + row * 9 + 9;
                this.m_38897_(this.lockedSlot(playerInv, index, lockedSlot, this.layout.playerInvX() + col * 18, this.layout.playerInvY() + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(this.lockedSlot(playerInv, col, lockedSlot, this.layout.playerInvX() + col * 18, this.layout.hotbarY()));
        }
    }

    /** A player-inventory slot that can be neither taken from nor placed into if it is {@code lockedSlot}. */
    private Slot lockedSlot(Inventory playerInv, int index, int lockedSlot, int x, int y) {
        // At most one slot is locked. A lockedSlot outside 0 to 35 locks none.
        boolean locked = index == lockedSlot;
        return new Slot(playerInv, index, x, y) {
            @Override
            public boolean m_8010_(Player player) {
                return !locked && super.m_8010_(player);
            }

            @Override
            public boolean m_5857_(ItemStack stack) {
                return !locked && super.m_5857_(stack);
            }

            /**
             * Raise the slot limit to at least the held item's own max stack size
             * (100 when empty), so stacks larger than the default limit fit.
             */
            @Override
            public int m_6641_() {
                ItemStack stack = this.m_7993_();
                // This is the same 100 that CoinItemHandler uses as its default slot limit.
                int itemMax = stack.m_41619_() ? 100 : stack.m_41741_();
                return Math.max(super.m_6641_(), itemMax);
            }

            @Override
            public int m_5866_(ItemStack stack) {
                // Empty stacks use the default limit; otherwise allow at least the stack's own max.
                if (stack.m_41619_()) {
                    return super.m_5866_(stack);
                }
                return Math.max(super.m_5866_(stack), stack.m_41741_());
            }
        };
    }

    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        // Returns a copy of the stack as it was before the move, or empty when nothing moved or
        // the move was refused.
        ItemStack original = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(slotIndex);
        if (slot == null || !slot.m_6657_()) {
            return original;
        }
        ItemStack stack = slot.m_7993_();
        original = stack.m_41777_();
        int containerSlots = this.handler.getSlots();
        // This index split is valid only because container slots were added before player slots.
        if (slotIndex < containerSlots) {
            // Container -> inventory.
            if (!this.m_38903_(stack, containerSlots, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (this.handler.isItemValid(0, stack)) {
            // Inventory -> container.
            if (!this.m_38903_(stack, 0, containerSlots, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Items the container refuses stay where they are.
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Compress and persist after the move.
        this.handler.compressAndSave();
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The stack is re-read on every check, so moving or swapping the item closes the menu. The
        // openId check catches a different container sitting in the same place.
        ItemStack live = this.openContext.getStack(player);
        if (!(live.m_41720_() instanceof CoinContainerItem)) {
            return false;
        }
        // The item must be the very container this menu manages, and the context must still be valid.
        return this.openId.equals(CoinContainerItem.getId(live)) && this.openContext.stillValid(player, live);
    }

    @Override
    public void m_6877_(Player player) {
        // Only entries still mapped to this menu are released. A newer menu holding the same ids
        // keeps its locks.
        super.m_6877_(player);
        ContainerLocks.unlock(this);
        // The criterion fires only when COIN_COUNT is non-null.
        if (player instanceof ServerPlayer serverPlayer && ModCriteria.COIN_COUNT != null) {
            ModCriteria.COIN_COUNT.trigger(serverPlayer);
        }
        // Reopen the restore target later on the server executor, only if the player is
        // still connected, alive and has no other menu open.
        if (this.restoreOnClose && !this.restoreTarget.isNone() && player instanceof ServerPlayer serverPlayer) {
            // Deferred so this close completes first. The conditions are checked when the task
            // runs, not now. skipRestore() turns this off.
            serverPlayer.f_8924_.execute(() -> {
                if (!serverPlayer.m_9232_() && serverPlayer.m_6084_() && serverPlayer.f_36096_ == serverPlayer.f_36095_) {
                    this.restoreTarget.reopen(serverPlayer);
                }
            });
        }
    }
}
