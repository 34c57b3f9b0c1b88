package unnamed;

import java.util.Objects;

/** Which time range of which 4D item: the key by which the chart selects a range. */
public class RangeKey {

    private final TimelineItem item;
    private final Booking range;

    public RangeKey(TimelineItem item, Booking range) {
        this.item = item;
        this.range = range;
    }

    public TimelineItem getItem() {
        return item;
    }

    public Booking getRange() {
        return range;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RangeKey && ((RangeKey) other).item == item && ((RangeKey) other).range == range;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(item), System.identityHashCode(range));
    }
}
