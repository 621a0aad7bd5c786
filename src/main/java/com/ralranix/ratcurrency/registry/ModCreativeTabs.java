/*
 * Registers the mod's own creative tab and adds the coin containers to one vanilla tab. The
 * display lambda builds the tab's list each time the contents are generated, so a coin tier or the
 * rat coin appears only if the config enables it at that moment. The four containers are always
 * listed. The static subscriber runs on the mod event bus once per tab being built and acts for
 * only one tab key.
 */
package com.ralranix.ratcurrency.registry;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.item.CoinTier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "ratcurrency", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCreativeTabs {

    /**
     * TABS has to be registered on the mod event bus for MAIN to exist; the builder supplier only
     * runs when that register fires.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "ratcurrency");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.ratcurrency"))
                    .m_257737_(() -> new ItemStack(ModItems.GOLD_COIN.get()))
                    .m_257501_((params, output) -> {
                        // Tiers are listed in CoinTier declaration order, so the tab shows
                        // denominations in that order. Disabled tiers are left out entirely.
                        for (CoinTier tier : CoinTier.values()) {
                            if (RatCurrencyConfig.isCoinEnabled(tier)) {
                                output.m_246326_(tier.getItem());
                            }
                        }
                        if (RatCurrencyConfig.isRatCoinEnabled()) {
                            output.m_246326_(ModItems.RAT_COIN.get());
                        }
                        // The containers are added unconditionally, unlike coins, so they stay
                        // obtainable even when every coin tier is disabled in the config.
                        output.m_246326_(ModItems.COIN_POUCH.get());
                        output.m_246326_(ModItems.COIN_CASE.get());
                        output.m_246326_(ModItems.COIN_CRATE.get());
                        output.m_246326_(ModItems.RAT_COIN_SATCHEL.get());
                    })
                    .m_257652_());

    /**
     * Also lists the coin containers in a vanilla creative tab.
     */
    @SubscribeEvent
    public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference against the vanilla constant, and every other tab is
        // left as it is.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(ModItems.COIN_POUCH.get());
            event.m_246326_(ModItems.COIN_CASE.get());
            event.m_246326_(ModItems.COIN_CRATE.get());
            event.m_246326_(ModItems.RAT_COIN_SATCHEL.get());
        }
    }
}
