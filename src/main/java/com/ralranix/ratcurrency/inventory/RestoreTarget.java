/*
 * Records which menu a player returns to after a coin container menu, and reopens it on the
 * server. fromCurrentMenu picks a kind by inspecting the player's open menu, write and read carry
 * it across the network, and reopen rebuilds the menu. COIN targets form a chain: each holds the
 * outer coin container's OpenContext plus that container's own restore target, so reopening passes
 * the rest of the chain on to CoinContainerMenu.open and each closed level leads back one step
 * outward.
 */
package com.ralranix.ratcurrency.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;
import net.minecraftforge.network.NetworkHooks;

/**
 * The menu a coin container menu returns to: a block container, the ender chest, or
 * the parent coin container for nesting.
 */
public class RestoreTarget {

    public enum Kind {
        NONE,
        BLOCK,
        ENDER,
        COIN
    }

    private final Kind kind;
    @Nullable
    private final BlockPos pos; // BLOCK target, or the active ender chest (null = generic)
    @Nullable
    private final OpenContext coinContext; // COIN target
    @Nullable
    private final RestoreTarget nestedRestore; // COIN target's own restore

    private RestoreTarget(Kind kind, @Nullable BlockPos pos, @Nullable OpenContext coinContext,
                          @Nullable RestoreTarget nestedRestore) {
        this.kind = kind;
        this.pos = pos;
        this.coinContext = coinContext;
        this.nestedRestore = nestedRestore;
    }

    public static RestoreTarget none() {
        return new RestoreTarget(Kind.NONE, null, null, null);
    }

    public static RestoreTarget block(BlockPos pos) {
        return new RestoreTarget(Kind.BLOCK, pos, null, null);
    }

    public static RestoreTarget ender(@Nullable BlockPos pos) {
        return new RestoreTarget(Kind.ENDER, pos, null, null);
    }

    public static RestoreTarget coin(OpenContext context, RestoreTarget parentRestore) {
        return new RestoreTarget(Kind.COIN, null, context, parentRestore);
    }

    public Kind getKind() {
        return kind;
    }

    public boolean isNone() {
        return kind == Kind.NONE;
    }

    /**
     * Derives the restore target from the player's current container menu.
     * Returns NONE for the player inventory and for containers that can't be located.
     */
    public static RestoreTarget fromCurrentMenu(ServerPlayer player) {
        AbstractContainerMenu menu = player.f_36096_;
        // A coin menu becomes a COIN target that keeps the coin menu's own restore target as its
        // parent, so each nested open adds one level to the chain.
        if (menu instanceof CoinContainerMenu coinMenu) {
            return coin(coinMenu.getOpenContext(), coinMenu.getRestoreTarget());
        }
        // The player's own inventory menu needs nothing reopened.
        if (menu == player.f_36095_ || menu instanceof InventoryMenu) {
            return none();
        }
        if (menu instanceof ChestMenu chestMenu) {
            // A chest menu backed by the player's ender inventory counts as ENDER whatever block
            // opened it; when no matching chest is found nearby the position is null and the
            // target is a generic ender chest.
            if (chestMenu.m_39261_() == player.m_36327_()) {
                return ender(findActiveEnderChest(player));
            }
            if (!chestMenu.f_38839_.isEmpty()) {
                // Only the first slot is used to locate the block, through the radius-10 scan in
                // findBlockPos; if nothing matches, control falls through to the later checks.
                BlockPos pos = OpenContext.findBlockPos(player, chestMenu.m_38853_(0));
                if (pos != null) {
                    return block(pos);
                }
            }
        }
        if ((menu instanceof HopperMenu || menu instanceof ShulkerBoxMenu)
                && !menu.f_38839_.isEmpty()) {
            BlockPos pos = OpenContext.findBlockPos(player, menu.m_38853_(0));
            if (pos != null) {
                return block(pos);
            }
        }
        // Any other menu whose first slot isn't in the player's inventory.
        if (!menu.f_38839_.isEmpty()
                && menu.m_38853_(0).f_40218_ != player.m_150109_()) {
            // Fallback for any other menu; it is skipped when the first slot lies in the player
            // inventory, since such a slot cannot identify a block.
            BlockPos pos = OpenContext.findBlockPos(player, menu.m_38853_(0));
            if (pos != null) {
                return block(pos);
            }
        }
        return none();
    }

