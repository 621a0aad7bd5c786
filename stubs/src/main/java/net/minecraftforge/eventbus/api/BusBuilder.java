// Stand-in for Forge's event bus: a plain synchronous bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public final class BusBuilder {
    private BusBuilder() {
    }

    public static IEventBus build() {
        return new Bus();
    }

    private record Listener(Class<?> type, Consumer<Event> action) {
    }

    private static final class Bus implements IEventBus {
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
            if (type == TypeResolver.Unknown.class) {
                throw new IllegalArgumentException("Cannot tell the event type of " + listener);
            }
            listeners.add(new Listener(type, (Consumer<Event>) listener));
        }

        @Override
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> owner = isClass ? (Class<?>) target : target.getClass();
            for (Method method : owner.getMethods()) {
                // Mismatched methods are skipped silently here, whereas Forge's bus throws.
                if (!method.isAnnotationPresent(SubscribeEvent.class)
                        || Modifier.isStatic(method.getModifiers()) != isClass
                        || method.getParameterCount() != 1) {
                    continue;
                }
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }

        @Override
        public boolean post(Event event) {
            // Listeners run in registration order, with no priorities, and a cancelled event still
            // reaches later listeners, unlike on Forge's bus.
            for (Listener listener : listeners) {
                if (listener.type().isInstance(event)) {
                    listener.action().accept(event);
                }
            }
            return event.isCancelable() && event.isCanceled();
        }
    }
}
