/*
 * Carries a key-to-value map of config settings from the server to the client. fromConfig
 * snapshots RatCurrencyConfig; encode writes a count, then each key with a one-byte type tag and
 * its value; decode reads that layout back into an insertion-ordered map. handle passes the map to
 * ClientConfigSync.apply on the client side only. Encode and decode must keep the same tags and
 * field order, since the reader has no other way to tell where one value ends.
 */
package com.ralranix.ratcurrency.network;

import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ConfigSyncPacket(Map<String, Object> values) {

    /**
     * Type tags written before each value and switched on in decode, so a number changed here
     * changes the wire format for both sides.
     */
    private static final byte BOOLEAN = 0;
    private static final byte INT = 1;
    private static final byte LONG = 2;
    private static final byte DOUBLE = 3;
    private static final byte STRING = 4;

    /** Captures the currently loaded config values. */
    public static ConfigSyncPacket fromConfig() {
        return new ConfigSyncPacket(RatCurrencyConfig.snapshot());
    }

    public static void encode(ConfigSyncPacket packet, FriendlyByteBuf buf) {
        // Filtering into a second map first makes the count written next equal the number of
        // entries that follow; values of any other type are dropped rather than breaking the
        // layout.
        Map<String, Object> supported = new LinkedHashMap<>();
        packet.values.forEach((key, value) -> {
            if (value instanceof Boolean
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Double
                    || value instanceof String) {
                supported.put(key, value);
            }
        });

        buf.m_130130_(supported.size());
        supported.forEach((key, value) -> {
            buf.m_130070_(key);
            // Anything reaching the final branch is a String, because the filter above admitted
            // only these five types.
            if (value instanceof Boolean b) {
                buf.writeByte(BOOLEAN);
                buf.writeBoolean(b);
            } else if (value instanceof Integer i) {
                buf.writeByte(INT);
                buf.m_130130_(i);
            } else if (value instanceof Long l) {
                buf.writeByte(LONG);
                buf.m_130103_(l);
            } else if (value instanceof Double d) {
                buf.writeByte(DOUBLE);
                buf.writeDouble(d);
            } else {
                buf.writeByte(STRING);
                buf.m_130070_((String) value);
            }
        });
    }

    public static ConfigSyncPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            String key = buf.m_130277_();
            byte type = buf.readByte();
            // A tag outside 0 to 4 cannot be skipped, as its value length is unknown, so decoding
            // stops with an exception.
            Object value = switch (type) {
                case BOOLEAN -> buf.readBoolean();
                case INT -> buf.m_130242_();
                case LONG -> buf.m_130258_();
                case DOUBLE -> buf.readDouble();
                case STRING -> buf.m_130277_();
                default -> throw new IllegalArgumentException("Unknown config value type " + type);
            };
            values.put(key, value);
        }
        return new ConfigSyncPacket(values);
    }

    public static void handle(ConfigSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().setPacketHandled(true);
        // The nested lambda keeps ClientConfigSync, which touches client-only classes, from being
        // loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientConfigSync.apply(packet.values));
    }
}
