package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

/** The objects that the user selected in the program's views, and the listeners told of each change. */
public class SelectionManager {

    private static final SelectionManager instance = new SelectionManager();

    private final List<Object> selection = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return instance;
    }

    /** The selected objects, in the order they were selected. */
    public synchronized List<Object> getSelection() {
        return new ArrayList<>(selection);
    }

    /** Makes the objects the selection and tells the listeners. */
    public void setSelection(Collection<?> objects) {
        synchronized (this) {
            selection.clear();
            selection.addAll(objects);
        }
        fireChanged();
    }

    public synchronized boolean hasSelection() {
        return !selection.isEmpty();
    }

    public synchronized int size() {
        return selection.size();
    }

    /** Registers a listener that runs after each change of the selection. */
    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        List<Runnable> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        current.forEach(Runnable::run);
    }

    /**
     * Hands the callback each selected object other than the item, one event each; false when
     * there was none.
     */
    public boolean visit(Consumer<EventVisitor> visitor, Item2 item) {
        boolean visited = false;
        for (Object object : getSelection()) {
            if (object != item) {
                visitor.accept(new SelectionEvent(object));
                visited = true;
            }
        }
        return visited;
    }

    /** The selected property label of the event that names the item (or no item); null when it is none. */
    public static KeyedLabel find(SelectionEvent event, Item2 item) {
        if (!(event.getObject() instanceof KeyedLabel)) {
            return null;
        }
        KeyedLabel label = (KeyedLabel) event.getObject();
        boolean named = label.name == null || label.name.equals(item.getTitle());
        return label.selected && named ? label : null;
    }

    private volatile boolean autoSelect;

    /** Whether imported items are selected once they are in (the import dialog's choice, kept for the next import). */
    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean value) {
        autoSelect = value;
    }
}
