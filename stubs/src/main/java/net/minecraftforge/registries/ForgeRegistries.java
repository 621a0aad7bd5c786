// Stand-in for Forge's ForgeRegistries: the registries the mod reads and writes.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.get(key("block"));
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.get(key("item"));
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = RegistryManager.get(key("enchantment"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.get(key("entity_type"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = RegistryManager.get(key("menu"));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = RegistryManager.get(key("recipe_serializer"));

    static {
        RegistryManager.get(ForgeRegistries.<Item>key("item")).setDefaultKey(new ResourceLocation("air"));
        RegistryManager.get(Registries.f_279569_);
        RegistryManager.get(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    }

    private ForgeRegistries() {
    }

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation(name));
    }

    /**
     * Forge's Keys also holds a key for each registry above; here it has only the loot modifier
     * one.
     */
    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                key("forge:global_loot_modifier_serializers");

        private Keys() {
        }
    }
}
