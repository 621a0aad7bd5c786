package com.ralranix.ratcurrency.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.item.RatCoinItem;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Drop/currency configuration.
 */
public class RatCurrencyConfig {

    /**
     * Assigned last, after every entry below is defined; the isLoaded() checks in the accessors
     * depend on this spec.
     */
    public static final ForgeConfigSpec SPEC;

    // === drops ===
    public static final ForgeConfigSpec.DoubleValue DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VANILLA_HOSTILE_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MODDED_HOSTILE_DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue MIN_COPPER;
    public static final ForgeConfigSpec.IntValue MAX_COPPER;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_PLAYER_KILL;

    // === ratCoin ===
    public static final ForgeConfigSpec.IntValue RAT_COIN_MAX_STACK;

    // === coins (enable/disable toggles) ===
    public static final ForgeConfigSpec.BooleanValue COPPER_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SILVER_ENABLED;
    public static final ForgeConfigSpec.BooleanValue GOLD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue PLATINUM_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SAPPHIRE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue EMERALD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue RUBY_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DIAMOND_ENABLED;
    public static final ForgeConfigSpec.BooleanValue OBSIDIAN_ENABLED;
    public static final ForgeConfigSpec.BooleanValue NETHERITE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue RAT_COIN_ENABLED;

    // === opulence ===
    public static final ForgeConfigSpec.BooleanValue OPULENCE_ENABLED;
    public static final ForgeConfigSpec.IntValue OPULENCE_LEVEL_1;
    public static final ForgeConfigSpec.IntValue OPULENCE_LEVEL_2;
    public static final ForgeConfigSpec.IntValue OPULENCE_LEVEL_3;
    public static final ForgeConfigSpec.IntValue OPULENCE_LEVEL_4;
    public static final ForgeConfigSpec.IntValue OPULENCE_LEVEL_5;

    // === supplementaries / realmrpg ===
    public static final ForgeConfigSpec.BooleanValue URN_COINS_ENABLED;
    /**
     * Holds four entries inside the supplementaries section, with keys such as
     * "supplementaries.urnMinCount" and "supplementaries.urnMaxTier".
     */
    public static final CoinRange URN_COINS;
    public static final ForgeConfigSpec.BooleanValue SKELETON_COINS_ENABLED;
    public static final CoinRange SKELETON_COINS;

