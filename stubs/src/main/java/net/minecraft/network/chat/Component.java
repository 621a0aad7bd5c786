// Stand-in for Minecraft's Component: literal or translated text; getString() resolves keys through the lang files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237115_(String key) {
        return translatable(key);
    }
}
