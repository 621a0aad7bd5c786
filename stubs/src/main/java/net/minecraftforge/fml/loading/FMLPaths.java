// Stand-in for Forge's FMLPaths: the game and config folders, set by the loader.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    public static void setup(Path gameDir, Path configDir) {
        GAMEDIR.path = gameDir;
        CONFIGDIR.path = configDir;
    }
}
