/*
 * Keeps recipe data in the standard shapeless format while adding a total-count limit to matching.
 * The Serializer lets the stock serializer in RecipeSerializer.f_44077_ parse JSON or network
 * bytes, then passes the result through wrap. It writes recipes back with that same serializer, so
 * reading and writing agree on the bytes. m_7707_ returns this type's own serializer, so recipes
 * are saved and synced as this class.
 */
package com.ralranix.ratcurrency.recipe;

import com.google.gson.JsonObject;
import com.ralranix.ratcurrency.registry.ModRecipeSerializers;
import com.ralranix.ratcurrency.util.CoinHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

// Shapeless recipe read and written like a vanilla shapeless recipe.
// Without Polymorph it only matches grids holding fewer than 100 items in total.
public class CoinDowngradeRecipe extends ShapelessRecipe {

    public CoinDowngradeRecipe(ResourceLocation id, String group, CraftingBookCategory category,
                               ItemStack result, NonNullList<Ingredient> ingredients) {
        super(id, group, category, result, ingredients);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // The normal ingredient check runs first; the count rule can only narrow what it already
        // accepts.
        if (!super.m_5818_(container, level)) return false;
        if (ModList.get().isLoaded("polymorph")) return true;
        // Example: slots holding 40, 40 and 25 sum to 105, which fails when COINS_PER_TIER is 100,
        // while a single stack of 64 passes.
        int total = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            total += container.m_8020_(i).m_41613_();
        }
        return total < CoinHelper.COINS_PER_TIER;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.COIN_DOWNGRADE.get();
    }

    private static CoinDowngradeRecipe wrap(ShapelessRecipe base) {
        // Rebuilding from the parsed base keeps its id, group, category, result and ingredients
        // but changes the class, so the count rule above applies to it.
        return new CoinDowngradeRecipe(base.m_6423_(), base.m_6076_(), base.m_245232_(), base.m_8043_(null), base.m_7527_());
    }

    public static class Serializer implements RecipeSerializer<CoinDowngradeRecipe> {
        @Override
        public CoinDowngradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return wrap(RecipeSerializer.f_44077_.m_6729_(id, json));
        }

        @Override
        public CoinDowngradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return wrap(RecipeSerializer.f_44077_.m_8005_(id, buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, CoinDowngradeRecipe recipe) {
            RecipeSerializer.f_44077_.m_6178_(buf, recipe);
        }
    }
}
