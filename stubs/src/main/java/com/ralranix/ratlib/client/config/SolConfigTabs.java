// Stand-in for ratlib's SolConfigTabs: each mod's tab of the shared config screen, with the consumer that fills it.
package com.ralranix.ratlib.client.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public final class SolConfigTabs {
    private static final Map<String, Tab> TABS = new LinkedHashMap<>();

    private SolConfigTabs() {
    }

    public static void register(String id, Component title, int order, Consumer<SolConfigEntries> entries) {
        TABS.put(id, new Tab(id, title, order, entries));
    }

    @Nullable
    public static Tab get(String id) {
        return TABS.get(id);
    }

    public record Tab(String id, Component title, int order, Consumer<SolConfigEntries> entries) {
    }
}
