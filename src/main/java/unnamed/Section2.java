package unnamed;

import java.util.List;

/**
 * A section of the 4D window's pages: a business of the schedule panel, with its activities as the
 * subsections that pages are filed under.
 */
public class Section2 {

    private final MapValue business;
    private final List<Subsection> subsections;

    public Section2(MapValue business, List<Subsection> subsections) {
        this.business = business;
        this.subsections = subsections;
    }

    /** True while the business has activities to file pages under. */
    public boolean isActive() {
        return !subsections.isEmpty();
    }

    /** The business's activities. */
    public List<Subsection> getSubsections() {
        return subsections;
    }

    @Override
    public String toString() {
        return business.getName();
    }
}
