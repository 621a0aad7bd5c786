// Stand-in for Forge's ModConfig: one mod's TOML config file, read and written by night-config.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private final IEventBus modBus;
    private Path fullPath;
    private CommentedFileConfig file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        this.modBus = modBus;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    /** configDir/fileName, once load() has run. */
    public Path getFullPath() { return fullPath; }

    /** Reads (or creates) the file, writes it back if a value was put back to its default, then posts Loading. */
    public void load(Path configDir) {
        Path path = configDir.resolve(fileName);
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Keeps the order of tables read from the file (the TOML parser makes them with the global map kind).
        Config.setInsertionOrderPreserved(true);
        CommentedFileConfig loaded = CommentedFileConfig.builder(path, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        loaded.load();
        fullPath = path;
        file = loaded;
        if (spec.setConfig(this, loaded)) loaded.save();
        modBus.post(new ModConfigEvent.Loading(this));
    }

    /** Writes the current values to the file, then posts Reloading. */
    public void save() {
        if (file == null) throw new IllegalStateException(fileName + " is not loaded");
        file.save();
        modBus.post(new ModConfigEvent.Reloading(this));
    }
}
