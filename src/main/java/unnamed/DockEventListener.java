package unnamed;

import java.util.function.BiConsumer;

/**
 * A panorama window following its view: told of each {@link DockEvent} the view fires (not the
 * site tree's {@link ModelListener}). It registers as the view's listener ({@link EngineOptions#addViewListener}).
 */
public interface DockEventListener extends BiConsumer<EngineOptions, EventType> {

    void onDockEvent(DockEvent e);

    /** A view fired an event: it is handed on as a {@link DockEvent}. */
    @Override
    default void accept(EngineOptions view, EventType type) {
        onDockEvent(new DockEvent(view, type));
    }
}
