/*
 * Registers serializers for CoinUpgradeRecipe and CoinDowngradeRecipe under the ids coin_upgrade
 * and coin_downgrade. Each serializer is created through its constructor reference when the
 * register fires. Recipe data files select a serializer through these ids.
 */
package com.ralranix.ratcurrency.registry;

import com.ralranix.ratcurrency.recipe.CoinDowngradeRecipe;
import com.ralranix.ratcurrency.recipe.CoinUpgradeRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "ratcurrency");

    public static final RegistryObject<RecipeSerializer<CoinUpgradeRecipe>> COIN_UPGRADE =
            SERIALIZERS.register("coin_upgrade", CoinUpgradeRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<CoinDowngradeRecipe>> COIN_DOWNGRADE =
            SERIALIZERS.register("coin_downgrade", CoinDowngradeRecipe.Serializer::new);
}
