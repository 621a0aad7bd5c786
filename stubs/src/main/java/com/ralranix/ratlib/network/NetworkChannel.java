// Stand-in for ratlib's NetworkChannel: sending encodes the message, decodes it and runs its handler as the client would.
package com.ralranix.ratlib.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class NetworkChannel {
    private final String modId;
    private final String protocol;
    private final Map<Class<?>, Codec<?>> messages = new HashMap<>();

    public NetworkChannel(String modId, String protocol) {
        this.modId = modId;
        this.protocol = protocol;
    }

    public <M> void register(Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                             Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Codec<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(ServerPlayer player, M message) {
        Codec<M> codec = (Codec<M>) messages.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + modId + " " + protocol);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder().accept(message, buf);
        M received = codec.decoder().apply(buf);
        player.receive(received);
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler().accept(received, () -> context);
    }

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
