// Stand-in for Minecraft's CreativeModeTabs: a few vanilla tabs, registered under minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");
    public static final ResourceKey<CreativeModeTab> f_256869_ = register("tools_and_utilities");

    private CreativeModeTabs() {
    }

    /**
     * Registers a tab with only a title, without the icon and items of Minecraft's vanilla tabs.
     */
    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        RegistryManager.get(Registries.f_279569_).register(id,
                CreativeModeTab.builder().m_257941_(Component.translatable("itemGroup." + name)).m_257652_());
        return ResourceKey.create(Registries.f_279569_, id);
    }
}
