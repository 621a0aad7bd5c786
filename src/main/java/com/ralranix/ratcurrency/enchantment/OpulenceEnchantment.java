/*
 * Defines an enchantment whose level raises integer loot amounts through applyBonus. Every
 * availability check is gated on RatCurrencyConfig.isOpulenceEnabled(). Enchanting-table
 * application is limited to swords via isSword, while m_6081_ accepts the wider isCompatibleItem
 * set of swords, pickaxes, axes and tools that can do both dig actions.
 */
package com.ralranix.ratcurrency.enchantment;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.registry.ModEnchantments;

import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.common.ToolActions;

public class OpulenceEnchantment extends Enchantment {
	public OpulenceEnchantment() {
		super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
	}

	@Override
	public int m_6183_(int level) {
		// Grows by 9 per level: 15 at level 1, 24 at level 2 and 51 at level 5; m_6175_ adds a
		// fixed 50 on top.
		return 15 + (level - 1) * 9;
	}

	@Override
	public int m_6175_(int level) {
		return m_6183_(level) + 50;
	}

	@Override
	public int m_6586_() {
		return 5;
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return RatCurrencyConfig.isOpulenceEnabled() && isSword(stack);
	}

	@Override
	public boolean m_6081_(ItemStack stack) {
		return RatCurrencyConfig.isOpulenceEnabled() && isCompatibleItem(stack);
	}

	@Override
	public boolean isAllowedOnBooks() {
		return RatCurrencyConfig.isOpulenceEnabled();
	}

	@Override
	public boolean m_6592_() {
		return RatCurrencyConfig.isOpulenceEnabled();
	}

	@Override
	public boolean m_6594_() {
		return RatCurrencyConfig.isOpulenceEnabled();
	}

	/**
	 * Adds the configured percentage bonus for the tool's opulence level in integer arithmetic;
	 * the fractional part of the bonus is granted as a chance of one extra unit.
	 */
	public static long applyBonus(long units, ItemStack tool, RandomSource random) {
		// A disabled config, a non-positive amount, or a null or empty tool all return units
		// unchanged.
		if (!RatCurrencyConfig.isOpulenceEnabled() || units <= 0 || tool == null || tool.m_41619_()) {
			return units;
		}
		int level = tool.getEnchantmentLevel(ModEnchantments.OPULENCE.get());
		if (level <= 0) {
			return units;
		}
		int bonus = RatCurrencyConfig.getOpulenceBonusPercent(level);
		// Amounts that could overflow get no bonus.
		if (units > Long.MAX_VALUE / (1L + bonus / 100L + 1L)) {
			return units;
		}
		// The bonus is split over whole hundreds and the remainder, which keeps the products
		// small. For example, 250 units at 30% gives 2*30 + (50*30)/100 = 75 extra, and 7 units at
		// 15% gives 0 + 105/100 = 1 extra.
		long extra = (units / 100L) * bonus + ((units % 100L) * bonus) / 100L;
		// The leftover hundredths decide the extra unit. For 7 units at 15% that is 105 % 100 = 5,
		// so one more unit is added when random.m_188503_(100) returns below 5.
		if (random.m_188503_(100) < ((units % 100L) * bonus) % 100L) {
			extra++;
		}
		return units + extra;
	}

	public static boolean isSword(ItemStack stack) {
		if (stack.m_41619_()) {
			return false;
		}
		return stack.m_41720_() instanceof SwordItem || stack.m_204117_(ItemTags.f_271388_);
	}

	public static boolean isCompatibleItem(ItemStack stack) {
		if (stack.m_41619_()) {
			return false;
		}
		Item item = stack.m_41720_();
		if (item instanceof SwordItem || item instanceof PickaxeItem || item instanceof AxeItem) {
			return true;
		}
		// Because && binds tighter than ||, the last clause needs both PICKAXE_DIG and AXE_DIG.
		return stack.m_204117_(ItemTags.f_271388_) || stack.m_204117_(ItemTags.f_271360_) || stack.m_204117_(ItemTags.f_271207_)
				|| stack.canPerformAction(ToolActions.PICKAXE_DIG) && stack.canPerformAction(ToolActions.AXE_DIG);
	}
}
