package com.ralranix.ratcurrency.item;

import com.ralranix.ratcurrency.inventory.CoinContainerMenu;
import com.ralranix.ratcurrency.inventory.CoinItemHandler;
import com.ralranix.ratcurrency.inventory.OpenContext;
import com.ralranix.ratcurrency.inventory.RestoreTarget;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A generic "pouch" item: a fixed number of slots that hold stacks of coins, persisting
 * its contents in the stack's {@code Items} NBT. Subclasses fix the slot count, allowed coins,
 * and per-slot limit.
 */
public class CoinContainerItem extends Item {
    public static final String TAG_ITEMS = "Items";
    public static final String TAG_ID = "Id";

    private final int slotCount;
    private final String titleKey;

    public CoinContainerItem(int slotCount, String titleKey, Properties properties) {
        super(properties);
        this.slotCount = slotCount;
        this.titleKey = titleKey;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public String getTitleKey() {
        return titleKey;
    }

    /** Coins allowed inside this container. Default: whatever {@link CoinHelper} allows. Overridden by subclasses. */
    public boolean isItemAllowed(ItemStack stack) {
        return CoinHelper.isAllowedInContainer(stack);
    }

    /** Max items a single slot holds (limited further by the coin's own stack size). Default: 100. */
    public int getSlotLimit() {
        return 100;
    }

    /** Whether coins going into this container get compressed. */
    public boolean shouldCompress() {
        return true;
    }

    /** Build a live, persisting handler bound to {@code stack}. */
    public CoinItemHandler createHandler(ItemStack stack) {
        return new CoinItemHandler(stack, slotCount);
    }

    /** Snapshot a container stack into a detached list of exactly its slots. */
    public static NonNullList<ItemStack> readContents(ItemStack stack) {
        // A stack of any other item yields an empty list. Entries whose Slot lies outside
        // 0..slotCount-1 are dropped, so the result always has exactly slotCount entries.
        int size = stack.getItem() instanceof CoinContainerItem c ? c.getSlotCount() : 0;
        NonNullList<ItemStack> list = NonNullList.withSize(size, ItemStack.EMPTY);
        ListTag tag = storedItems(stack);
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag entry = tag.getCompound(i);
            int slot = entry.getInt("Slot");
            if (slot >= 0 && slot < size) {
                list.set(slot, ItemStack.of(entry));
            }
        }
        return list;
    }

    /** Whether {@code container} could take one more {@code coin} — a free slot, or room in a stack of the same coin. */
    public boolean mightAccept(ItemStack container, ItemStack coin) {
        if (!isItemAllowed(coin)) {
            return false;
        }
        ListTag tag = storedItems(container);
        // Each stored entry counts as one used slot, so fewer entries than slotCount means a slot
        // is free.
        if (tag.size() < slotCount) {
            return true;
        }
        ResourceLocation coinId = ForgeRegistries.ITEMS.getKey(coin.getItem());
        String coinKey = coinId == null ? "" : coinId.toString();
        // Room is capped by the smaller of the slot limit and the coin's own stack size. With
        // limit 100 and a coin stacking to 64, a stack of 64 already counts as full.
        int limit = Math.min(getSlotLimit(), coin.getMaxStackSize());
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag entry = tag.getCompound(i);
            // Only a stored stack with the same registry id and a count below the cap counts as
            // having room.
            if (coinKey.equals(entry.getString("id")) && entry.getInt("Count") < limit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: a stack with no tag, or no Items compound, reads as an empty list. The
     * list sits inside a compound stored under the same Items key.
     */
    private static ListTag storedItems(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains(TAG_ITEMS, Tag.TAG_COMPOUND)) {
            return new ListTag();
        }
        return tag.getCompound(TAG_ITEMS).getList(TAG_ITEMS, Tag.TAG_COMPOUND);
    }

    /** The stable per-instance id of this container (created lazily on first use). */
    public static UUID getOrCreateId(ItemStack stack) {
        // Writes into the stack's own tag, creating the tag if needed. Later calls return the same
        // id.
        CompoundTag tag = stack.getOrCreateTag();
        if (!tag.hasUUID(TAG_ID)) {
            tag.putUUID(TAG_ID, UUID.randomUUID());
        }
        return tag.getUUID(TAG_ID);
    }

    /** The container's id, or null if none was assigned yet. */
    @Nullable
    public static UUID getId(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.hasUUID(TAG_ID) ? tag.getUUID(TAG_ID) : null;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The id is assigned and the menu opened on the server only. The client just reports
        // success.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            getOrCreateId(stack); // give it a stable id before opening
            CoinContainerMenu.open(serverPlayer, OpenContext.hand(hand), RestoreTarget.none());
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // "Used" is the number of stored entries, not the total coin count.
        int used = storedItems(stack).size();
        tooltip.add(Component.translatable("item.ratcurrency.coin_container.slots", used, slotCount));
    }
}
