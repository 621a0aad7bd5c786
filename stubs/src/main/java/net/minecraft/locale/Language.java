// Stand-in for Minecraft's Language: English text from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Unlike Minecraft, which loads the selected language from resource packs, this stub always
     * merges every en_us.json it lists, and later files overwrite earlier keys.
     */
    private Language() {
        for (Map.Entry<ResourceLocation, Path> file : ResourceManager.list("assets", "lang").entrySet()) {
            if (!file.getKey().getPath().equals("lang/en_us.json")) {
                continue;
            }
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
