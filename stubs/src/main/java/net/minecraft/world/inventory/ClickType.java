// Stand-in for Minecraft's ClickType: the clicks the host performs.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
