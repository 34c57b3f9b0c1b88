package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A cell of the spatial index that holds the elements lying in it.
 */
public class ElementContainer {

    /** The most elements that a cell holds before it is split; a setting of the program. */
    public static int count = 64;

    // RegionHitPredicate's members

    private final List<Object> elements = new ArrayList<>();

    /** Puts an element (an object's box) in the cell. */
    public void addElement(Object element) {
        elements.add(element);
    }

    /** Hands each element that the cell holds to the action, in the order they were added. */
    public void forEachElement(Consumer<Object> action) {
        elements.forEach(action);
    }
}
