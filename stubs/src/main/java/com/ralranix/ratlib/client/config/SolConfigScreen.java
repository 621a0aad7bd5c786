// Stand-in for ratlib's shared config screen: opened at one tab, whose entries its consumer builds.
package com.ralranix.ratlib.client.config;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SolConfigScreen extends Screen {
    private final Screen parent;
    private final SolConfigTabs.Tab tab;
    private final SolConfigEntries entries = new SolConfigEntries();

    private SolConfigScreen(Screen parent, SolConfigTabs.Tab tab) {
        super(tab.title());
        this.parent = parent;
        this.tab = tab;
        tab.entries().accept(entries);
    }

    public static Screen open(Screen parent, String tabId) {
        SolConfigTabs.Tab tab = SolConfigTabs.get(tabId);
        if (tab == null) {
            throw new IllegalArgumentException("No config tab " + tabId);
        }
        return new SolConfigScreen(parent, tab);
    }

    public Screen getParent() {
        return parent;
    }

    public SolConfigTabs.Tab getTab() {
        return tab;
    }

    public SolConfigEntries getEntries() {
        return entries;
    }
}
