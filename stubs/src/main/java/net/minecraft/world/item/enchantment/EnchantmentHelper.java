// Stand-in for Minecraft's EnchantmentHelper: what the enchanting table offers for an item at a power.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Discoverable enchantments that fit the item (or books), each at the highest level whose cost window holds the power. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int power, ItemStack stack) {
        boolean book = stack.is(Items.BOOK);
        List<EnchantmentInstance> offers = new ArrayList<>();
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (!enchantment.m_6592_() || !(book ? enchantment.isAllowedOnBooks() : enchantment.canApplyAtEnchantingTable(stack))) {
                continue;
            }
            for (int level = enchantment.getMaxLevel(); level >= enchantment.getMinLevel(); level--) {
                if (power >= enchantment.m_6183_(level) && power <= enchantment.m_6175_(level)) {
                    offers.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        return offers;
    }
}
