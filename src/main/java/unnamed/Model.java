package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The editable model of a project: its groups, in order, and the listeners of its changes. */
public class Model {

    private final List<ItemKind> groups = new ArrayList<>();
    private final ModelEvents events = new ModelEvents();
    private boolean locked;

    /** Locks the model while something else (a 4D page playing) moves it. */
    public synchronized void lock() {
        locked = true;
    }

    public synchronized void unlock() {
        locked = false;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public ModelEvents getEvents() {
        return events;
    }

    public synchronized List<ItemKind> getGroups() {
        return Collections.unmodifiableList(new ArrayList<>(groups));
    }

    /** Adds a group at the index (-1 for the end). */
    public synchronized void add(ItemKind group, int index) {
        if (index < 0 || index > groups.size()) {
            groups.add(group);
        } else {
            groups.add(index, group);
        }
    }

    public synchronized boolean remove(ItemKind group) {
        return groups.remove(group);
    }

    /** The group of that name, or null. */
    public synchronized ItemKind find(String name) {
        for (ItemKind group : groups) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** The item that shared documents merge into, or null while none is set. */
    private ItemBuilder builder;

    public synchronized ItemBuilder getBuilder() {
        return builder;
    }

    public synchronized void setBuilder(ItemBuilder value) {
        builder = value;
    }
}
