package unnamed;

/**
 * The booking of an activity: a schedule that holds it books the activity for its dates. A booking
 * is also a time range of a 4D item (its id, note, start and end): the item plays while one of its
 * ranges covers the time.
 */
public class Booking {

    private final Subsection owner;
    private String id;
    private String note;
    /** When the range was made, on the item's clock. */
    private long created;
    /** True for a range that the schedule repeats, false for a single one. */
    private boolean period;
    private long start;
    private long end;

    public Booking(Subsection owner) {
        this.owner = owner;
    }

    /** A time range of an item, from start to end (milliseconds). */
    public Booking(String id, String note, long created, boolean period, long start, long end) {
        this.owner = null;
        this.id = id;
        this.note = note;
        this.created = created;
        this.period = period;
        this.start = start;
        this.end = end;
    }

    /** The activity booked. */
    public Subsection getOwner() {
        return owner;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long getCreated() {
        return created;
    }

    public boolean isPeriod() {
        return period;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /** The length of the range, in milliseconds. */
    public long getAmount() {
        return end - start;
    }

    /** True when the time (milliseconds) lies within the range, its ends included. */
    public boolean covers(long time) {
        return time >= start && time <= end;
    }
}
