// Stand-in for Minecraft's HopperMenu: nothing opens one here; the mod only checks for its type when choosing what to reopen.
package net.minecraft.world.inventory;

public abstract class HopperMenu extends AbstractContainerMenu {
    protected HopperMenu(int id) {
        super(null, id);
    }
}
