package unnamed;

import geometry.Point32;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Makes the items of a task's form. */
public class ItemFactory {

    /**
     * An item of the format under the message key, read from a task of type T by the getter, written by the
     * setter, shown and changeable as availability says.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseTask, V> TaskItem create(VectorFormat format, String key, Function<? super T, ? extends V> getter,
            BiConsumer<? super T, ? super V> setter, Function<? super T, Availability> availability) {
        return new TaskItem(format, key, task -> getter.apply((T) task), (task, value) -> setter.accept((T) task, (V) value),
                task -> availability.apply((T) task));
    }

    // The path search's debug item

    /**
     * The debug item that shows the cells a path search reached (the points), made on first call
     * and named by the band name and label, else the item shown so far with the new points; the
     * root lists each update as a text.
     */
    public static PathItem updateItem(List<Point32> reached, RootItem root, PathItem item, Model model, String band, String label) {
        PathItem updated = new PathItem(reached != null ? reached : new ArrayList<>());
        updated.setLabel(band + " " + label, item != null);
        if (root != null && root.children != null) {
            root.children.add(new TextItem(updated.getLabel() + ": " + updated.getPoints().size()));
        }
        return updated;
    }
}
