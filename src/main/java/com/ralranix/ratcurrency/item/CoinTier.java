package com.ralranix.ratcurrency.item;

import com.ralranix.ratcurrency.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * One of the ten coin tiers, in ascending order. Each tier maps to its registered coin item
 * ({@link ModItems}) and its item id via {@link #itemId()}.
 */
public enum CoinTier {
    /**
     * Declaration order is the upgrade ladder. next() and paths() follow ordinal, so reordering
     * constants changes both.
     */
    COPPER,
    SILVER,
    GOLD,
    PLATINUM,
    SAPPHIRE,
    EMERALD,
    RUBY,
    DIAMOND,
    OBSIDIAN,
    NETHERITE;

    private static final Map<String, CoinTier> BY_PATH;
    private static final List<String> PATHS;

    static {
        // Keys are full item-id paths such as copper_coin, not tier names.
        Map<String, CoinTier> byPath = new HashMap<>();
        List<String> paths = new ArrayList<>();
        for (CoinTier tier : values()) {
            byPath.put(tier.itemId(), tier);
            paths.add(tier.itemId());
        }
        // Both lookups are immutable copies, so callers of paths() cannot change them.
        BY_PATH = Map.copyOf(byPath);
        PATHS = List.copyOf(paths);
    }

    /** The item-id path, e.g. SAPPHIRE -> {@code sapphire_coin}. */
    public String itemId() {
        return name().toLowerCase(Locale.ROOT) + "_coin";
    }

    /** Whether a coin can stack up into the next (higher) tier. True for every tier below netherite; false for netherite. */
    public boolean canUpgrade() {
        return next() != null;
    }

    /** The next (higher) tier, or null if this is netherite (top of the ladder). */
    @Nullable
    public CoinTier next() {
        int i = ordinal() + 1;
        CoinTier[] values = values();
        return i < values.length ? values[i] : null;
    }

    public Item getItem() {
        return itemRegistry().get();
    }

    public RegistryObject<Item> itemRegistry() {
        // The switch has no default, so every new constant needs its own registry entry here.
        return switch (this) {
            case COPPER -> ModItems.COPPER_COIN;
            case SILVER -> ModItems.SILVER_COIN;
            case GOLD -> ModItems.GOLD_COIN;
            case PLATINUM -> ModItems.PLATINUM_COIN;
            case SAPPHIRE -> ModItems.SAPPHIRE_COIN;
            case EMERALD -> ModItems.EMERALD_COIN;
            case RUBY -> ModItems.RUBY_COIN;
            case DIAMOND -> ModItems.DIAMOND_COIN;
            case OBSIDIAN -> ModItems.OBSIDIAN_COIN;
            case NETHERITE -> ModItems.NETHERITE_COIN;
        };
    }

    @Nullable
    public static CoinTier of(Item item) {
        // Any item that is not a CoinItem, including rat coins and containers, gives null.
        return item instanceof CoinItem coin ? coin.getTier() : null;
    }

    @Nullable
    public static CoinTier byPath(String path) {
        // A null or unknown path gives null instead of throwing.
        return path == null ? null : BY_PATH.get(path);
    }

    /** All coin item-id paths, in tier order. */
    public static List<String> paths() {
        return PATHS;
    }
}
