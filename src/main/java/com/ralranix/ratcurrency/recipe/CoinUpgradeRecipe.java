/*
 * Crafts one result item from exactly COINS_PER_TIER of a single ingredient item spread over any
 * slots. matches checks the grid, and assemble and m_8043_ each return a new one-item result
 * stack. getRemainingItems shrinks the grid stacks before the base class builds its remainder
 * list, so the later one-per-slot removal brings the total taken to COINS_PER_TIER. The m_-named
 * overrides route the Recipe methods to these. The Serializer reads the two item ids from JSON or
 * the network and writes them as ids, ingredient first.
 */
package com.ralranix.ratcurrency.recipe;

import com.google.gson.JsonObject;
import com.ralranix.ratcurrency.registry.ModRecipeSerializers;
import com.ralranix.ratcurrency.util.CoinHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// Turns 100 of the ingredient item into one result item. Matches any grid holding only the
// ingredient, 100 or more in total; items beyond the 100 stay in the grid.
public class CoinUpgradeRecipe extends CustomRecipe {

    /**
     * Compared with != in matches, so only this exact item instance counts.
     */
    private final Item ingredient;
    private final Item result;

    public CoinUpgradeRecipe(ResourceLocation id, Item ingredient, Item result) {
        super(id, CraftingBookCategory.MISC);
        this.ingredient = ingredient;
        this.result = result;
    }

    /**
     * Empty slots are skipped and any other item fails at once; found stops an all-empty grid from
     * passing. Example: stacks of 64 and 40 give 104, which passes when COINS_PER_TIER is 100,
     * while 64 and 30 give 94 and fail.
     */
    public boolean matches(CraftingContainer container, Level level) {
        int total = 0;
        boolean found = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            if (stack.m_41720_() != ingredient) return false;
            found = true;
            total += stack.m_41613_();
        }
        return found && total >= CoinHelper.COINS_PER_TIER;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return new ItemStack(result);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A grid of any size with at least one slot can hold the recipe, because only the item
        // count matters, not the layout.
        return width * height >= 1;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(result);
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Crafting itself takes one item from each non-empty slot; take the rest of the 100 here,
        // leaving at least one item in every slot.
        int nonEmpty = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) nonEmpty++;
        }
        // Example with COINS_PER_TIER at 100 and stacks of 64 and 40: nonEmpty is 2, so 98 extra
        // must go. The first stack gives 63 and drops to 1, the second gives 35 and drops to 5,
        // and after one is removed from each the slots hold 0 and 4, so exactly 100 are taken.
        // matches guarantees a total high enough for remaining to reach zero.
        int extraToRemove = CoinHelper.COINS_PER_TIER - nonEmpty;
        int remaining = extraToRemove;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            int take = Math.min(remaining, Math.max(0, stack.m_41613_() - 1));
            if (take > 0) {
                stack.m_41774_(take);
                remaining -= take;
            }
        }
        // Uses super because this class's own m_7457_ delegates back to this method and would
        // loop.
        return super.m_7457_(container);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.COIN_UPGRADE.get();
    }

    /**
     * These overrides of the Recipe methods delegate to the methods above.
     */
    @Override
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        return getRemainingItems(container);
    }

    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

    public static class Serializer implements RecipeSerializer<CoinUpgradeRecipe> {
        @Override
        public CoinUpgradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Both JSON fields are required strings holding item ids.
            ResourceLocation ingredientId = new ResourceLocation(GsonHelper.m_13906_(json, "ingredient"));
            ResourceLocation resultId = new ResourceLocation(GsonHelper.m_13906_(json, "result"));
            Item ingredient = ForgeRegistries.ITEMS.getValue(ingredientId);
            Item result = ForgeRegistries.ITEMS.getValue(resultId);
            // The item registry answers air for an unknown id, so an id it does not hold makes the
            // recipe fail to load rather than exist with a missing item.
            if (!ForgeRegistries.ITEMS.containsKey(ingredientId) || !ForgeRegistries.ITEMS.containsKey(resultId)) {
                throw new IllegalArgumentException("Unknown item in coin upgrade recipe " + id);
            }
            return new CoinUpgradeRecipe(id, ingredient, result);
        }

        @Override
        public CoinUpgradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Ids are read in the same order m_6178_ writes them, ingredient first.
            Item ingredient = ForgeRegistries.ITEMS.getValue(buf.m_130281_());
            Item result = ForgeRegistries.ITEMS.getValue(buf.m_130281_());
            return new CoinUpgradeRecipe(id, ingredient, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, CoinUpgradeRecipe recipe) {
            buf.m_130085_(ForgeRegistries.ITEMS.getKey(recipe.ingredient));
            buf.m_130085_(ForgeRegistries.ITEMS.getKey(recipe.result));
        }
    }
}
