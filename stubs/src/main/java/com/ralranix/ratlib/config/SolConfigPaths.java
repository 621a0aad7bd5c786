// Stand-in for ratlib's SolConfigPaths: configs live in config/<folder>/<file>; old top-level files are moved there.
package com.ralranix.ratlib.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class SolConfigPaths {
    private SolConfigPaths() {
    }

    /** The config-relative name of a file in a mod's config folder. */
    public static String file(String folder, String fileName) {
        return folder + "/" + fileName;
    }

    /** Moves config/<oldName> to config/<newName> when the old one exists and the new one does not. */
    public static void migrateFile(String oldName, String newName) {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path from = configDir.resolve(oldName);
        Path to = configDir.resolve(newName);
        if (Files.isRegularFile(from) && !Files.exists(to)) {
            try {
                Files.createDirectories(to.getParent());
                Files.move(from, to);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
