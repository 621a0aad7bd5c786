// Stand-in for Minecraft's resource manager: finds assets/ and data/ files on the classpath (folders and jars).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private ResourceManager() {
    }

    /** Every file under {root}/{namespace}/{folder}/, keyed by namespace and the path below the namespace. */
    public static Map<ResourceLocation, Path> list(String root, String folder) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                Path rootPath = toPath(url);
                try (Stream<Path> files = Files.walk(rootPath)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        Path rel = rootPath.relativize(file);
                        if (rel.getNameCount() > 2 && rel.getName(1).toString().equals(folder)) {
                            String path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                            // When several classpath roots hold the same namespace and path, the
                            // first one found keeps it, while in Minecraft a higher-priority pack
                            // overrides the ones below it.
                            found.putIfAbsent(new ResourceLocation(rel.getName(0).toString(), path), file);
                        }
                    });
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** Whether assets/{namespace}/{path} or data/{namespace}/{path} exists, as {@code root}. */
    public static boolean exists(String root, ResourceLocation id) {
        return ResourceManager.class.getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath()) != null;
    }

    public static Path toPath(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                try {
                    return FileSystems.getFileSystem(url.toURI()).provider().getPath(url.toURI());
                } catch (FileSystemNotFoundException e) {
                    return FileSystems.newFileSystem(url.toURI(), Map.of()).provider().getPath(url.toURI());
                }
            }
            return Paths.get(url.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
