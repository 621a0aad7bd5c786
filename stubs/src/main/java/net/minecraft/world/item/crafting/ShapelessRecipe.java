// Stand-in for Minecraft's ShapelessRecipe: each ingredient matched by one grid slot, in any order.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
                           NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).isEmpty()) {
                stacks.add(container.m_8020_(i));
            }
        }
        return stacks.size() == ingredients.size() && assign(stacks, new boolean[stacks.size()], 0);
    }

    private boolean assign(List<ItemStack> stacks, boolean[] used, int ingredient) {
        if (ingredient == ingredients.size()) {
            return true;
        }
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && ingredients.get(ingredient).test(stacks.get(i))) {
                used[i] = true;
                if (assign(stacks, used, ingredient + 1)) {
                    return true;
                }
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return result.copy();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= ingredients.size();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public String m_6076_() {
        return group;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return category;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44077_;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.create();
            JsonArray array = GsonHelper.getAsJsonArray(json, "ingredients");
            array.forEach(e -> ingredients.add(Ingredient.fromJson(e)));
            if (ingredients.isEmpty() || ingredients.size() > 9) {
                throw new JsonSyntaxException("A shapeless recipe needs 1 to 9 ingredients");
            }
            JsonObject resultJson = GsonHelper.getAsJsonObject(json, "result");
            ResourceLocation itemId = new ResourceLocation(GsonHelper.getAsString(resultJson, "item"));
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            if (!ForgeRegistries.ITEMS.containsKey(itemId)) {
                throw new JsonSyntaxException("Unknown result item in " + id);
            }
            // Minecraft reads the category through its codec and falls back to misc for an unknown
            // name, while valueOf here throws IllegalArgumentException for one.
            CraftingBookCategory category = CraftingBookCategory.valueOf(
                    GsonHelper.getAsString(json, "category", "misc").toUpperCase(Locale.ROOT));
            return new ShapelessRecipe(id, GsonHelper.getAsString(json, "group", ""), category,
                    new ItemStack(item, GsonHelper.getAsInt(resultJson, "count", 1)), ingredients);
        }

        @Override
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130277_();
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.create();
            for (int n = buf.m_130242_(); n > 0; n--) {
                ingredients.add(Ingredient.fromNetwork(buf));
            }
            return new ShapelessRecipe(id, group, category, buf.readItem(), ingredients);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe recipe) {
            buf.m_130070_(recipe.group);
            buf.m_130068_(recipe.category);
            buf.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(ingredient -> ingredient.toNetwork(buf));
            buf.writeItem(recipe.result);
        }
    }
}
