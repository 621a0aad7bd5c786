// Stand-in for Minecraft's RecipeSerializer, with the vanilla shapeless serializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    /**
     * Only the shapeless serializer is declared; Minecraft declares one per vanilla recipe type.
     */
    RecipeSerializer<ShapelessRecipe> f_44077_ = register("crafting_shapeless", new ShapelessRecipe.Serializer());

    T m_6729_(ResourceLocation id, JsonObject json);

    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);

    void m_6178_(FriendlyByteBuf buf, T recipe);

    private static <S extends RecipeSerializer<?>> S register(String name, S serializer) {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation(name), serializer);
        return serializer;
    }
}