    /** Position of a nearby ender chest that is the player's active one, or null. */
    @Nullable
    private static BlockPos findActiveEnderChest(ServerPlayer player) {
        PlayerEnderChestContainer enderInv = player.m_36327_();
        BlockPos origin = player.m_20183_();
        int range = 8;
        // Scans a cube from -8 to +8 on each axis around the player and returns the first chest
        // the ender inventory reports as its active one.
        for (BlockPos check : BlockPos.m_121940_(origin.m_7918_(-range, -range, -range),
                origin.m_7918_(range, range, range))) {
            if (player.m_9236_().m_7702_(check) instanceof EnderChestBlockEntity chest
                    && enderInv.m_150633_(chest)) {
                return check.m_7949_();
            }
        }
        return null;
    }

    public void reopen(ServerPlayer player) {
        switch (kind) {
            case NONE -> {
            }
            case BLOCK -> {
                if (pos == null) {
                    return;
                }
                // The provider comes from the block state first, falling back to the block entity
                // when the state gives none; if both are missing nothing opens. The position is
                // passed so the client receives it with the screen.
                MenuProvider provider = player.m_9236_().m_8055_(pos).m_60750_(player.m_9236_(), pos);
                if (provider == null && player.m_9236_().m_7702_(pos) instanceof MenuProvider beProvider) {
                    provider = beProvider;
                }
                if (provider != null) {
                    NetworkHooks.openScreen(player, provider, pos);
                }
            }
            case ENDER -> {
                PlayerEnderChestContainer enderInv = player.m_36327_();
                // With a known position the ender chest must still be there and is made the
                // inventory's active chest before opening; if it is gone nothing reopens. A null
                // position opens the ender menu without setting an active chest.
                if (pos != null) {
                    if (!(player.m_9236_().m_7702_(pos) instanceof EnderChestBlockEntity chest)) {
                        return;
                    }
                    enderInv.m_40105_(chest);
                }
                player.m_5893_(new SimpleMenuProvider(
                        (id, inv, p) -> ChestMenu.m_39237_(id, inv, enderInv),
                        Component.m_237115_("container.enderchest")));
            }
            case COIN -> {
                if (coinContext != null) {
                    // A missing nested restore is treated as NONE so the reopened coin menu always
                    // gets a restore target.
                    RestoreTarget parent = nestedRestore != null ? nestedRestore : none();
                    CoinContainerMenu.open(player, coinContext, parent);
                }
            }
        }
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(kind);
        switch (kind) {
            case NONE -> {
            }
            case BLOCK -> buf.m_130064_(pos);
            // ENDER writes its position as optional because it may be null, while BLOCK writes it
            // directly.
            case ENDER -> buf.m_236821_(pos, FriendlyByteBuf::m_130064_);
            case COIN -> {
                coinContext.write(buf);
                // The parent restore is written after the context, recursively; read relies on
                // left-to-right argument evaluation at the COIN case to consume the context first
                // and then the nested restore.
                RestoreTarget parent = nestedRestore != null ? nestedRestore : none();
                parent.write(buf);
            }
        }
    }

    public static RestoreTarget read(FriendlyByteBuf buf) {
        Kind kind = buf.m_130066_(Kind.class);
        return switch (kind) {
            case NONE -> none();
            case BLOCK -> block(buf.m_130135_());
            case ENDER -> ender(buf.<BlockPos>m_236868_(FriendlyByteBuf::m_130135_));
            case COIN -> coin(OpenContext.read(buf), read(buf));
        };
    }
}
