package com.ralranix.ratcurrency.item;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The rat coin. By default it stacks only to 8 (configurable via {@code ratCoinMaxStack})
 * and its name is shown in light purple.
 */
public class RatCoinItem extends Item {
    public static final int DEFAULT_MAX_STACK = 8;

    public RatCoinItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Until the config spec is loaded, the stack size falls back to 8. Early queries therefore
        // never read an unloaded config value.
        return RatCurrencyConfig.SPEC.isLoaded()
                ? RatCurrencyConfig.get(RatCurrencyConfig.RAT_COIN_MAX_STACK)
                : DEFAULT_MAX_STACK;
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId()).withStyle(ChatFormatting.LIGHT_PURPLE);
    }
}
