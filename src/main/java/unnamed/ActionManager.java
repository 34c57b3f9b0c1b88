package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.SwingUtilities;

/**
 * The handlers of the runner's actions: each action type has at most one handler, which carries
 * the action out on its argument. A handler that touches Swing components runs on the event
 * thread, whatever thread performs the action.
 */
public class ActionManager {

    private final Map<ActionType, Function<Object, Object>> handlers = new EnumMap<>(ActionType.class);
    private final Set<ActionType> onEventThread = EnumSet.noneOf(ActionType.class);

    /** Sets the handler of an action; it replaces the one set before. */
    public synchronized void register(ActionType type, boolean eventThread, Function<Object, Object> handler) {
        handlers.put(type, handler);
        if (eventThread) {
            onEventThread.add(type);
        } else {
            onEventThread.remove(type);
        }
    }

    /**
     * Whether the action runs on the event thread: TRUE or FALSE, or null when no handler
     * carries it out. A caller may run an action that answers FALSE on a thread of its own.
     */
    public synchronized Object query(ActionType type, Object argument) {
        if (!handlers.containsKey(type)) {
            return null;
        }
        return Boolean.valueOf(onEventThread.contains(type));
    }

    /** Carries the action out and returns its handler's answer; null when no handler is set. */
    public Object perform(ActionType type, Object argument) {
        Function<Object, Object> handler;
        boolean eventThread;
        synchronized (this) {
            handler = handlers.get(type);
            eventThread = onEventThread.contains(type);
        }
        if (handler == null) {
            Log.log.debug("No handler for the action " + type);
            return null;
        }
        if (!eventThread || SwingUtilities.isEventDispatchThread()) {
            return handler.apply(argument);
        }
        AtomicReference<Object> answer = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> answer.set(handler.apply(argument)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Log.log.error("The action " + type + " failed: " + Log.stackTrace(e.getCause()));
        }
        return answer.get();
    }
}
