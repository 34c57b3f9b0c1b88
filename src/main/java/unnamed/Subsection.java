package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;

import geometry.Point3;

/** An activity of a business: an entry of the schedules, which book it. */
public class Subsection extends MapValue {

    private static final long MILLIS_PER_DAY = 86400000L;
    private static final Color BOOKED = new Color(70, 130, 200);
    private static final Color FREE = new Color(190, 205, 225);

    private final MapValue parent;

    public Subsection(String name, MapValue parent) {
        super(name, EntityType.ACTIVITY);
        this.parent = parent;
    }

    /** The 4D pages filed under the activity. */
    private final ArrayList<Controller> controllers = new ArrayList<>();

    /** True for an activity listed under a business: pages may be filed under it. */
    public boolean isActive() {
        return parent != null;
    }

    /** The 4D pages filed under the activity. */
    public ArrayList<Controller> getControllers() {
        return controllers;
    }

    /** The business the activity belongs to. */
    public MapValue getParent() {
        return parent;
    }

    /**
     * Books the activity at the target. Unless {@code repeated}, a booking of the activity that
     * the target holds already is given back instead of a second one.
     */
    public Booking createBooking(BookingTarget target, boolean repeated) {
        if (!repeated) {
            for (Booking booking : target.getBookings()) {
                if (booking.getOwner() == this) {
                    return booking;
                }
            }
        }
        Booking booking = new Booking(this);
        target.addBooking(booking);
        return booking;
    }

    /** Drops the activity's bookings at the target: every one when {@code all}, else the first. */
    public void deleteBooking(BookingTarget target, boolean all) {
        for (Booking booking : new ArrayList<>(target.getBookings())) {
            if (booking.getOwner() == this) {
                target.removeBooking(booking);
                if (!all) {
                    return;
                }
            }
        }
    }

    /**
     * Draws the schedule's bar on this activity's row (on its business's row when only the
     * businesses show): from {@code start} to {@code end}, {@code tickSize} pixels a day after
     * {@code timeStart}, filled when the schedule books the activity. False when the activity
     * has no row; nothing is drawn unless {@code isShowing}.
     */
    public boolean render(boolean isShowing, Point3 offset, Graphics2D g, Schedule schedule, RenderResult ts,
            Calendar timeStart, DrawContext ctx, int tickSize, Calendar start, Calendar end) {
        int row = ctx.rowOf(this);
        if (row < 0) {
            return false;
        }
        if (isShowing) {
            int x = (int) (offset.x + days(timeStart, start) * tickSize);
            int width = Math.max(1, (int) (days(start, end) * tickSize));
            int y = (int) offset.y + row * ctx.rowHeight + 2;
            int height = ctx.rowHeight - 4;
            boolean booked = false;
            for (Booking booking : schedule.getBookings()) {
                booked |= booking.getOwner() == this;
            }
            g.setColor(booked ? BOOKED : FREE);
            g.fillRect(x, y, width, height);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, width, height);
            g.drawString(schedule.getName(), x + 3, y + height - 3);
        }
        return true;
    }

    private static double days(Calendar from, Calendar to) {
        return (to.getTimeInMillis() - from.getTimeInMillis()) / (double) MILLIS_PER_DAY;
    }
}
