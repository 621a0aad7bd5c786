/*
 * Checks what loading the mod through ModTestBase leaves in place. The mod is listed, its items,
 * its single enchantment and its two recipe serializers (in that order) are registered under the
 * ratcurrency namespace, along with its other registry entries and loot modifier serializers. The
 * common config file exists on disk. It then logs a player in and checks what the server sends
 * first.
 */
package com.ralranix.ratcurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralranix.ratcurrency.network.ConfigSyncPacket;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import org.junit.jupiter.api.Test;

class StartTest extends ModTestBase {
    @Test
    void theHostLoadsTheModWithItsContentConfigAndSync() {
        assertTrue(ModList.get().isLoaded("ratcurrency"));
        // keysOf is given the ratcurrency namespace, so these totals count only this mod's keys.
        assertEquals(15, ((ForgeRegistry<?>) ForgeRegistries.ITEMS).keysOf("ratcurrency").size());
        assertEquals(List.of(new ResourceLocation("ratcurrency", "opulence")),
                ((ForgeRegistry<?>) ForgeRegistries.ENCHANTMENTS).keysOf("ratcurrency"));
        assertEquals(List.of(new ResourceLocation("ratcurrency", "coin_upgrade"), new ResourceLocation("ratcurrency", "coin_downgrade")),
                ((ForgeRegistry<?>) ForgeRegistries.RECIPE_SERIALIZERS).keysOf("ratcurrency"));
        assertEquals(1, RegistryManager.get(Registries.f_279569_).keysOf("ratcurrency").size());
        assertEquals(3, RegistryManager.get(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).keysOf("ratcurrency").size());
        assertTrue(Files.isRegularFile(FMLPaths.CONFIGDIR.get().resolve("ratcurrency/ratcurrency-common.toml")));

        ServerPlayer player = login("Starter");
        // Index 0 makes the check depend on order: the sync must be the very first packet this
        // player receives, and login's single server tick is enough to produce it.
        assertInstanceOf(ConfigSyncPacket.class, player.getReceived().get(0));
    }
}
