// Stand-in for Minecraft's Enchantment, with the Forge hooks the mod overrides.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public final EnchantmentCategory category;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.category = category;
    }

    public int getMinLevel() {
        return 1;
    }

    public int m_6586_() {
        return 1;
    }

    public int getMaxLevel() {
        return m_6586_();
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    /** Anvils and commands. */
    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.getItem());
    }

    /** Forge: the enchanting table. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return category.canEnchant(stack.getItem());
    }

    /** Forge: whether enchanted books may carry it. */
    public boolean isAllowedOnBooks() {
        return true;
    }

    public boolean m_6592_() {
        return true;
    }

    public boolean m_6594_() {
        return true;
    }

    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
