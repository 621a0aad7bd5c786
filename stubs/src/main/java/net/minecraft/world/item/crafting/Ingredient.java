// Stand-in for Minecraft's Ingredient: a set of accepted items, read from {"item": id}.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items));
    }

    public static Ingredient fromJson(JsonElement json) {
        // Reads only an object with item; Minecraft also accepts a tag object or an array of
        // either.
        ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json.getAsJsonObject(), "item"));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return of(item);
    }

    public static Ingredient fromNetwork(FriendlyByteBuf buf) {
        List<Item> items = new ArrayList<>();
        for (int n = buf.m_130242_(); n > 0; n--) {
            items.add(buf.readItem().getItem());
        }
        return new Ingredient(items);
    }

    public void toNetwork(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        items.forEach(item -> buf.writeItem(new ItemStack(item)));
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items matches nothing here, where Minecraft's empty ingredient
        // matches an empty stack.
        return items.contains(stack.getItem());
    }
}
