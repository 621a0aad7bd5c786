/*
 * Creates the deferred enchantment register for the ratcurrency namespace with one entry,
 * opulence. Its constructor reference runs only when the register fires on the mod event bus, and
 * OPULENCE cannot be resolved before that.
 */
package com.ralranix.ratcurrency.registry;

import com.ralranix.ratcurrency.enchantment.OpulenceEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {

    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "ratcurrency");

    public static final RegistryObject<Enchantment> OPULENCE =
            ENCHANTMENTS.register("opulence", OpulenceEnchantment::new);
}
