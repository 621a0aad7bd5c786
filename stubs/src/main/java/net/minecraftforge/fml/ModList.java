// Stand-in for Forge's ModList: the loaded mods, plus ids that a run declares loaded (such as curios or polymorph).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Set<String> present = ConcurrentHashMap.newKeySet();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId) || present.contains(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    /** A run declares another mod present or absent. */
    public void setPresent(String modId, boolean isPresent) {
        if (isPresent) {
            present.add(modId);
        } else {
            present.remove(modId);
        }
    }
}
