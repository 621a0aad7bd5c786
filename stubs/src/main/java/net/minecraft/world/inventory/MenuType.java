// Stand-in for Minecraft's MenuType: builds the client's menu from the data the server sent.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

/**
 * Only GENERIC_9x3 exists here; Minecraft's MenuType registers every vanilla menu.
 */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 =
            new MenuType<>((id, inventory, data) -> ChestMenu.m_39237_(id, inventory, new SimpleContainer(27)));

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int id, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(id, inventory, data);
    }
}
