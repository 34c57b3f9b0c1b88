package unnamed;

/** Which distances a pick into a panorama accepts. */
public class PickFilter {

    private final double minDistance;
    private final double maxDistance;

    public PickFilter(double minDistance, double maxDistance) {
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }

    /** True when a hit at this distance from the eye counts. */
    public boolean accepts(double distance) {
        return distance >= minDistance && distance <= maxDistance;
    }
}
