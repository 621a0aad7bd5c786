// Stand-in for the Curios API's ICurioStacksHandler: one slot type of a player.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
