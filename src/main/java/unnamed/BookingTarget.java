package unnamed;

import java.util.List;

/** Where the bookings of activities are kept. */
public interface BookingTarget {

    /** Keeps the booking; false when it was kept already (or nothing takes it). */
    boolean addBooking(Booking booking);

    /** Drops the booking; false when it was not kept. */
    boolean removeBooking(Booking booking);

    /** The bookings kept. */
    List<Booking> getBookings();
}
