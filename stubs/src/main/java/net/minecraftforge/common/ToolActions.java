// Stand-in for Forge's ToolActions: the actions the mod asks about.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction PICKAXE_DIG = new ToolAction("pickaxe_dig");
    public static final ToolAction AXE_DIG = new ToolAction("axe_dig");
    public static final ToolAction SHOVEL_DIG = new ToolAction("shovel_dig");

    private ToolActions() {
    }
}
