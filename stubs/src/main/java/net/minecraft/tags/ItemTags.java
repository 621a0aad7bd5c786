// Stand-in for Minecraft's ItemTags: the tool tags the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds just three tags, unlike Minecraft's ItemTags, which defines many.
 */
public final class ItemTags {
    public static final TagKey<Item> f_271388_ = create("swords");
    public static final TagKey<Item> f_271360_ = create("pickaxes");
    public static final TagKey<Item> f_271207_ = create("axes");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(name));
    }
}
