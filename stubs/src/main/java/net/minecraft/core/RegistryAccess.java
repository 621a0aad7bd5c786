// Stand-in for Minecraft's RegistryAccess: recipes take it but no job reads it.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
