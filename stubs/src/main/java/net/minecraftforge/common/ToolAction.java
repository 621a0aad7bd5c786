// Stand-in for Forge's ToolAction: a named action, compared by identity.
package net.minecraftforge.common;

public final class ToolAction {
    private final String name;

    ToolAction(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
