package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The clock of the 4D schedule window, run at a fixed rate: while it plays, its time moves a
 * day on every interval (a value in a time unit), from the start of its range to its end and
 * round again; at each run the views registered with it are drawn again.
 */
public class PageManager implements Runnable {

    /**
     * 24 × 60 × 60 × 1000. A step adds whole days of this fixed length, so daylight-saving shifts
     * are not taken into account.
     */
    private static final long MILLIS_PER_DAY = 86400000L;

    private final long period;
    private final List<Object> clients = new ArrayList<>();
    private Calendar start;
    private Calendar end;
    private Date rangeStart;
    private Date currentTime;
    private int interval = 1;
    private Currency unit = Currency.SECONDS;
    private boolean playing = true;
    private long waited;

    /** A clock run every {@code period} milliseconds. */
    public PageManager(long period) {
        this.period = period;
    }

    /** Keeps a client of the clock's time; a view among them is drawn again at each run. */
    public synchronized void register(Object client) {
        // Duplicates are kept, so a view registered twice is repainted twice per run.
        clients.add(client);
    }

    /** The published pages that the clock plays; one at a time. */
    private final List<Controller> pages = new ArrayList<>();

    /** Lets the clock play a published page. */
    public synchronized void add(Controller page) {
        // A page is held once, however often it is added.
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    /** The clock stops playing the page. */
    public synchronized void remove(Controller page) {
        pages.remove(page);
    }

    /** True while the clock plays no page: one may be published. */
    public synchronized boolean isEmpty() {
        return pages.isEmpty();
    }

    /** The date of a clock without schedules: today, at midnight. */
    public Calendar getDefaultCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public synchronized Calendar getStart() {
        return start;
    }

    public synchronized void setStart(Calendar value) {
        start = value;
    }

    public synchronized Calendar getEnd() {
        return end;
    }

    public synchronized void setEnd(Calendar value) {
        end = value;
    }

    /** Where the time goes back to when it passes the end. */
    public synchronized void setRangeStart(Date value) {
        rangeStart = value;
    }

    public synchronized Date getCurrentTime() {
        return currentTime;
    }

    public synchronized void setCurrentTime(Date value) {
        currentTime = value;
    }

    /** How many units of real time pass between two steps of the clock. */
    public synchronized void setInterval(int value) {
        interval = value;
    }

    public synchronized int getInterval() {
        return interval;
    }

    /** The unit of the interval. */
    public synchronized void setUnit(Currency value) {
        unit = value;
    }

    public synchronized Currency getUnit() {
        return unit;
    }

    /** The real time between two steps, in milliseconds. */
    public synchronized long getIntervalMillis() {
        // The interval times the unit's factor, read as seconds. An interval of 2 with a factor of
        // 60 gives 2 × 60 × 1000 = 120000 ms.
        return Math.round(interval * unit.getFactor() * 1000.0);
    }

    /** Lets the time move on, or holds it. */
    public synchronized void setPlaying(boolean value) {
        playing = value;
        // Clearing the wait puts the first step a whole interval after playing resumes, not at the
        // next run.
        waited = 0;
    }

    /** Moves the time a number of days (back for a negative one), within the range. */
    public synchronized void step(int days) {
        if (currentTime == null) {
            return;
        }
        // The multiplication widens days to long, so large steps do not overflow int.
        long time = currentTime.getTime() + days * MILLIS_PER_DAY;
        // Past the end, the time wraps round to the range start. Before the start, it stops at the
        // start, so stepping back never wraps to the end.
        if (time > end.getTimeInMillis()) {
            time = rangeStart.getTime();
        } else if (time < rangeStart.getTime()) {
            time = rangeStart.getTime();
        }
        currentTime = new Date(time);
    }

    /** Puts the time at the start of the range. */
    public synchronized void toStart() {
        currentTime = rangeStart;
    }

    /** Puts the time at the end of the range. */
    public synchronized void toEnd() {
        currentTime = end.getTime();
    }

    /** One run: while playing, a step once the interval has passed; then the views are drawn again. */
    @Override
    public void run() {
        List<Object> views;
        synchronized (this) {
            if (playing && currentTime != null) {
                // The wait grows by the run period. With a period of 100 ms and an interval of
                // 2000 ms, the time steps on every 20th run.
                waited += period;
                if (waited >= getIntervalMillis()) {
                    waited = 0;
                    step(1);
                }
            }
            // The clients are copied under the lock and repainted outside it, so a register()
            // during the repaints neither waits nor disturbs the loop.
            views = new ArrayList<>(clients);
        }
        for (Object view : views) {
            if (view instanceof Component) {
                ((Component) view).repaint();
            }
        }
    }
}
