// Stand-in for Minecraft's EnchantedBookItem: a book storing enchantments under StoredEnchantments.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Has no addEnchantment, unlike Minecraft's, so a stack's stored list can't gain entries through
 * this class.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static ItemStack createForEnchantment(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        CompoundTag entry = new CompoundTag();
        entry.putString("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.enchantment)));
        entry.putShort("lvl", (short) instance.level);
        ListTag stored = new ListTag();
        stored.add(entry);
        book.getOrCreateTag().put("StoredEnchantments", stored);
        return book;
    }

    public static ListTag getEnchantments(ItemStack book) {
        CompoundTag tag = book.getTag();
        return tag == null ? new ListTag() : tag.getList("StoredEnchantments", Tag.TAG_COMPOUND);
    }
}
