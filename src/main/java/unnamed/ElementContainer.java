package unnamed;

/**
 * A cell of the spatial index that holds the elements lying in it.
 */
public class ElementContainer {

    /** The most elements that a cell holds before it is split; a setting of the program. */
    public static int count = 64;

    // RegionHitPredicate's members

    private final java.util.List<Object> elements = new java.util.ArrayList<>();

    /** Puts an element (an object's box) in the cell. */
    public void addElement(Object element) {
        elements.add(element);
    }

    /** Hands each element that the cell holds to the action, in the order they were added. */
    public void forEachElement(java.util.function.Consumer<Object> action) {
        elements.forEach(action);
    }
}
