/*
 * On the client during mod setup, binds the coin container menu type to its screen and registers a
 * "ratcurrency" tab in the shared config screen. The tab lists the mod's config values as headed
 * groups of percent sliders, int sliders, toggles and enum cycles. It also sets the mod list's
 * config button to open that same screen. The urn and skeleton groups share one helper that adds
 * four entries per coin range, and coinName labels each tier for those entries.
 */
package com.ralranix.ratcurrency.client;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.registry.ModMenus;
import com.ralranix.ratlib.client.config.SolConfigEntries;
import com.ralranix.ratlib.client.config.SolConfigScreen;
import com.ralranix.ratlib.client.config.SolConfigTabs;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the MOD bus for the client dist only, so the static handlers below run only in a
 * client environment.
 */
@Mod.EventBusSubscriber(modid = "ratcurrency", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClient {

    /**
     * Setup events fire in parallel across mods; both registrations that touch shared client
     * registries go through enqueueWork so they run later on the main thread.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The lambda takes the menu, player inventory and title handed over by the screen registry
        // and builds a fresh CoinContainerScreen each time the menu opens.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.COIN_CONTAINER.get(),
                (menu, inventory, title) -> new CoinContainerScreen(menu, inventory, title)));
        // The tab id "ratcurrency" must match the id passed to SolConfigScreen.open below, or the
        // config button would not find this tab.
        event.enqueueWork(() -> SolConfigTabs.register("ratcurrency",
                Component.m_237115_("screen.solconfig.tab.ratcurrency"), 2, entries -> {
            // Every entry in this callback passes RatCurrencyConfig.SPEC, so all edits are written
            // into the one common spec.
            entries.hint(Component.m_237115_("screen.solconfig.common_hint"));
            entries.header(Component.m_237115_("options.ratcurrency.drops"));
            entries.percentSlider(Component.m_237115_("options.ratcurrency.drop_chance"),
                    RatCurrencyConfig.DROP_CHANCE, RatCurrencyConfig.SPEC);
            entries.percentSlider(Component.m_237115_("options.ratcurrency.vanilla_drop"),
                    RatCurrencyConfig.VANILLA_HOSTILE_DROP_CHANCE, RatCurrencyConfig.SPEC);
            entries.percentSlider(Component.m_237115_("options.ratcurrency.modded_drop"),
                    RatCurrencyConfig.MODDED_HOSTILE_DROP_CHANCE, RatCurrencyConfig.SPEC);
            // The minimum and maximum copper sliders share the range 1 to 4096 and are set
            // independently of each other.
            entries.intSlider(Component.m_237115_("options.ratcurrency.min_copper"),
                    RatCurrencyConfig.MIN_COPPER, 1, 4096, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.max_copper"),
                    RatCurrencyConfig.MAX_COPPER, 1, 4096, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("options.ratcurrency.require_player_kill"),
                    RatCurrencyConfig.REQUIRE_PLAYER_KILL, RatCurrencyConfig.SPEC);

            // One toggle for each coin tier, labelled with the item's own key, so the label
            // matches the item's displayed name.
            entries.header(Component.m_237115_("options.ratcurrency.coins"));
            entries.toggle(Component.m_237115_("item.ratcurrency.copper_coin"),
                    RatCurrencyConfig.COPPER_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.silver_coin"),
                    RatCurrencyConfig.SILVER_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.gold_coin"),
                    RatCurrencyConfig.GOLD_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.platinum_coin"),
                    RatCurrencyConfig.PLATINUM_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.sapphire_coin"),
                    RatCurrencyConfig.SAPPHIRE_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.emerald_coin"),
                    RatCurrencyConfig.EMERALD_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.ruby_coin"),
                    RatCurrencyConfig.RUBY_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.diamond_coin"),
                    RatCurrencyConfig.DIAMOND_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.obsidian_coin"),
                    RatCurrencyConfig.OBSIDIAN_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.netherite_coin"),
                    RatCurrencyConfig.NETHERITE_ENABLED, RatCurrencyConfig.SPEC);
            entries.toggle(Component.m_237115_("item.ratcurrency.rat_coin"),
                    RatCurrencyConfig.RAT_COIN_ENABLED, RatCurrencyConfig.SPEC);

            entries.header(Component.m_237115_("options.ratcurrency.other"));
            // Each opulence level slider spans 0 to 500, so 0 is a valid setting for any level.
            entries.toggle(Component.m_237115_("enchantment.ratcurrency.opulence"),
                    RatCurrencyConfig.OPULENCE_ENABLED, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.opulence_1"),
                    RatCurrencyConfig.OPULENCE_LEVEL_1, 0, 500, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.opulence_2"),
                    RatCurrencyConfig.OPULENCE_LEVEL_2, 0, 500, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.opulence_3"),
                    RatCurrencyConfig.OPULENCE_LEVEL_3, 0, 500, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.opulence_4"),
                    RatCurrencyConfig.OPULENCE_LEVEL_4, 0, 500, RatCurrencyConfig.SPEC);
            entries.intSlider(Component.m_237115_("options.ratcurrency.opulence_5"),
                    RatCurrencyConfig.OPULENCE_LEVEL_5, 0, 500, RatCurrencyConfig.SPEC);
            // The stack slider is limited to 1 through 64, so the rat coin stack size can never be
            // set to zero.
            entries.intSlider(Component.m_237115_("options.ratcurrency.rat_coin_stack"),
                    RatCurrencyConfig.RAT_COIN_MAX_STACK, 1, 64, RatCurrencyConfig.SPEC);

            entries.header(Component.m_237115_("options.ratcurrency.urns"));
            entries.toggle(Component.m_237115_("options.ratcurrency.urn_coins"),
                    RatCurrencyConfig.URN_COINS_ENABLED, RatCurrencyConfig.SPEC);
            // Adds the count and tier bounds for urn drops under the urns header, right after the
            // toggle that enables them.
            coinRange(entries, RatCurrencyConfig.URN_COINS);

            entries.header(Component.m_237115_("options.ratcurrency.skeletons"));
            entries.toggle(Component.m_237115_("options.ratcurrency.skeleton_coins"),
                    RatCurrencyConfig.SKELETON_COINS_ENABLED, RatCurrencyConfig.SPEC);
            // Reuses the same helper and slider bounds as urns, but writes to the skeleton range
            // instead.
            coinRange(entries, RatCurrencyConfig.SKELETON_COINS);
        }));
        // Runs directly on the setup thread rather than through enqueueWork. The factory ignores
        // the client argument and passes only the parent screen through to the config screen.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) ->
                        SolConfigScreen.open(parent, "ratcurrency")));
    }

    /**
     * Adds entries in the order min count, min tier, max count, max tier, with both counts limited
     * to 1 through 100. Only the range's four config values are read; the range object itself is
     * not stored.
     */
    private static void coinRange(SolConfigEntries entries, RatCurrencyConfig.CoinRange range) {
        entries.intSlider(Component.m_237115_("options.ratcurrency.min_amount"),
                range.minCount(), 1, 100, RatCurrencyConfig.SPEC);
        entries.enumCycle(Component.m_237115_("options.ratcurrency.min_coin"),
                range.minTier(), ModClient::coinName, RatCurrencyConfig.SPEC);
        entries.intSlider(Component.m_237115_("options.ratcurrency.max_amount"),
                range.maxCount(), 1, 100, RatCurrencyConfig.SPEC);
        entries.enumCycle(Component.m_237115_("options.ratcurrency.max_coin"),
                range.maxTier(), ModClient::coinName, RatCurrencyConfig.SPEC);
    }

    /**
     * Forms the key from the "item.ratcurrency." prefix and the tier's itemId. For example, a tier
     * whose itemId is "gold_coin" gives "item.ratcurrency.gold_coin", the same key as the gold
     * toggle above.
     */
    private static Component coinName(CoinTier tier) {
        return Component.m_237115_("item.ratcurrency." + tier.itemId());
    }
}
