/*
 * Advancement criterion that passes once a player holds at least a set number of coins of one
 * tier. The JSON gives a tier name, matched case-insensitively against CoinTier, and an integer
 * min. trigger tests each instance for that player against CoinHelper.countCoins.
 */
package com.ralranix.ratcurrency.advancement;

import com.google.gson.JsonObject;
import com.ralranix.ratcurrency.RatCurrency;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.Locale;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

public class CoinCountTrigger extends SimpleCriterionTrigger<CoinCountTrigger.TriggerInstance> {
    public static final ResourceLocation ID = new ResourceLocation(RatCurrency.MOD_ID, "coin_count");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected TriggerInstance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
        // The tier text is upper-cased with Locale.ROOT before valueOf, so lower-case names in
        // JSON match the constants; a name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        CoinTier tier = CoinTier.valueOf(GsonHelper.m_13906_(json, "tier").toUpperCase(Locale.ROOT));
        int min = GsonHelper.m_13927_(json, "min");
        return new TriggerInstance(player, tier, min);
    }

    public void trigger(ServerPlayer player) {
        m_66234_(player, instance -> instance.matches(player));
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final CoinTier tier;
        private final int min;

        public TriggerInstance(ContextAwarePredicate player, CoinTier tier, int min) {
            super(ID, player);
            this.tier = tier;
            this.min = min;
        }

        public boolean matches(ServerPlayer player) {
            // The comparison is inclusive: with min 64, exactly 64 coins of the tier matches, and
            // a min of 0 or less matches every time.
            return CoinHelper.countCoins(player, tier) >= min;
        }

        @Override
        public JsonObject m_7683_(SerializationContext context) {
            JsonObject json = super.m_7683_(context);
            // The tier is written lower-case, the inverse of the upper-casing on read, so saved
            // criteria load back to the same tier.
            json.addProperty("tier", tier.name().toLowerCase(Locale.ROOT));
            json.addProperty("min", min);
            return json;
        }
    }
}
