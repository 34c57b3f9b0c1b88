package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import geometry.Point3;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * The schedule panel of the time tab: a tree of the businesses and their activities, each with
 * a check box that books it, beside a chart that draws the schedules as bars on the rows of
 * the activities they hold, over the clock's range of dates, with a line at the clock's time.
 * It keeps the bookings in the schedules that hold the activity booked.
 */
public class ScheduleView extends JPanel implements BookingTarget {

    private static final long MILLIS_PER_DAY = 86400000L;

    /** The schedules that the panel draws: the schedule model's own list. */
    final ArrayList<Schedule> items;

    private final ScheduleModel model;
    private final ScheduleTreeNode root = new ScheduleTreeNode(null);
    final JXTreeTable table;
    private final JComponent chart;
    private Collection<MapValue> entities = new ArrayList<>();
    private Calendar timeStart = Calendar.getInstance();
    private Calendar timeEnd = Calendar.getInstance();
    private Date current = new Date();

    public ScheduleView(ScheduleModel model, int rowHeight, int columnWidth) {
        super(new BorderLayout());
        this.model = model;
        this.items = model.getItems();
        List<String> columns = Arrays.asList(Messages.get("my4d.schedule.column.name"),
                Messages.get("my4d.schedule.column.booked"));
        table = new JXTreeTable(new DefaultTreeTableModel(root, columns) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 1 ? Boolean.class : super.getColumnClass(column);
            }

            @Override
            public boolean isCellEditable(Object node, int column) {
                return false;
            }
        });
        table.setRootVisible(false);
        table.setShowsRootHandles(true);
        table.setRowHeight(rowHeight);
        table.setAutoCreateColumnsFromModel(false);
        TableColumn name = table.getColumnModel().getColumn(0);
        name.setPreferredWidth(columnWidth);
        name.setWidth(columnWidth);
        TableColumn booked = table.getColumnModel().getColumn(1);
        booked.setPreferredWidth(3 * rowHeight);
        booked.setWidth(3 * rowHeight);
        table.addMouseListener(new TableMouseListener(this, table, this));

        // the table only as tall as its rows: a press below them is on the panel, not on a row
        JPanel rows = new JPanel(new BorderLayout());
        rows.add(table.getTableHeader(), BorderLayout.NORTH);
        rows.add(table, BorderLayout.CENTER);
        JPanel tree = new JPanel(new BorderLayout());
        tree.setBackground(table.getBackground());
        tree.add(rows, BorderLayout.NORTH);
        add(tree, BorderLayout.WEST);

        chart = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                paintChart((Graphics2D) g, getWidth());
            }
        };
        add(chart, BorderLayout.CENTER);
    }

    /** A guard holder of the obfuscated callers: null keeps them on their normal path. */
    public static String getMarker() {
        return null;
    }

    /** The model space of the schedules. */
    public AppContext getContext() {
        return model.getRoot();
    }

    /**
     * Shows these businesses and activities in the tree (an activity under its business), each
     * checked when a schedule books it; the tree is built anew only when they changed.
     */
    public void setEntities(Collection<MapValue> values) {
        if (new ArrayList<>(values).equals(new ArrayList<>(entities))) {
            return;
        }
        entities = new ArrayList<>(values);
        while (root.getChildCount() > 0) {
            root.remove(0);
        }
        Map<MapValue, ScheduleTreeNode> businesses = new HashMap<>();
        for (MapValue value : entities) {
            if (value.getType() == EntityType.BUSINESS) {
                ScheduleTreeNode node = new ScheduleTreeNode(value);
                businesses.put(value, node);
                root.add(node);
            }
        }
        List<Booking> bookings = getBookings();
        for (MapValue value : entities) {
            if (value instanceof Subsection) {
                Subsection activity = (Subsection) value;
                ScheduleTreeNode node = new ScheduleTreeNode(activity);
                for (Booking booking : bookings) {
                    node.setHighlighted(node.isHighlighted() || booking.getOwner() == activity);
                }
                ScheduleTreeNode business = businesses.get(activity.getParent());
                (business == null ? root : business).add(node);
            }
        }
        ((DefaultTreeTableModel) table.getTreeTableModel()).setRoot(root);
    }

    /** Shows the businesses only (their activities folded into their rows), or every activity. */
    public void setCollapsed(boolean collapsed) {
        if (collapsed) {
            table.collapseAll();
        } else {
            table.expandAll();
        }
    }

    /** The clock's range of dates that the chart spans, and its time. */
    public void setTime(Calendar start, Calendar end, Date time) {
        timeStart = start;
        timeEnd = end;
        current = time;
    }

    /** The height of the panel: the header and one row for each row of the tree. */
    public int computeHeight() {
        return table.getTableHeader().getPreferredSize().height + table.getRowCount() * table.getRowHeight();
    }

    /**
     * After the bookings of these activities changed: each schedule holding one of them is on
     * while it books any activity, and the chart is drawn again.
     */
    public void setSchedules(List<Subsection> activities) {
        for (Subsection activity : activities) {
            for (Schedule schedule : model.findItemsContaining(activity)) {
                schedule.setEnabled(!schedule.getBookings().isEmpty());
            }
        }
        table.repaint();
        chart.repaint();
    }

    /** True when the row of the business or activity is checked. */
    public boolean isBooked(MapValue entity) {
        ScheduleTreeNode node = nodeOf(entity);
        return node != null && node.isHighlighted();
    }

    /**
     * Books an activity (a business: each of its activities), or unbooks it, and checks or
     * unchecks its rows, as a click on its check box does.
     */
    public void setBooked(MapValue entity, boolean booked) {
        ScheduleTreeNode node = nodeOf(entity);
        List<ScheduleTreeNode> rows = new ArrayList<>(node.getChildren());
        rows.add(0, node);
        List<Subsection> changed = new ArrayList<>();
        for (ScheduleTreeNode row : rows) {
            row.setHighlighted(booked);
            if (row.getValue() instanceof Subsection) {
                Subsection activity = (Subsection) row.getValue();
                if (booked) {
                    activity.createBooking(this, false);
                } else {
                    activity.deleteBooking(this, false);
                }
                changed.add(activity);
            }
        }
        setSchedules(changed);
    }

    private ScheduleTreeNode nodeOf(MapValue entity) {
        for (ScheduleTreeNode business : root.getChildren()) {
            if (business.getValue() == entity) {
                return business;
            }
            for (ScheduleTreeNode activity : business.getChildren()) {
                if (activity.getValue() == entity) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** Keeps the booking in each schedule that holds its activity. */
    @Override
    public boolean addBooking(Booking booking) {
        boolean added = false;
        for (Schedule schedule : model.findItemsContaining(booking.getOwner())) {
            added |= schedule.addBooking(booking);
        }
        return added;
    }

    /** Drops the booking from every schedule. */
    @Override
    public boolean removeBooking(Booking booking) {
        boolean removed = false;
        for (Schedule schedule : items) {
            removed |= schedule.removeBooking(booking);
        }
        return removed;
    }

    /** The bookings of all the schedules, each once. */
    @Override
    public List<Booking> getBookings() {
        List<Booking> result = new ArrayList<>();
        for (Schedule schedule : items) {
            for (Booking booking : schedule.getBookings()) {
                if (!result.contains(booking)) {
                    result.add(booking);
                }
            }
        }
        return result;
    }

    private void paintChart(Graphics2D g, int width) {
        int header = table.getTableHeader().getPreferredSize().height;
        int rowHeight = table.getRowHeight();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, chart.getHeight());

        long days = Math.max(1, (timeEnd.getTimeInMillis() - timeStart.getTimeInMillis()) / MILLIS_PER_DAY + 1);
        int tickSize = (int) Math.max(1, (width - TimeMath.viewX) / days);
        int left = TimeMath.viewX;

        // the date axis above the rows, a line a day
        SimpleDateFormat format = new SimpleDateFormat(Messages.get("my4d.schedule.dateFormat"));
        Calendar day = (Calendar) timeStart.clone();
        g.setColor(Color.GRAY);
        for (int i = 0; i < days; i++) {
            int x = left + i * tickSize;
            g.drawLine(x, header / 2, x, chart.getHeight());
            if (i == 0 || tickSize * i % 80 < tickSize) {
                g.drawString(format.format(day.getTime()), x + 2, header - 4);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        DrawContext ctx = new DrawContext(rowHeight);
        for (int row = 0; row < table.getRowCount(); row++) {
            TreePath path = table.getPathForRow(row);
            ctx.setRow(((ScheduleTreeNode) path.getLastPathComponent()).getValue(), row);
        }
        RenderResult result = new RenderResult();
        Point3 offset = new Point3(left, header + TimeMath.viewY);
        for (Schedule schedule : items) {
            if (schedule.getStartTime() != null && schedule.getEndTime() != null) {
                schedule.render(isShowing(), offset, g, timeStart, ctx, result, tickSize);
            }
        }

        // the clock's time
        int x = left + (int) ((current.getTime() - timeStart.getTimeInMillis()) * tickSize / MILLIS_PER_DAY);
        g.setColor(Color.RED);
        g.drawLine(x, 0, x, chart.getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, Math.max(size.height, computeHeight()));
    }
}
