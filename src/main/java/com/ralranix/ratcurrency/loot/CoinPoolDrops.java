package com.ralranix.ratcurrency.loot;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.enchantment.OpulenceEnchantment;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Rolls a range of "spare change" and decomposes it into coins. */
final class CoinPoolDrops {
    private CoinPoolDrops() {
    }

    static List<ItemStack> roll(RatCurrencyConfig.CoinRange range, LootContext context) {
        long first = range.minCopper();
        long second = range.maxCopper();
        // Ordering the bounds lets a range whose min and max are swapped still work.
        long min = Math.min(first, second);
        long max = Math.max(first, second);
        // Adding 1 to the span makes max reachable. With min 5 and max 20 there are 16 values, and
        // a roll of 0.999 yields 5 + 15 = 20.
        long total = min + (long) (context.getRandom().nextDouble() * ((double) max - min + 1.0));
        // Keeps the result inside the range if floating-point rounding pushes it past max.
        total = Math.max(min, Math.min(max, total));
        // Apply the Opulence bonus of the tool in the loot context, if any.
        total = OpulenceEnchantment.applyBonus(total, context.getParamOrNull(LootContextParams.TOOL), context.getRandom());
        return CoinHelper.denominate(total);
    }
}
