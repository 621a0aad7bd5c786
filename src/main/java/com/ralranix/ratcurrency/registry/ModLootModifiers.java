/*
 * Registers the codecs of three global loot modifiers under ratcurrency ids. Each supplier reads
 * the modifier's CODEC supplier only when registration runs, so the codec is obtained then and not
 * when this class loads.
 */
package com.ralranix.ratcurrency.registry;

import com.mojang.serialization.Codec;
import com.ralranix.ratcurrency.loot.AddEnchantedBookLootModifier;
import com.ralranix.ratcurrency.loot.SkeletonCoinsLootModifier;
import com.ralranix.ratcurrency.loot.UrnCoinsLootModifier;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "ratcurrency");

    /**
     * These registry ids are what a loot modifier data file names in its type field, so renaming
     * one breaks every file that uses it.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ADD_ENCHANTED_BOOK =
            SERIALIZERS.register("add_enchanted_book",
                    () -> AddEnchantedBookLootModifier.CODEC.get());

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> URN_COINS =
            SERIALIZERS.register("urn_coins",
                    () -> UrnCoinsLootModifier.CODEC.get());

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> SKELETON_COINS =
            SERIALIZERS.register("skeleton_coins",
                    () -> SkeletonCoinsLootModifier.CODEC.get());
}