    static {
        // Each push/pop pair sets the dotted path of the entries between them, e.g.
        // "drops.dropChance". A missing pop would nest every later section inside the previous one
        // and change all their keys.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Hostile mob coin drops").push("drops");
        DROP_CHANCE = b.comment("Global chance that a qualifying hostile mob drops coins, from 0.0 to 1.0. Applied before vanilla/modded chances.")
                .defineInRange("dropChance", 1.0, 0.0, 1.0);
        VANILLA_HOSTILE_DROP_CHANCE = b.comment("Chance that a vanilla (minecraft namespace) hostile mob drops coins, from 0.0 to 1.0.")
                .defineInRange("vanillaHostileDropChance", 1.0, 0.0, 1.0);
        MODDED_HOSTILE_DROP_CHANCE = b.comment("Chance that a non-vanilla hostile mob drops coins, from 0.0 to 1.0.")
                .defineInRange("moddedHostileDropChance", 1.0, 0.0, 1.0);
        MIN_COPPER = b.comment("Minimum copper-unit value dropped (1 copper = 1).")
                .defineInRange("minCopper", 1, 1, 4096);
        MAX_COPPER = b.comment("Maximum copper-unit value dropped (60 copper; 100 = 1 silver).")
                .defineInRange("maxCopper", 60, 1, 4096);
        REQUIRE_PLAYER_KILL = b.comment("If true, coins only drop when a player (or their wolf, etc.) is credited for the kill.")
                .define("requirePlayerKill", true);
        b.pop();

        b.comment("Enable or disable individual coin types. Disabled coins do not drop from mobs and are hidden from the creative tab; crafting and existing items still work.")
                .push("coins");
        // Keys land under "coins", e.g. "coins.copper"; isCoinEnabled maps each CoinTier to one of
        // these ten fields.
        COPPER_ENABLED = coinToggle(b, "copper", "Copper");
        SILVER_ENABLED = coinToggle(b, "silver", "Silver");
        GOLD_ENABLED = coinToggle(b, "gold", "Gold");
        PLATINUM_ENABLED = coinToggle(b, "platinum", "Platinum");
        SAPPHIRE_ENABLED = coinToggle(b, "sapphire", "Sapphire");
        EMERALD_ENABLED = coinToggle(b, "emerald", "Emerald");
        RUBY_ENABLED = coinToggle(b, "ruby", "Ruby");
        DIAMOND_ENABLED = coinToggle(b, "diamond", "Diamond");
        OBSIDIAN_ENABLED = coinToggle(b, "obsidian", "Obsidian");
        NETHERITE_ENABLED = coinToggle(b, "netherite", "Netherite");
        // Its key is "coins.ratCoin", which stays distinct from the separate "ratCoin" section
        // defined further down.
        RAT_COIN_ENABLED = b.comment("If false, Rat Coins are hidden from the creative tab.")
                .define("ratCoin", true);
        b.pop();

        b.comment("Enchantments").push("enchantments");
        OPULENCE_ENABLED = b.comment("If true, the Opulence enchantment can appear in the world and increase coin drops from mobs, Supplementaries treasure urns and RealmRPG skeletons.")
                .define("opulenceEnabled", true);
        // Defaults run 10 to 50 in steps of 10, the same values getOpulenceBonusPercent returns as
        // level * 10 before the spec loads.
        OPULENCE_LEVEL_1 = opulenceLevel(b, "opulenceLevel1", 1, 10);
        OPULENCE_LEVEL_2 = opulenceLevel(b, "opulenceLevel2", 2, 20);
        OPULENCE_LEVEL_3 = opulenceLevel(b, "opulenceLevel3", 3, 30);
        OPULENCE_LEVEL_4 = opulenceLevel(b, "opulenceLevel4", 4, 40);
        OPULENCE_LEVEL_5 = opulenceLevel(b, "opulenceLevel5", 5, 50);
        b.pop();

        b.comment("Supplementaries compatibility (ignored when Supplementaries is not installed)").push("supplementaries");
        URN_COINS_ENABLED = b.comment("If true, breaking a treasure urn (the kind that generates in caves) also drops coins. Opulence on the breaking tool adds its bonus.")
                .define("urnCoinsEnabled", true);
        URN_COINS = coinRange(b, "urn", "a treasure urn");
        b.pop();

        b.comment("RealmRPG: Fallen Adventurers compatibility (ignored when it is not installed)").push("realmrpg");
        SKELETON_COINS_ENABLED = b.comment("If true, breaking an adventurer skeleton without Silk Touch also drops coins. Opulence on the breaking tool adds its bonus.")
                .define("skeletonCoinsEnabled", true);
        SKELETON_COINS = coinRange(b, "skeleton", "an adventurer skeleton");
        b.pop();

        // Defined last even though its field is declared earlier; its path is "ratCoin.maxStack".
        b.comment("Uncraftable Rat Coin").push("ratCoin");
        RAT_COIN_MAX_STACK = b.comment("Maximum stack size for Rat Coins (1-64).")
                .defineInRange("maxStack", RatCoinItem.DEFAULT_MAX_STACK, 1, 64);
        b.pop();

        SPEC = b.build();
    }

    // ---- values installed from the server ----
    //
    // When set, these take precedence over the local config values in get().

    private static volatile Map<String, Object> serverValues = null;

