package unnamed;

/**
 * The size of the point records that an index job moves and writes, from their type.
 */
public class SizeProvider {

    private final PointType type;

    public SizeProvider(PointType type) {
        this.type = type;
    }

    public PointType getType() {
        return type;
    }

    /** The bytes of one point record. */
    public int getPointSize() {
        return type.getSize();
    }
}
