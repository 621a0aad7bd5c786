// Stand-in for Minecraft's ItemStack: an item, a count and a tag, under the official and intermediate names the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static ItemStack of(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.getString("id")));
        if (item == null || item == Items.AIR) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, nbt.getInt("Count"));
        if (nbt.contains("tag", Tag.TAG_COMPOUND)) {
            stack.tag = nbt.getCompound("tag").copy();
        }
        return stack;
    }

    public CompoundTag save(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        nbt.putString("id", id == null ? "minecraft:air" : id.toString());
        nbt.putByte("Count", (byte) count);
        if (tag != null) {
            nbt.put("tag", tag.copy());
        }
        return nbt;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) {
            copy.setCount(newCount);
        }
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tagKey) {
        return ForgeRegistries.ITEMS.isTagged(tagKey, getItem());
    }

    public boolean canPerformAction(ToolAction action) {
        return getItem().canPerformAction(this, action);
    }

    /**
     * Ignores a custom display name in the tag, which Minecraft's stack shows in place of the
     * item's name.
     */
    public Component getHoverName() {
        return getItem().getName(this);
    }

    /**
     * Gives only the name and the item's own hover text; Minecraft also lists enchantments,
     * attribute modifiers and more, and Forge fires its tooltip event.
     */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** Forge: the level of an enchantment in the stack's Enchantments list. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        ListTag list = tag == null ? new ListTag() : tag.getList("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            // Compares id strings exactly and returns lvl unclamped, where Minecraft parses the
            // stored id, so one without a namespace still matches, and clamps the level to 0
            // through 255.
            if (list.getCompound(i).getString("id").equals(String.valueOf(id))) {
                return list.getCompound(i).getInt("lvl");
            }
        }
        return 0;
    }

    public void enchant(Enchantment enchantment, int level) {
        if (!getOrCreateTag().contains("Enchantments", Tag.TAG_LIST)) {
            tag.put("Enchantments", new ListTag());
        }
        CompoundTag entry = new CompoundTag();
        entry.putString("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        // Keeps the level as a short, where Minecraft first casts it to a byte.
        entry.putShort("lvl", (short) level);
        tag.getList("Enchantments", Tag.TAG_COMPOUND).add(entry);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // Compares tags even when both stacks are empty and ignores capabilities; Minecraft treats
        // two empty stacks as the same and Forge also compares capabilities.
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.isEmpty() && b.isEmpty() || a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    // Intermediate names.
    public Item m_41720_() {
        return getItem();
    }

    public int m_41613_() {
        return getCount();
    }

    public boolean m_41619_() {
        return isEmpty();
    }

    public void m_41764_(int count) {
        setCount(count);
    }

    public void m_41774_(int amount) {
        shrink(amount);
    }

    public ItemStack m_41777_() {
        return copy();
    }

    public ItemStack m_255036_(int count) {
        return copyWithCount(count);
    }

    public CompoundTag m_41783_() {
        return getTag();
    }

    public CompoundTag m_41784_() {
        return getOrCreateTag();
    }

    public int m_41741_() {
        return getMaxStackSize();
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        return is(tagKey);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return matches(a, b);
    }

    @Override
    public String toString() {
        // Adds the tag, which Minecraft's stack leaves out.
        return getCount() + " " + getItem() + (tag == null ? "" : " " + tag);
    }
}