    /** The effective value of a config entry: the installed server value if present and of
     *  the matching type, the side's own config otherwise. */
    public static <T> T get(ForgeConfigSpec.ConfigValue<T> entry) {
        // Reads the volatile field once, so the null check and the lookup use the same map even if
        // clearServerValues runs in between.
        Map<String, Object> overrides = serverValues;
        if (overrides != null) {
            // Joins the entry path the same way collect does, so ["drops", "dropChance"] looks up
            // "drops.dropChance".
            Object value = overrides.get(String.join(".", entry.getPath()));
            // The default is used only for its runtime type, to check the synced value against it.
            Object fallback = entry.getDefault();
            // Enum entries are synced as their name; resolve it back to the enum.
            if (fallback instanceof Enum<?> e && value instanceof String name) {
                // Enum values arrive as names because snapshot stores en.name(). An unknown name
                // throws IllegalArgumentException, which is swallowed so the local value is
                // returned instead.
                try {
                    return (T) Enum.valueOf(e.getDeclaringClass(), name);
                } catch (IllegalArgumentException ignored) {
                }
            } else if (value != null && value.getClass() == fallback.getClass()) {
                // Requires an exact class match with the default. A Long or Double sent for an
                // Integer entry is ignored and falls through to the local value, which keeps the
                // unchecked cast consistent with T.
                return (T) value;
            }
        }
        // Also reached when no server map is installed or the key is absent from it.
        return entry.get();
    }

    /** Flattens the loaded spec into dotted-path keys. Enum entries are stored as their
     *  names. */
    public static Map<String, Object> snapshot() {
        // LinkedHashMap keeps the keys in spec traversal order.
        Map<String, Object> values = new LinkedHashMap<>();
        collect(SPEC.getValues(), values);
        return values;
    }

    private static void collect(UnmodifiableConfig section, Map<String, Object> out) {
        // Children are either leaf ConfigValues or nested sections, and the recursion flattens the
        // nested sections into dotted keys.
        for (Object child : section.valueMap().values()) {
            if (child instanceof ForgeConfigSpec.ConfigValue<?> entry) {
                Object value = entry.get();
                // Enums become names so the map holds only plain values; get() turns them back
                // into enums.
                out.put(String.join(".", entry.getPath()), value instanceof Enum<?> en ? en.name() : value);
            } else if (child instanceof UnmodifiableConfig nested) {
                collect(nested, out);
            }
        }
    }

    /** Installs the server's values. */
    public static void applyServerValues(Map<String, Object> values) {
        // Map.copyOf takes an unmodifiable copy, so later changes to the caller's map have no
        // effect. It throws NullPointerException on any null key or value. Assigning the volatile
        // field publishes the whole map in one step.
        serverValues = Map.copyOf(values);
    }

    public static void clearServerValues() {
        // After this, get() returns the local config value for every entry.
        serverValues = null;
    }

    /** A min..max coin-count range: {@code minCount} of {@code minTier} up to
     *  {@code maxCount} of {@code maxTier}, in copper-unit value. */
    public record CoinRange(
            ForgeConfigSpec.IntValue minCount,
            ForgeConfigSpec.EnumValue<CoinTier> minTier,
            ForgeConfigSpec.IntValue maxCount,
            ForgeConfigSpec.EnumValue<CoinTier> maxTier) {

        /**
         * Converts count and tier through copperValue. No ordering between min and max is applied
         * here, so a minimum above the maximum passes through unchanged.
         */
        public long minCopper() {
            return copperValue(get(minCount), get(minTier));
        }

        public long maxCopper() {
            return copperValue(get(maxCount), get(maxTier));
        }
    }

    /** A count of coins of the given tier, expressed in copper-unit value, saturating at
     *  {@link Long#MAX_VALUE} for absurd inputs. */
    public static long copperValue(int count, CoinTier tier) {
        long value = count;
        // Multiplies by COINS_PER_TIER once per ordinal step. A tier with ordinal 0 leaves the
        // count as is, so 5 gives 5, while ordinal 2 multiplies 5 by COINS_PER_TIER twice.
        for (int i = 0; i < tier.ordinal(); i++) {
            // Checks before multiplying: any value above MAX_VALUE / COINS_PER_TIER would overflow
            // on the next step, so the result saturates instead.
            if (value > Long.MAX_VALUE / CoinHelper.COINS_PER_TIER)
                return Long.MAX_VALUE;
            value *= CoinHelper.COINS_PER_TIER;
        }
        return value;
    }

