package unnamed;

/** The booking of an activity: a schedule that holds it books the activity for its dates. */
public class Booking {

    private final Subsection owner;

    public Booking(Subsection owner) {
        this.owner = owner;
    }

    /** The activity booked. */
    public Subsection getOwner() {
        return owner;
    }
}
