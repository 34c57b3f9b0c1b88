package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/** The listeners of a model's changes. */
public class ModelEvents {

    private final List<BiConsumer<ChangeType, Model>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BiConsumer<ChangeType, Model> listener) {
        listeners.add(listener);
    }

    public void removeListener(BiConsumer<ChangeType, Model> listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners of a change, now or (with {@code later}) on the event thread. */
    public void fire(ChangeType type, Model model, boolean later) {
        Runnable tell = () -> listeners.forEach(l -> l.accept(type, model));
        if (later) {
            SwingUtilities.invokeLater(tell);
        } else {
            tell.run();
        }
    }

    /** Tells the listeners that the model changed by the item (an object added, removed...). */
    public void fire(ChangeType type, Model model, boolean later, Object item) {
        fire(type, model, later);
    }
}