    /**
     * The prefix forms keys such as "urnMinCount" or "skeletonMaxTier" inside the section pushed
     * by the caller. The source text appears only in the comments.
     */
    private static CoinRange coinRange(ForgeConfigSpec.Builder b, String prefix, String source) {
        return new CoinRange(
                b.comment("Minimum coins dropped by " + source + ": this many of minTier (1-100). Default: 1 copper.")
                        .defineInRange(prefix + "MinCount", 1, 1, 100),
                b.comment("Coin tier of the minimum: COPPER, SILVER, GOLD, PLATINUM, SAPPHIRE, EMERALD, RUBY, DIAMOND, OBSIDIAN or NETHERITE.")
                        .defineEnum(prefix + "MinTier", CoinTier.COPPER),
                b.comment("Maximum coins dropped by " + source + ": this many of maxTier (1-100). Default: 20 silver.",
                                "Example: min 23 GOLD, max 2 RUBY. If the minimum is larger, the two are swapped.")
                        .defineInRange(prefix + "MaxCount", 20, 1, 100),
                b.comment("Coin tier of the maximum.")
                        .defineEnum(prefix + "MaxTier", CoinTier.SILVER));
    }

    /** Defensive accessor: true until the config spec has loaded. */
    public static boolean isSkeletonCoinsEnabled() {
        // Short-circuits so the entry is never read before Forge has loaded the spec.
        return !SPEC.isLoaded() || get(SKELETON_COINS_ENABLED);
    }

    /** Defensive accessor: true until the config spec has loaded. */
    public static boolean isUrnCoinsEnabled() {
        return !SPEC.isLoaded() || get(URN_COINS_ENABLED);
    }

    public static boolean isOpulenceEnabled() {
        return !SPEC.isLoaded() || get(OPULENCE_ENABLED);
    }

    public static int getOpulenceBonusPercent(int level) {
        // Clamps to 1..5, so 0 or a negative level reads as 1 and level 7 reads as 5. The default
        // branch therefore only handles 5.
        level = Math.max(1, Math.min(5, level));
        // Before loading, level 3 gives 30, the same as the configured default.
        if (!SPEC.isLoaded()) return level * 10;
        return switch (level) {
            case 1 -> get(OPULENCE_LEVEL_1);
            case 2 -> get(OPULENCE_LEVEL_2);
            case 3 -> get(OPULENCE_LEVEL_3);
            case 4 -> get(OPULENCE_LEVEL_4);
            default -> get(OPULENCE_LEVEL_5);
        };
    }

    public static boolean isRatCoinEnabled() {
        return !SPEC.isLoaded() || get(RAT_COIN_ENABLED);
    }

    /** Defensive accessor: true until the config spec has loaded or for a null tier. */
    public static boolean isCoinEnabled(CoinTier tier) {
        // Returning early on null also keeps the switch below from receiving null, which would
        // throw NullPointerException.
        if (!SPEC.isLoaded() || tier == null)
            return true;
        // As a switch expression with no default, it must list every CoinTier constant. A new tier
        // will not compile until it has a case and a toggle here.
        return switch (tier) {
            case COPPER -> get(COPPER_ENABLED);
            case SILVER -> get(SILVER_ENABLED);
            case GOLD -> get(GOLD_ENABLED);
            case PLATINUM -> get(PLATINUM_ENABLED);
            case SAPPHIRE -> get(SAPPHIRE_ENABLED);
            case EMERALD -> get(EMERALD_ENABLED);
            case RUBY -> get(RUBY_ENABLED);
            case DIAMOND -> get(DIAMOND_ENABLED);
            case OBSIDIAN -> get(OBSIDIAN_ENABLED);
            case NETHERITE -> get(NETHERITE_ENABLED);
        };
    }

    /**
     * The display name is used only in the comment text; the key becomes the config entry name.
     */
    private static ForgeConfigSpec.BooleanValue coinToggle(ForgeConfigSpec.Builder b, String key, String displayName) {
        return b.comment("If false, " + displayName + " coins do not drop from mobs and are hidden from the creative tab.")
                .define(key, true);
    }

    /**
     * The level number is used only in the comment text; the key and default percent define the
     * entry.
     */
    private static ForgeConfigSpec.IntValue opulenceLevel(ForgeConfigSpec.Builder b, String key, int level,
            int defaultPercent) {
        return b.comment("Bonus percent added to coin drops for Opulence " + level + " (0-500).")
                .defineInRange(key, defaultPercent, 0, 500);
    }
}
