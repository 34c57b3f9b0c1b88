package unnamed;

/**
 * The index of the model's elements by position, made of cells ({@link ElementContainer}).
 */
public class SpatialIndex {

    /** The number of cells along each axis of a new index; a setting of the program. */
    public static int size = 256;
}
