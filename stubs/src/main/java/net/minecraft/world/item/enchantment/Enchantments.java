// Stand-in for Minecraft's Enchantments: the vanilla enchantment the mod checks.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    public static final Enchantment SILK_TOUCH = new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER,
            new EquipmentSlot[] {EquipmentSlot.MAINHAND}) {
        @Override
        public int m_6183_(int level) {
            return 15;
        }

        @Override
        public int m_6175_(int level) {
            // Minecraft gives 61 at level 1: base minimum cost plus 50.
            return 65;
        }
    };

    static {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("silk_touch"), SILK_TOUCH);
    }

    private Enchantments() {
    }
}
