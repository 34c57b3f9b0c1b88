package unnamed;

import java.util.List;

/** A region of a patch run with the object boxes that lie in it, and its order (-2 for a batch). */
public class RegionEntry {

    private final Region region;
    private final List<RegionBound> parts;
    private final int order;

    public RegionEntry(Region region, List<RegionBound> parts, int order) {
        this.region = region;
        this.parts = parts;
        this.order = order;
    }

    public Region getRegion() {
        return region;
    }

    public List<RegionBound> getParts() {
        return parts;
    }

    public int getOrder() {
        return order;
    }
}
