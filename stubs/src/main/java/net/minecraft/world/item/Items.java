// Stand-in for Minecraft's Items: the vanilla items that the mod and its host flows use, registered under minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()), null);
    public static final Item f_41852_ = AIR;
    public static final Item STONE = register("stone", new Item(new Item.Properties()), null);
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()), null);
    public static final Item BOOK = register("book", new Item(new Item.Properties()), null);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1)), null);
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(new Item.Properties().stacksTo(1)), ItemTags.f_271388_);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(new Item.Properties().stacksTo(1)), ItemTags.f_271360_);
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(new Item.Properties().stacksTo(1)), ItemTags.f_271207_);
    /**
     * A plain Item here, so unlike Minecraft's shovel it performs no tool action and is in no item
     * tag.
     */
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Item.Properties().stacksTo(1)), null);

    private Items() {
    }

    private static Item register(String name, Item item, TagKey<Item> tag) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        if (tag != null) {
            ForgeRegistries.ITEMS.bindTag(tag, item);
        }
        return item;
    }
}
