package unnamed;

/** A scan that an image is imported for (a point of interest): named, and told when the import ends. */
public interface ScanSource {

    String getName();

    /** The scan changed: {@code selected} when it is to be shown selected, {@code refresh} to draw it anew. */
    void update(boolean selected, boolean refresh);
}
