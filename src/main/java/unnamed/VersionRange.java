package unnamed;

/**
 * The versions from a lowest to a highest, both included.
 */
public class VersionRange {

    private final int lowest;
    private final int highest;

    public VersionRange(int lowest, int highest) {
        this.lowest = lowest;
        this.highest = highest;
    }

    public boolean contains(int version) {
        return version >= lowest && version <= highest;
    }
}
