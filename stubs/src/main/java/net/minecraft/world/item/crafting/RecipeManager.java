// Stand-in for Minecraft's RecipeManager: crafting recipes read from data/*/recipes through their serializers, and crafting.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralranix.ratlib.recipe.RecipePreference;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class RecipeManager {
    private static final Map<ResourceLocation, CraftingRecipe> RECIPES = new LinkedHashMap<>();

    private RecipeManager() {
    }

    public static void load() {
        RECIPES.clear();
        for (Map.Entry<ResourceLocation, Path> file : ResourceManager.list("data", "recipes").entrySet()) {
            String path = file.getKey().getPath();
            ResourceLocation id = new ResourceLocation(file.getKey().getNamespace(),
                    path.substring("recipes/".length(), path.length() - ".json".length()));
            // An unreadable or malformed file stops the whole load here, where Minecraft logs the
            // bad recipe and skips it; Forge load conditions are not checked.
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                RECIPES.put(id, fromJson(id, JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Reads one recipe through the serializer its "type" names. */
    public static CraftingRecipe fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation type = new ResourceLocation(GsonHelper.getAsString(json, "type"));
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
        // An unknown type throws IllegalArgumentException here, not Minecraft's
        // JsonSyntaxException, and only crafting recipes can be read, as the result is cast.
        if (serializer == null) {
            throw new IllegalArgumentException("Unknown recipe serializer " + type + " in " + id);
        }
        return (CraftingRecipe) serializer.m_6729_(id, json);
    }

    public static Map<ResourceLocation, CraftingRecipe> getRecipes() {
        return RECIPES;
    }

    /** The recipe for the grid; where several match, ratlib's preference chooses. */
    public static Optional<CraftingRecipe> getRecipeFor(CraftingContainer grid, Level level) {
        List<CraftingRecipe> matches = new ArrayList<>();
        for (CraftingRecipe recipe : RECIPES.values()) {
            if (recipe.m_8004_(grid.getWidth(), grid.getHeight()) && recipe.m_5818_(grid, level)) {
                matches.add(recipe);
            }
        }
        return matches.stream().filter(RecipePreference::isPreferred).findFirst().or(() -> matches.stream().findFirst());
    }

    /** Takes the result: each used slot gives up one item and gets what the recipe leaves behind. */
    public static ItemStack craft(CraftingContainer grid, Level level) {
        Optional<CraftingRecipe> recipe = getRecipeFor(grid, level);
        if (recipe.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack result = recipe.get().m_5874_(grid, RegistryAccess.EMPTY);
        NonNullList<ItemStack> remaining = recipe.get().m_7457_(grid);
        for (int i = 0; i < grid.m_6643_(); i++) {
            if (!grid.m_8020_(i).isEmpty()) {
                grid.removeItem(i, 1);
            }
            if (!remaining.get(i).isEmpty()) {
                // Replaces whatever is left in the slot, where Minecraft's result slot merges a
                // matching remainder or gives it to the player when the slot is still occupied.
                grid.m_6836_(i, remaining.get(i));
            }
        }
        return result;
    }
}
