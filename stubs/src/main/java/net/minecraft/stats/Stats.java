// Stand-in for Minecraft's Stats: the picked-up stat.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> f_12984_ = new StatType<>("picked_up");

    private Stats() {
    }
}
