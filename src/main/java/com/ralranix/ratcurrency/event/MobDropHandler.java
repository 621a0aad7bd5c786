/*
 * Adds coin drops to a dying monster's loot. The mob must pass a category filter, an optional
 * player-kill check and two independent chance rolls. The handler then rolls a copper amount, lets
 * the killer's opulence level raise it, and denominates it into coin stacks spawned at the mob's
 * position.
 */
package com.ralranix.ratcurrency.event;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.enchantment.OpulenceEnchantment;
import com.ralranix.ratcurrency.util.CoinHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Hostile loot: copper units dropped by a slain monster, denominated into coin tiers.
 */
@Mod.EventBusSubscriber(modid = "ratcurrency")
public class MobDropHandler {
	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.m_6095_().m_20674_() != MobCategory.MONSTER) {
			return;
		}
		// With REQUIRE_PLAYER_KILL set, the drop is skipped unless entity.m_21232_() is a Player.
		if (RatCurrencyConfig.get(RatCurrencyConfig.REQUIRE_PLAYER_KILL)
				&& !(entity.m_21232_() instanceof Player)) {
			return;
		}

		// Global drop chance first, then the vanilla/modded category chance.
		if (entity.m_217043_().m_188500_() > RatCurrencyConfig.get(RatCurrencyConfig.DROP_CHANCE)) {
			return;
		}

		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		// An entity type with no registry key counts as modded.
		boolean vanilla = key != null && "minecraft".equals(key.m_135827_());
		double categoryChance = vanilla
				? RatCurrencyConfig.get(RatCurrencyConfig.VANILLA_HOSTILE_DROP_CHANCE)
				: RatCurrencyConfig.get(RatCurrencyConfig.MODDED_HOSTILE_DROP_CHANCE);
		if (entity.m_217043_().m_188500_() > categoryChance) {
			return;
		}

		long units = rollUnits(entity);
		// The bonus source is event.getSource().m_7639_(), and only living sources change the
		// amount.
		units = applyOpulence(event.getSource().m_7639_(), units, entity);

		// Each denominated stack becomes its own ItemEntity in the event's drop list.
		for (ItemStack stack : CoinHelper.denominate(units)) {
			event.getDrops().add(new ItemEntity(
					entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), stack));
		}
	}

	/** One random copper unit count between the configured min and max. */
	private static long rollUnits(LivingEntity entity) {
		int min = RatCurrencyConfig.get(RatCurrencyConfig.MIN_COPPER);
		// A MAX_COPPER below MIN_COPPER is raised to MIN_COPPER, so the bound is at least 1. For
		// min 2 and max 6, the bound passed to m_188503_ is 5.
		int max = Math.max(min, RatCurrencyConfig.get(RatCurrencyConfig.MAX_COPPER));
		return min + entity.m_217043_().m_188503_(max - min + 1);
	}

	/** Applies the opulence bonus of the killer's main-hand item, if the killer is living. */
	private static long applyOpulence(Entity source, long units,
									  LivingEntity dropped) {
		if (source instanceof LivingEntity slayer) {
			return OpulenceEnchantment.applyBonus(units, slayer.m_21205_(),
					dropped.m_217043_());
		}
		return units;
	}
}
