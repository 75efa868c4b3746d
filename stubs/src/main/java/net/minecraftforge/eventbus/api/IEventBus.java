// Stand-in for Forge's IEventBus (host, not rebuilt): register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static) or of an object (instance). */
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Calls the listeners of the event's type by priority; returns whether it ended cancelled. */
    boolean post(Event event);
}
