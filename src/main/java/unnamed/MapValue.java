package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * An entity of the schedule panel's map: a business or an activity, by name. Its context menu
 * on the schedule panel books or unbooks it.
 */
public class MapValue implements ItemFilter {

    private final String name;
    private final EntityType type;

    /** An entity of no name and no kind: the root of a tree of entities. */
    public MapValue() {
        this("", null);
    }

    public MapValue(String name, EntityType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public EntityType getType() {
        return type;
    }

    /**
     * Writes the entity as a record of a map file: its name, its type and, for an activity, the
     * name of its business ("" for none).
     */
    public void write(DataOutput out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(type.name());
        if (this instanceof Subsection activity) {
            out.writeUTF(activity.getParent() == null ? "" : activity.getParent().getName());
        }
    }

    /**
     * Reads an entity that {@link #write} wrote into the map of the entities read so far, by name,
     * and gives it. An activity's business is the map's entity of that name, a business made for it
     * when the map has none yet (the business's own record, read later, keeps that one). The map
     * keeps the entities in the order of their records.
     */
    public static MapValue read(DataInput in, Map<String, MapValue> map) throws IOException {
        String name = in.readUTF();
        EntityType type = EntityType.valueOf(in.readUTF());
        MapValue entity;
        if (type == EntityType.ACTIVITY) {
            String parent = in.readUTF();
            entity = new Subsection(name, parent.isEmpty() ? null : map.computeIfAbsent(parent, n -> new MapValue(n, EntityType.BUSINESS)));
        } else {
            // the business that an activity read before made, moved to the business's own place
            entity = map.getOrDefault(name, new MapValue(name, type));
            map.remove(name);
        }
        map.put(name, entity);
        return entity;
    }

    /** On the schedule panel: one default item that books the entity, or unbooks it when booked; elsewhere none. */
    @Override
    public List<MenuItem> getContextItems(ContextMenu menu) {
        ScheduleView view = (ScheduleView) SwingUtilities.getAncestorOfClass(ScheduleView.class, menu.component);
        if (view == null) {
            return null;
        }
        boolean booked = view.isBooked(this);
        Messages text = new Messages(booked ? "my4d.schedule.unbook" : "my4d.schedule.book", name);
        return List.of(new MenuItem(text, null, true, () -> view.setBooked(this, !booked)));
    }

    @Override
    public String toString() {
        return name;
    }
}
