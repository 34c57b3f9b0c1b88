package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The report page of the 4D schedule window: the clock's time, then the report of the
 * schedules (the one that Print writes), drawn again as the clock runs.
 */
public class PageView extends JPanel {

    private static final int MARGIN = 10;
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    private final MainWindow window;
    private final ReportSource source;
    private JScrollPane scrollPane;

    /** The page of a report; null: the report of the window's time panel. */
    public PageView(MainWindow window, ReportSource source) {
        this.window = window;
        this.source = source != null ? source : new ReportBuilder(window.getSummaryPanel());
        setBackground(Color.WHITE);
        setFont(FONT);
    }

    /** The time the page's label marks, the drawing's rows and the mouse's state (the node scrolled to). */
    private final Calendar calendar = Calendar.getInstance();
    private final DrawContext drawContext = new DrawContext(TimeMath.rowHeight);
    private final DrawState drawState = new DrawState();
    private String label;
    private int labelX;

    public Calendar getCalendar() {
        return calendar;
    }

    public DrawContext getDrawContext() {
        return drawContext;
    }

    public DrawState getDrawState() {
        return drawState;
    }

    /** Shows a label at the page's top, {@code x} pixels from its middle, for the time; keeps its width for the next one. */
    public void positionLabel(Calendar time, String text, int x) {
        calendar.setTime(time.getTime());
        label = text;
        labelX = x;
        drawContext.width = getFontMetrics(FONT).stringWidth(text);
        repaint();
    }

    /** The scroll pane that the window shows the page in. */
    public void setScrollPane(JScrollPane value) {
        scrollPane = value;
    }

    /** The lines of the page: the clock's time, then the report. */
    String[] getLines() {
        PageManager clock = window.getClockTask();
        Date time = clock == null ? null : clock.getCurrentTime();
        String header = time == null ? ""
                : Messages.format("my4d.page.time",
                        new SimpleDateFormat(Messages.get("my4d.time.format")).format(time));
        return (header + "\n\n" + source.buildReport()).split("\n");
    }

    /** The height that the page's lines take. */
    public int computeHeight() {
        FontMetrics metrics = getFontMetrics(FONT);
        return 2 * MARGIN + getLines().length * metrics.getHeight();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.BLACK);
        g.setFont(FONT);
        FontMetrics metrics = g.getFontMetrics();
        int y = MARGIN + metrics.getAscent();
        for (String line : getLines()) {
            g.drawString(line, MARGIN, y);
            y += metrics.getHeight();
        }
        if (label != null) {
            g.drawString(label, getWidth() / 2 + labelX, MARGIN + metrics.getAscent());
        }
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, Math.max(size.height, computeHeight()));
    }
}
