package com.ralranix.ratcurrency.network;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only for the client, so the logout handler is never subscribed on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "ratcurrency", value = Dist.CLIENT)
public final class ClientConfigSync {

    private ClientConfigSync() {
    }

    /** Applies values pushed by the server (only ever called on a client). */
    static void apply(Map<String, Object> values) {
        // An integrated server shares this JVM with its client, so its values are already in the spec.
        if (Minecraft.m_91087_().m_91092_() != null) {
            return;
        }
        RatCurrencyConfig.applyServerValues(values);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Forgets the values pushed by the last server, so they do not carry over into the next
        // world or connection.
        RatCurrencyConfig.clearServerValues();
    }
}
