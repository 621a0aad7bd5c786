package com.ralranix.ratcurrency.event;

import com.ralranix.ratcurrency.RatCurrency;
import com.ralranix.ratcurrency.advancement.ModCriteria;
import com.ralranix.ratcurrency.compat.curios.CuriosCompat;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * Routes picked-up coins into the belt and coin containers first, then compresses the player's
 * coins after a pickup. Coins locked to another player are left alone.
 */
@Mod.EventBusSubscriber(modid = "ratcurrency")
public class CoinPickupHandler {
	/**
	 * ItemEntity's private {@code target} recipient lock, looked up by its SRG name.
	 * {@code null} if the lookup fails, in which case no coins are treated as reserved.
	 */
	@Nullable
	private static final Field TARGET = findTargetField();

	@SubscribeEvent
	public static void onPickup(EntityItemPickupEvent event) {
		ItemEntity itemEntity = event.getItem();
		ItemStack original = itemEntity.m_32055_();
		// Either coin check admits the stack, but afterPickup compresses only for isCoin.
		if (!CoinHelper.isCoin(original) && !CoinHelper.isRatCoin(original)) {
			return;
		}
		Player player = event.getEntity();
		if (isReservedForSomeoneElse(itemEntity, player)) {
			return;
		}

		int before = original.m_41613_();
		// The copy keeps the floor stack intact until the absorbed count is known.
		ItemStack remaining = original.m_41777_();
		remaining = CuriosCompat.insertIntoBelt(player, remaining);
		remaining = CoinHelper.insertIntoContainers(new InvWrapper(player.m_150109_()), remaining);

		// Only what the belt and containers took counts here; the rest is left for the normal
		// pickup.
		int absorbed = before - remaining.m_41613_();
		if (absorbed <= 0) {
			return;
		}

		// This is built from original before its count is reduced below.
		ItemStack eaten = original.m_255036_(absorbed);
		player.m_7938_(itemEntity, absorbed);
		player.m_6278_(Stats.f_12984_.m_12902_(original.m_41720_()), absorbed);
		// Notify other listeners of the items taken off the floor.
		ForgeEventFactory.firePlayerItemPickupEvent(player, itemEntity, eaten);
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F,
				((player.m_217043_().m_188501_() - player.m_217043_().m_188501_()) * 0.7F + 1.0F) * 2.0F);

		// When everything was absorbed, the floor stack is emptied and the event cancelled so no
		// second pickup runs. Otherwise the floor stack shrinks to what normal pickup should still
		// move.
		if (remaining.m_41619_()) {
			original.m_41764_(0);
			event.setCanceled(true);
		} else {
			original.m_41764_(remaining.m_41613_());
		}
	}

	private static boolean isReservedForSomeoneElse(ItemEntity itemEntity, Player player) {
		if (TARGET == null) {
			return false;
		}
		try {
			Object lock = TARGET.get(itemEntity);
			// An unlocked item (null lock) is free for anyone, and a lock equal to this player's
			// id is no reservation against them.
			return lock != null && !lock.equals(player.m_20148_());
		} catch (IllegalAccessException e) {
			return false;      // never blocks on a reflection failure
		}
	}

	@Nullable
	private static Field findTargetField() {
		try {
			// This runs once at class load, and a failed lookup disables the reservation check for
			// the whole session.
			return ObfuscationReflectionHelper.findField(ItemEntity.class, "f_265881_");
		} catch (RuntimeException e) {
			RatCurrency.LOGGER.warn("Could not find ItemEntity.target; coins reserved for a player "
					+ "may be routed into others' containers", e);
			return null;
		}
	}

	/** After a coin is picked up, compress the player's coins upward. */
	@SubscribeEvent
	public static void afterPickup(PlayerEvent.ItemPickupEvent event) {
		if (!CoinHelper.isCoin(event.getStack())) {
			return;
		}
		Player player = event.getEntity();
		CoinHelper.compressPlayerInventory(player);

		// The criterion may not be registered, and it only fires for server-side players.
		if (player instanceof ServerPlayer serverPlayer && ModCriteria.COIN_COUNT != null) {
			ModCriteria.COIN_COUNT.trigger(serverPlayer);
		}
	}
}
