// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment fits by default.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    WEAPON {
        @Override
        public boolean canEnchant(Item item) {
            return item instanceof SwordItem;
        }
    },
    DIGGER {
        @Override
        public boolean canEnchant(Item item) {
            // Shovels and hoes are refused here; Minecraft accepts any DiggerItem.
            return item instanceof PickaxeItem || item instanceof AxeItem;
        }
    };

    public abstract boolean canEnchant(Item item);
}
