package com.ralranix.ratcurrency.inventory;

import com.ralranix.ratcurrency.compat.curios.CuriosCompat;
import com.ralranix.ratcurrency.item.CoinContainerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Describes where a coin container involved in an open menu lives.
 *
 * <p>Contexts form a chain: a coin container nested inside another coin container
 * carries a NESTED context wrapping its outer container's context, bottoming out at
 * a HAND/PLAYER/BLOCK/ENDER/CURIOS root. The whole chain is serialized by value.
 */
public class OpenContext {

    /** Where a coin container lives. */
    public enum Type {
        HAND,
        PLAYER,
        BLOCK,
        ENDER,
        NESTED,
        CURIOS
    }

    private final Type type;
    @Nullable
    private final InteractionHand hand;
    private final int slotIndex; // slot in the root's inventory, or in the parent for NESTED; -1 for HAND
    @Nullable
    private final BlockPos pos;
    @Nullable
    private final OpenContext parent;
    @Nullable
    private final String curiosId;

    private OpenContext(Type type, @Nullable InteractionHand hand, int slotIndex,
                        @Nullable BlockPos pos, @Nullable OpenContext parent, @Nullable String curiosId) {
        this.type = type;
        this.hand = hand;
        this.slotIndex = slotIndex;
        this.pos = pos;
        this.parent = parent;
        this.curiosId = curiosId;
    }

    // --- factories ---

    public static OpenContext hand(InteractionHand hand) {
        return new OpenContext(Type.HAND, hand, -1, null, null, null);
    }

    public static OpenContext player(int slotIndex) {
        return new OpenContext(Type.PLAYER, null, slotIndex, null, null, null);
    }

    public static OpenContext block(BlockPos pos, int slotIndex) {
        return new OpenContext(Type.BLOCK, null, slotIndex, pos, null, null);
    }

    public static OpenContext ender(int slotIndex) {
        return new OpenContext(Type.ENDER, null, slotIndex, null, null, null);
    }

    public static OpenContext nested(OpenContext parent, int slotIndex) {
        return new OpenContext(Type.NESTED, null, slotIndex, null, parent, null);
    }

    public static OpenContext curios(String identifier, int slotIndex) {
        return new OpenContext(Type.CURIOS, null, slotIndex, null, null, identifier);
    }

    // --- accessors ---

