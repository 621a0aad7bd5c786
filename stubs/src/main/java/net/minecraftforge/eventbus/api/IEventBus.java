// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers a listener for the event type of the lambda's or method reference's parameter. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers every static @SubscribeEvent method of a class (or every instance method of an object). */
    void register(Object target);

    /** Delivers the event to every listener of its class or a superclass; true when it ends cancelled. */
    boolean post(Event event);
}
