/*
 * Registers the single menu type used by the coin containers. IForgeMenuType.create installs
 * CoinContainerMenu.fromNetwork as the factory that rebuilds the menu on the client from the extra
 * data sent when the screen opens.
 */
package com.ralranix.ratcurrency.registry;

import com.ralranix.ratcurrency.inventory.CoinContainerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ratcurrency");

    public static final RegistryObject<MenuType<CoinContainerMenu>> COIN_CONTAINER =
            MENUS.register("coin_container", () -> IForgeMenuType.create(CoinContainerMenu::fromNetwork));
}