    public Type getType() {
        return type;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    @Nullable
    public OpenContext getParent() {
        return parent;
    }

    // --- resolution ---

    /** The live ItemStack this context points at. */
    public ItemStack getStack(Player player) {
        return switch (type) {
            case HAND -> player.m_21120_(hand);
            case PLAYER -> (slotIndex >= 0 && slotIndex < player.m_150109_().m_6643_())
                    ? player.m_150109_().m_8020_(slotIndex)
                    : ItemStack.f_41583_;
            case BLOCK -> getBlockStack(player);
            case ENDER -> (slotIndex >= 0 && slotIndex < player.m_36327_().m_6643_())
                    ? player.m_36327_().m_8020_(slotIndex)
                    : ItemStack.f_41583_;
            case NESTED -> getNestedStack(player);
            case CURIOS -> CuriosCompat.getStack(player, curiosId, slotIndex);
        };
    }

    /** Builds the {@link CoinItemHandler} for the container this context points at. */
    public CoinItemHandler createHandler(Player player) {
        if (type == Type.NESTED && parent != null) {
            CoinItemHandler parentHandler = parent.createHandler(player);
            ItemStack stack = (slotIndex >= 0 && slotIndex < parentHandler.getSlots())
                    ? parentHandler.getStackInSlot(slotIndex)
                    : ItemStack.f_41583_;
            if (stack.m_41720_() instanceof CoinContainerItem containerItem) {
                CoinItemHandler handler = new CoinItemHandler(
                        stack, containerItem.getSlotCount(), parentHandler::forceSave);
                handler.setAncestors(parentHandler.getAncestors() + 1);
                return handler;
            }
            // The nested stack is no longer a coin container: hand back an empty handler.
            return new CoinItemHandler(9);
        }
        ItemStack stack = getStack(player);
        if (stack.m_41720_() instanceof CoinContainerItem containerItem) {
            if (type == Type.BLOCK && pos != null) {
                // Mark the block entity dirty whenever the handler saves.
                Level level = player.m_9236_();
                return new CoinItemHandler(stack, containerItem.getSlotCount(),
                        () -> {
                            BlockEntity be = level.m_7702_(pos);
                            if (be != null) {
                                be.m_6596_();
                            }
                        });
            }
            return containerItem.createHandler(stack);
        }
        return new CoinItemHandler(9);
    }

    /**
     * Whether edits made through this context reach the stored item. Nested contexts
     * defer to their parent; block roots require the block entity to still expose the
     * slot through its item handler.
     */
    public boolean editsReachItem(Player player) {
        if (type == Type.NESTED) {
            return parent == null || parent.editsReachItem(player);
        }
        if (type == Type.BLOCK && pos != null) {
            BlockEntity be = player.m_9236_().m_7702_(pos);
            if (be == null) {
                return false;
            }
            IItemHandler handler = be.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
            if (handler == null || slotIndex < 0 || slotIndex >= handler.getSlots()) {
                return false;
            }
            return handler.getStackInSlot(slotIndex) == handler.getStackInSlot(slotIndex);
        }
        return true;
    }

    /** The ids of every ancestor's stack, innermost first. */
    public List<UUID> ancestorIds(Player player) {
        List<UUID> ids = new ArrayList<>();
        OpenContext ancestor = parent;
        while (ancestor != null) {
            UUID id = ancestor.expectedId(player);
            if (id != null) {
                ids.add(id);
            }
            ancestor = ancestor.parent;
        }
        return ids;
    }

    /**
     * Whether a menu opened from this context is still valid: the stack must still be a
     * coin container, and a block root must still have its block entity within reach.
     */
    public boolean stillValid(Player player, ItemStack rootStack) {
        if (rootStack.m_41619_() || !(rootStack.m_41720_() instanceof CoinContainerItem)) {
            return false;
        }
        return switch (type) {
            case HAND, PLAYER, ENDER, NESTED, CURIOS -> true;
            case BLOCK -> pos != null
                    && player.m_9236_().m_7702_(pos) != null
                    && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64D;
        };
    }

    /**
     * The player inventory slot holding this container (the selected hotbar slot or the
     * offhand for HAND roots), or -1 when it doesn't live in the player inventory.
     */
    public int lockedPlayerSlot(Player player) {
        return switch (type) {
            case HAND -> hand == InteractionHand.MAIN_HAND
                    ? player.m_150109_().f_35977_
                    : 40;
            case PLAYER -> slotIndex;
            default -> -1;
        };
    }

    private ItemStack getBlockStack(Player player) {
        if (pos == null) {
            return ItemStack.f_41583_;
        }
        BlockEntity be = player.m_9236_().m_7702_(pos);
        if (be == null) {
            return ItemStack.f_41583_;
        }
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .map(handler -> (slotIndex >= 0 && slotIndex < handler.getSlots())
                        ? handler.getStackInSlot(slotIndex)
                        : ItemStack.f_41583_)
                .orElse(ItemStack.f_41583_);
    }

    private ItemStack getNestedStack(Player player) {
        if (parent == null) {
            return ItemStack.f_41583_;
        }
        ItemStack parentStack = parent.getStack(player);
        if (!(parentStack.m_41720_() instanceof CoinContainerItem)) {
            return ItemStack.f_41583_;
        }
        List<ItemStack> contents = CoinContainerItem.readContents(parentStack);
        if (slotIndex >= 0 && slotIndex < contents.size()) {
            return contents.get(slotIndex);
        }
        return ItemStack.f_41583_;
    }

    // --- discovery ---

    /**
     * Builds a context for the coin container in the given menu slot, chaining through
     * the menu's own context when the slot belongs to an open coin container.
     * Returns null when the slot holds no coin container or its container can't be
     * located.
     */
    @Nullable
    public static OpenContext fromMenuSlot(Player player, AbstractContainerMenu menu, Slot slot) {
        if (!(slot.m_7993_().m_41720_() instanceof CoinContainerItem)) {
            return null;
        }
        if (menu instanceof CoinContainerMenu coinMenu) {
            if (slot.f_40219_ < coinMenu.getContainerSlotCount()) {
                return nested(coinMenu.getOpenContext(), slot.m_150661_());
            }
            if (slot.f_40218_ == player.m_150109_()) {
                return player(slot.m_150661_());
            }
        }
        if (slot.f_40218_ == player.m_150109_()) {
            return player(slot.m_150661_());
        }
        if (slot.f_40218_ == player.m_36327_()) {
            return ender(slot.m_150661_());
        }
        OpenContext curios = CuriosCompat.fromSlot(player, slot);
        if (curios != null) {
            return curios;
        }
        BlockPos pos = findBlockPos(player, slot);
        if (pos != null) {
            return block(pos, slot.m_150661_());
        }
        return null;
    }

    /** Scans a small radius around the player for a block entity backing the given slot. */
    @Nullable
    static BlockPos findBlockPos(Player player, Slot slot) {
        // Fast path: the container is the block entity itself.
        if (slot.f_40218_ instanceof BlockEntity be) {
            return be.m_58899_();
        }
        IItemHandler slotHandler = (slot instanceof SlotItemHandler handlerSlot)
                ? handlerSlot.getItemHandler() : null;
        Level level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        int range = 10;
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    BlockPos check = origin.m_7918_(x, y, z);
                    BlockEntity be = level.m_7702_(check);
                    if (be == null) {
                        continue;
                    }
                    if (be == slot.f_40218_) {
                        return check;
                    }
                    // Double chests have two halves behind one CompoundContainer.
                    if (slot.f_40218_ instanceof CompoundContainer compound
                            && be instanceof ChestBlockEntity chest
                            && compound.m_18927_(chest)) {
                        return check;
                    }
                    // Item handler slots match by the block entity's item handler capability.
                    if (slotHandler != null
                            && be.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null) == slotHandler) {
                        return check;
                    }
                }
            }
        }
        return null;
    }

    // --- network ---

    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(type);
        switch (type) {
            case HAND -> buf.m_130068_(hand);
            case PLAYER, ENDER -> buf.m_130130_(slotIndex);
            case BLOCK -> {
                buf.m_130064_(pos);
                buf.m_130130_(slotIndex);
            }
            case NESTED -> {
                buf.m_130130_(slotIndex);
                parent.write(buf);
            }
            case CURIOS -> {
                buf.m_130070_(curiosId);
                buf.m_130130_(slotIndex);
            }
        }
    }

    public static OpenContext read(FriendlyByteBuf buf) {
        Type type = buf.m_130066_(Type.class);
        return switch (type) {
            case HAND -> hand(buf.m_130066_(InteractionHand.class));
            case PLAYER -> player(buf.m_130242_());
            case BLOCK -> block(buf.m_130135_(), buf.m_130242_());
            case ENDER -> ender(buf.m_130242_());
            case NESTED -> {
                int slot = buf.m_130242_();
                OpenContext parent = read(buf);
                yield nested(parent, slot);
            }
            case CURIOS -> curios(buf.m_130277_(), buf.m_130242_());
        };
    }

    // --- NBT ---

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Type", type.name());
        if (hand != null) {
            tag.m_128359_("Hand", hand.name());
        }
        tag.m_128405_("Slot", slotIndex);
        if (pos != null) {
            tag.m_128356_("Pos", pos.m_121878_());
        }
        if (parent != null) {
            tag.m_128365_("Parent", parent.save());
        }
        if (curiosId != null) {
            tag.m_128359_("CuriosId", curiosId);
        }
        return tag;
    }

    public static OpenContext load(CompoundTag tag) {
        Type type = Type.valueOf(tag.m_128461_("Type"));
        return switch (type) {
            case HAND -> hand(InteractionHand.valueOf(tag.m_128461_("Hand")));
            case PLAYER -> player(tag.m_128451_("Slot"));
            case BLOCK -> block(BlockPos.m_122022_(tag.m_128454_("Pos")), tag.m_128451_("Slot"));
            case ENDER -> ender(tag.m_128451_("Slot"));
            case NESTED -> nested(load(tag.m_128469_("Parent")), tag.m_128451_("Slot"));
            case CURIOS -> curios(tag.m_128461_("CuriosId"), tag.m_128451_("Slot"));
        };
    }

    /** The id of the stack this context currently points at. */
    @Nullable
    public UUID expectedId(Player player) {
        return CoinContainerItem.getId(getStack(player));
    }
}
