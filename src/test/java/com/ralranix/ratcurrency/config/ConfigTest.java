/*
 * Tests the common config from three sides: the TOML file on disk, the in-game config screen and
 * the server-to-client sync packet. The first test checks each value against the file, its spec
 * default and its comments, and checks that out-of-range edits are corrected on reload. It also
 * shows that RatCurrencyConfig.get answers the synced server values while a client is connected
 * and the local ones otherwise. The other tests drive screen entries through to the spec, players
 * and file, and check how the packet treats bad types and ranges.
 */
package com.ralranix.ratcurrency.config;

import static com.ralranix.ratcurrency.config.RatCurrencyConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.network.ConfigSyncPacket;
import com.ralranix.ratlib.client.config.SolConfigEntries.Entry;
import com.ralranix.ratlib.client.config.SolConfigScreen;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class ConfigTest extends ModTestBase {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("ratcurrency/ratcurrency-common.toml");

    /**
     * Casts without checking, so the player's newest packet must be a sync.
     */
    private static Map<String, Object> lastSync(ServerPlayer player) {
        List<Object> got = player.getReceived();
        return ((ConfigSyncPacket) got.get(got.size() - 1)).values();
    }

    @Test
    void theFileLoadsInRangeAndItsValuesFollowEachPlayerUntilLogout() throws Exception {
        CommentedConfig file = TomlFormat.instance().createParser().parse(Files.readString(FILE));
        assertEquals(List.of("drops", "coins", "enchantments", "supplementaries", "realmrpg", "ratCoin"), List.copyOf(file.valueMap().keySet()));
        Map<String, Object> values = snapshot();
        assertEquals(34, values.size());
        values.forEach((key, value) -> {
            assertEquals(value, file.get(key), key);
            assertEquals(String.valueOf(value), String.valueOf(((ForgeConfigSpec.ConfigValue<?>) SPEC.getValues().get(key)).getDefault()), key);
            // Each key needs its own comment and its section's comment, the section being the text
            // before the first dot, e.g. drops for drops.dropChance.
            assertEquals(true, file.getComment(key) != null && file.getComment(key.substring(0, key.indexOf('.'))) != null, key);
        });

        ServerPlayer owner = login("Owner"), guest = login("Guest");
        assertEquals(values, lastSync(owner));
        // Both edits are out of range. The reload must put back the defaults 1.0 and 1, write the
        // corrected value into the file and leave every other value as it was.
        Files.writeString(FILE, Files.readString(FILE).replace("dropChance = 1.0", "dropChance = 5.0").replace("minCopper = 1", "minCopper = -3"));
        ModList.get().getModContainerById("ratcurrency").get().getConfigs().get(0).load(FMLPaths.CONFIGDIR.get());
        assertEquals(List.of(1.0, 1), List.of(DROP_CHANCE.get(), MIN_COPPER.get()));
        assertEquals(values, snapshot());
        assertEquals(true, Files.readString(FILE).contains("dropChance = 1.0"));

        // config() saves and ticks, so both connected players get a fresh sync carrying 500, and
        // ModTestBase restores the old value after the test.
        config(MAX_COPPER, 500);
        assertEquals(500, lastSync(owner).get("drops.maxCopper"));
        assertEquals(500, lastSync(guest).get("drops.maxCopper"));
        try {
            // Local changes made while the client is connected are not seen by get(), which keeps
            // returning the synced server values. Once the client disconnects, get() falls back to
            // the local spec.
            DROP_CHANCE.set(0.25);
            URN_COINS.minTier().set(CoinTier.GOLD);
            assertEquals(List.of(1.0, CoinTier.COPPER, 500), List.of(get(DROP_CHANCE), get(URN_COINS.minTier()), get(MAX_COPPER)));
            Minecraft.m_91087_().disconnect();
            assertEquals(List.of(0.25, CoinTier.GOLD), List.of(get(DROP_CHANCE), get(URN_COINS.minTier())));

            // With this server as the client's own singleplayer server, a local change is read by
            // get() at once.
            Minecraft.m_91087_().setSingleplayerServer(SERVER);
            login("Host");
            DROP_CHANCE.set(0.5);
            assertEquals(0.5, get(DROP_CHANCE));
        } finally {
            // These values were set directly rather than through config(), so they are reset here
            // even if an assertion failed.
            Minecraft.m_91087_().setSingleplayerServer(null);
            DROP_CHANCE.set(1.0);
            URN_COINS.minTier().set(CoinTier.COPPER);
        }
    }

    @Test
    void theConfigButtonOpensTheTabAndItsEntriesChangeTheConfig() throws Exception {
        SolConfigScreen screen = (SolConfigScreen) ConfigScreenHandler.getScreenFactoryFor("ratcurrency").get().apply(Minecraft.m_91087_(), null);
        assertEquals("ratcurrency", screen.getTab().id());
        List<Entry> entries = screen.getEntries().getEntries();
        // skip(1) leaves out the first entry; section headers such as Drops and Coins are entries
        // too, listed in spec order.
        assertEquals("Drops,Drop Chance,Vanilla Hostile Drop Chance,Modded Hostile Drop Chance,Min Copper,Max Copper,Require Player Kill,"
                + "Coins,Copper Coin,Silver Coin,Gold Coin,Platinum Coin,Sapphire Coin,Emerald Coin,Ruby Coin,Diamond Coin,Obsidian Coin,"
                + "Netherite Coin,Rat Coin,Other,Opulence,Opulence I Bonus,Opulence II Bonus,Opulence III Bonus,Opulence IV Bonus,"
                + "Opulence V Bonus,Rat Coin Max Stack,Urns,Urn Coins,Min Amount,Min Coin,Max Amount,Max Coin,"
                + "Skeletons,Skeleton Coins,Min Amount,Min Coin,Max Amount,Max Coin",
                entries.stream().skip(1).map(e -> e.label().getString()).collect(Collectors.joining(",")));
        // Only entries with a value are options, and their dotted paths must equal the snapshot
        // keys, so each option has exactly one entry.
        assertEquals(snapshot().keySet(), entries.stream().filter(e -> e.value() != null)
                .map(e -> String.join(".", e.value().getPath())).collect(Collectors.toSet()));

        ServerPlayer player = login("Owner");
        // Counting back from the end, the ninth entry is the urn Min Coin; after it come the urn
        // Max Amount and Max Coin and the six skeleton entries.
        Entry minCoin = entries.get(entries.size() - 9);
        try {
            // With the skipped entry at 0 and Drops at 1, index 2 is Drop Chance and index 9 is
            // Copper Coin; the slide sets 0.5 and the click turns copper off.
            entries.get(2).slide(0.5);
            entries.get(9).click();
            assertEquals("Copper Coin", minCoin.valueText().getString());
            minCoin.click();
            assertEquals("Silver Coin", minCoin.valueText().getString());
            // The tick sends a sync, in which the tier travels as its name, SILVER.
            SERVER.tick();
            assertEquals(List.of(0.5, false, CoinTier.SILVER), List.of(DROP_CHANCE.get(), COPPER_ENABLED.get(), URN_COINS.minTier().get()));
            assertEquals(List.of(0.5, false, "SILVER"), List.of(lastSync(player).get("drops.dropChance"),
                    lastSync(player).get("coins.copper"), lastSync(player).get("supplementaries.urnMinTier")));
            assertEquals(true, Files.readString(FILE).contains("dropChance = 0.5"));
        } finally {
            DROP_CHANCE.set(1.0);
            COPPER_ENABLED.set(true);
            URN_COINS.minTier().set(CoinTier.COPPER);
            SPEC.save();
        }
    }

    @Test
    void theSyncRoundTripsChecksTypesAndPricesRanges() throws Exception {
        // The map mixes valid entries with a wrong type (dropChance as an int), an unknown tier
        // name (TIN) and a key matching no option (x.y as a long); all of these cross the wire
        // unchanged.
        Map<String, Object> sent = new LinkedHashMap<>(Map.of("drops.dropChance", 7, "drops.maxCopper", 300, "coins.copper", false,
                "supplementaries.urnMaxTier", "GOLD", "supplementaries.urnMaxCount", 23, "realmrpg.skeletonMinTier", "TIN", "x.y", 5L));
        // The packet does not carry a List value, so decode returns the map without odd, and it is
        // removed before comparing.
        sent.put("odd", List.of());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        ConfigSyncPacket.encode(new ConfigSyncPacket(sent), buf);
        ConfigSyncPacket back = ConfigSyncPacket.decode(buf);
        sent.remove("odd");
        assertEquals(sent, back.values());
        NetworkEvent.Context context = new NetworkEvent.Context();
        ConfigSyncPacket.handle(back, () -> context);
        // Applying the packet keeps what fits and falls back for the rest: the int dropChance
        // leaves 1.0 and TIN leaves COPPER, while maxCopper 300 and coins.copper false are taken.
        assertEquals(List.of(1.0, 300, false, CoinTier.COPPER), List.of(get(DROP_CHANCE), get(MAX_COPPER),
                isCoinEnabled(CoinTier.COPPER), get(SKELETON_COINS.minTier())));
        // The urn's upper bound is 23 gold at 100 * 100 copper each, which gives 230,000.
        assertEquals(List.of(1L, 230_000L), List.of(URN_COINS.minCopper(), URN_COINS.maxCopper()));
        // copperValue is the count times 100 to the tier index. Ruby is index 6, giving 2 * 10^12.
        // Netherite is index 9, so 100 * 10^18 overflows a long and the result stops at
        // Long.MAX_VALUE.
        assertEquals(List.of(2_000_000_000_000L, Long.MAX_VALUE), List.of(copperValue(2, CoinTier.RUBY), copperValue(100, CoinTier.NETHERITE)));
        Minecraft.m_91087_().disconnect();
        // Once disconnected, the synced urn values no longer apply and the local bound is back.
        assertEquals(2000L, URN_COINS.maxCopper());

        FriendlyByteBuf bad = new FriendlyByteBuf().m_130130_(1).m_130070_("k").writeByte(9);
        // A buffer with a type byte that decode does not accept must raise
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ConfigSyncPacket.decode(bad));

        // A fresh copy of the config class, whose spec no loader has seen, answers the defaults.
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++) urls[i] = new File(path[i]).toURI().toURL();
        // With the platform loader as parent, RatCurrencyConfig is defined again from the class
        // path, with static state apart from the copy the mod loader registered.
        try (URLClassLoader fresh = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            Class<?> unloaded = fresh.loadClass(RatCurrencyConfig.class.getName());
            assertEquals(List.of(30, true, true), List.of(unloaded.getMethod("getOpulenceBonusPercent", int.class).invoke(null, 3),
                    unloaded.getMethod("isOpulenceEnabled").invoke(null), unloaded.getMethod("isUrnCoinsEnabled").invoke(null)));
        }
    }
}
