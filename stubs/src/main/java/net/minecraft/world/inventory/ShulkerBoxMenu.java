// Stand-in for Minecraft's ShulkerBoxMenu: nothing opens one here; the mod only checks for its type when choosing what to reopen.
package net.minecraft.world.inventory;

public abstract class ShulkerBoxMenu extends AbstractContainerMenu {
    protected ShulkerBoxMenu(int id) {
        super(null, id);
    }
}
