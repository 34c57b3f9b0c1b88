package unnamed;

/**
 * A cell of the spatial index that holds the elements lying in it.
 */
public class ElementContainer {

    /** The most elements that a cell holds before it is split; a setting of the program. */
    public static int count = 64;
}
