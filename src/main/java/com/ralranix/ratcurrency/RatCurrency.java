/*
 * Entry point of the mod: the constructor attaches the deferred registers to the mod event bus,
 * moves any existing config file to its subfolder path, registers the common config there and sets
 * up networking. Config values are sent to every connected player whenever this mod's config spec
 * fires a config event, and to each server player as they log in. Common setup then registers the
 * advancement criterion, the coin service, a recipe preference and a handler that opens coin
 * containers clicked inside other menus.
 */
package com.ralranix.ratcurrency;

import com.mojang.logging.LogUtils;
import com.ralranix.ratcurrency.advancement.ModCriteria;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;
import com.ralranix.ratcurrency.economy.RatCoinService;
import com.ralranix.ratcurrency.inventory.CoinContainerMenu;
import com.ralranix.ratcurrency.inventory.OpenContext;
import com.ralranix.ratcurrency.inventory.RestoreTarget;
import com.ralranix.ratcurrency.item.CoinContainerItem;
import com.ralranix.ratcurrency.network.ModNetwork;
import com.ralranix.ratcurrency.recipe.CoinUpgradeRecipe;
import com.ralranix.ratcurrency.registry.ModCreativeTabs;
import com.ralranix.ratcurrency.registry.ModEnchantments;
import com.ralranix.ratcurrency.registry.ModItems;
import com.ralranix.ratcurrency.registry.ModLootModifiers;
import com.ralranix.ratcurrency.registry.ModMenus;
import com.ralranix.ratcurrency.registry.ModRecipeSerializers;
import com.ralranix.ratlib.config.SolConfigPaths;
import com.ralranix.ratlib.economy.CoinServices;
import com.ralranix.ratlib.inventory.OpenFromSlot;
import com.ralranix.ratlib.recipe.RecipePreference;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RatCurrency.MOD_ID)
public class RatCurrency {
    public static final String MOD_ID = "ratcurrency";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RatCurrency() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modBus);
        ModEnchantments.ENCHANTMENTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModRecipeSerializers.SERIALIZERS.register(modBus);
        ModLootModifiers.SERIALIZERS.register(modBus);

        // The migration runs before registerConfig and targets the same SolConfigPaths.file path,
        // so a file left under the bare name can be moved into place before the config is bound to
        // that path.
        SolConfigPaths.migrateFile("ratcurrency-common.toml", SolConfigPaths.file("ratcurrency", "ratcurrency-common.toml"));
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                RatCurrencyConfig.SPEC,
                SolConfigPaths.file("ratcurrency", "ratcurrency-common.toml")
        );

        modBus.addListener(this::commonSetup);

        ModNetwork.register();

        // Config events can carry other configs, so the spec identity check limits the broadcast
        // to this mod's common config.
        modBus.addListener((ModConfigEvent event) -> {
            if (event.getConfig().getSpec() == RatCurrencyConfig.SPEC) {
                ModNetwork.sendConfigToAll();
            }
        });

        // This listener is on the Forge game bus, not the mod bus; the ServerPlayer check ensures
        // the config packet is only sent from the server side.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                ModNetwork.sendConfig(player);
            }
        });
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers these registrations out of the parallel setup phase, so they run one
        // at a time against shared registries.
        event.enqueueWork(() -> {
            ModCriteria.register();
            CoinServices.register(new RatCoinService());
            RecipePreference.register(recipe -> recipe instanceof CoinUpgradeRecipe);

            // The first lambda decides which stacks this handler claims; the second performs the
            // open and returns whether it did.
            OpenFromSlot.register(
                    (stack, menu) -> stack.m_41720_() instanceof CoinContainerItem,
                    (player, menu, slot) -> {
                        OpenContext context = OpenContext.fromMenuSlot(player, menu, slot);
                        // A null context means the clicked slot could not be turned into an
                        // openable location, so false is returned and nothing opens.
                        if (context == null) {
                            return false;
                        }
                        // The restore target must be captured before the new menu opens, because
                        // opening replaces the player's current menu.
                        RestoreTarget restore = RestoreTarget.fromCurrentMenu(player);
                        // When the click comes from an already open coin menu, that outgoing menu
                        // is told to skip its own restore, since the new menu carries the restore
                        // target captured above.
                        if (menu instanceof CoinContainerMenu coinMenu) {
                            coinMenu.skipRestore();
                        }
                        CoinContainerMenu.open(player, context, restore);
                        return true;
                    }
            );
        });
    }
}
