package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

/**
 * The time tab of the 4D schedule window: the window's time above the schedule panel, which
 * spans the clock's dates (the first to the last schedule date) and marks the clock's time.
 */
public class TimeMath extends JPanel implements Scrollable {

    /** Where the chart's first day starts, and its top, in pixels. */
    public static int viewX = 0, viewY = 0;
    /** The size of the panel while it has no rows. */
    public static int viewWidth = 1000, viewHeight = 600;
    /** The height of a row and the width of the tree's name column. */
    public static int rowHeight = 20, columnWidth = 220;

    /**
     * The x of a time on a page's chart of the given width, which shows {@code now} in its middle and
     * {@code zoom} pixels per second.
     */
    public static double toX(Calendar time, Calendar now, double zoom, int width) {
        return width / 2.0 + (time.getTimeInMillis() - now.getTimeInMillis()) / 1000.0 * zoom;
    }

    /** The schedule panel. */
    final ScheduleView schedules;

    private final MainWindow window;
    private final Calendar calendar = Calendar.getInstance();
    private final JLabel timeLabel = new JLabel();
    private JScrollPane scrollPane;

    public TimeMath(MainWindow window) {
        super(new BorderLayout());
        this.window = window;
        AppContext7 controller = window.getController();
        schedules = new ScheduleView(controller.getScheduleModel(), rowHeight, columnWidth);
        add(timeLabel, BorderLayout.NORTH);
        add(schedules, BorderLayout.CENTER);
    }

    /** The window's time, shown above the panel. */
    public Calendar getCalendar() {
        return calendar;
    }

    /** The scroll pane that the window shows the panel in. */
    public void setScrollPane(JScrollPane value) {
        scrollPane = value;
    }

    /**
     * Brings the panel up to the controller (its businesses and activities, folded or not) and
     * gives the height it needs.
     */
    public int computeHeight() {
        AppContext7 controller = window.getController();
        schedules.setEntities(controller.getEntities().values());
        schedules.setCollapsed(controller.isCollapsed());
        timeLabel.setText(new SimpleDateFormat(Messages.get("my4d.time.format")).format(calendar.getTime()));
        return Math.max(viewHeight, viewY + timeLabel.getPreferredSize().height + schedules.computeHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        PageManager clock = window.getClockTask();
        schedules.setTime(clock.getStart(), clock.getEnd(), clock.getCurrentTime());
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(viewWidth, viewHeight);
    }

    /** The panel is as wide as the scroll pane shows it: the chart fits its dates in. */
    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        return rowHeight;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return visible.height;
    }
}
