/*
 * Drives the shared schedule window through Swing and checks its clock, clock window, printed
 * report and booking table. A one-time setup opens the window if none exists and stops the clock,
 * and before each test `load` builds new businesses, activities and schedules and hands them to
 * the window's controller through `show`. Most tests click buttons, spinners and table cells on
 * the event thread with `invokeAndWait`, then read back the clock state, the report text or the
 * schedules' bookings. The last tests work on fresh clock, booking and drawing objects without
 * going through the window. Static fields carry the window and the current fixtures between setup,
 * tests and teardown.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The time tab of the 4D schedule window: its clock and clock window, the printed report and the schedule panel. */
class ScheduleTimeTest {

    /**
     * JUnit creates this directory once for the whole class. It becomes `user.home` when the class
     * starts the application itself, and it is also the parent of the build path passed to the
     * model.
     */
    @TempDir
    static Path home;
    /**
     * Set once in `openTheWindow` and shared by every test and by the static helpers.
     */
    static MainWindow window;
    static MapValue crane, pour;
    static Subsection lifting, rigging, concrete;
    static Schedule deck, piers;

    @BeforeAll
    static void openTheWindow() throws Exception {
        // Another test class may already have opened the window, so the application is started
        // only when no instance exists yet.
        window = MainWindow.getInstance();
        if (window == null) {
            // This must run before `AppContext3` is created, so that anything that reads
            // `user.home` during start-up sees the temporary directory.
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            // `finish` builds Swing components, so it runs on the event thread, and the test waits
            // until it is done.
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            JFrame frame = (JFrame) runner.getGui().getComponent();
            // The first item of the second menu is clicked to bring up the window that
            // `getInstance` returns on the next line.
            JMenuItem item = frame.getJMenuBar().getMenu(1).getItem(0);
            SwingUtilities.invokeAndWait(item::doClick);
            window = MainWindow.getInstance();
        }
        SwingUtilities.invokeAndWait(() -> {
            window.setVisible(true);
            // Index 0 is the tab under test.
            window.getTabbedPane().setSelectedIndex(0);
        });
        // the tests move the clock themselves
        window.getClockTask().setPlaying(false);
    }

    /** Two businesses, three activities, two schedules: Deck (2 to 5 March: Lifting, Concrete), Piers (4 to 10 March: Rigging). */
    @BeforeEach
    void load() throws Exception {
        // New businesses, activities and schedules are built before every test, so bookings made
        // by one test never reach the next.
        crane = new MapValue("Crane Co", EntityType.BUSINESS);
        pour = new MapValue("Pour Ltd", EntityType.BUSINESS);
        lifting = new Subsection("Lifting", crane);
        rigging = new Subsection("Rigging", crane);
        concrete = new Subsection("Concrete", pour);
        ScheduleView view = window.getSummaryPanel().schedules;
        deck = schedule(view, "Deck", "The deck", day(2), day(5), lifting, concrete);
        piers = schedule(view, "Piers", "The piers", day(4), day(10), rigging);
        // Both schedules together run from 2 to 10 March, which is the clock range the first test
        // checks.
        show(List.of(deck, piers), crane, lifting, rigging, pour, concrete);
    }

    @AfterAll
    static void close() throws Exception {
        // No schedules and no entities are loaded, so the window is left empty for any later test
        // class. The clock is then set to play again.
        show(List.of());
        window.getClockTask().setPlaying(true);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // `&&` binds tighter than `||`, so this disposes every clock window and every
                // dialog that is not a `SettingsFrame`.
                if (w instanceof TimerFrame || w instanceof JDialog && !(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * Returns midnight at the start of the given March day in the default time zone.
     * GregorianCalendar sets the hour, minute and second to zero.
     */
    static Calendar day(int dayOfMarch) {
        return new GregorianCalendar(2026, Calendar.MARCH, dayOfMarch);
    }

    /**
     * Entries are added in argument order, and the report lists them in that order.
     */
    static Schedule schedule(ScheduleView view, String name, String description, Calendar start, Calendar end,
            Subsection... entries) {
        Schedule schedule = new Schedule(view);
        schedule.setName(name);
        schedule.setDescription(description);
        schedule.setStartTime(start);
        schedule.setEndTime(end);
        for (Subsection entry : entries) {
            schedule.addEntry(entry);
        }
        return schedule;
    }

    /** Loads schedules and entities into the window as a load does, and brings the time panel and the clock up to them. */
    static void show(List<Schedule> schedules, MapValue... entities) throws Exception {
        // The controller's maps feed Swing models, so they are changed on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            AppContext7 controller = window.getController();
            // The map is cleared first so that entities from an earlier load do not stay behind.
            // Entities are keyed by name, so a second entity with the same name replaces the
            // first.
            controller.getEntities().clear();
            for (MapValue entity : entities) {
                controller.getEntities().put(entity.getName(), entity);
            }
            // A mutable copy is passed because `List.of` gives an immutable list.
            controller.setSchedules(new ArrayList<>(schedules));
            window.validate();
        });
    }

    /**
     * Walks the tree depth-first in pre-order and appends each match to `found`. The root itself
     * is never tested, only its descendants.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                findAll((Container) c, type, found);
            }
        }
        return found;
    }

    /**
     * Returns the first match in pre-order. If there is none, `get(0)` throws
     * IndexOutOfBoundsException.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        return findAll(root, type, new ArrayList<>()).get(0);
    }

    /**
     * Only clock windows that are showing right now are counted, so disposed or hidden ones drop
     * out.
     */
    static List<TimerFrame> shownTimerFrames() {
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof TimerFrame && w.isShowing())
                .map(w -> (TimerFrame) w).collect(Collectors.toList());
    }

    // ---- the jobs ----

    @Test
    void clockRunsFromTheFirstToTheLastScheduleDateOrOnTheDefaultDate() throws Exception {
        PageManager clock = window.getClockTask();
        // The start is the earliest schedule start (Deck, day 2) and the end is the latest
        // schedule end (Piers, day 10). The current time begins at the start.
        assertEquals(day(2).getTime(), clock.getStart().getTime());
        assertEquals(day(10).getTime(), clock.getEnd().getTime());
        assertEquals(day(2).getTime(), clock.getCurrentTime());

        // With no schedules, the start and the end both fall back to the default calendar, which
        // the asserts show is today at midnight.
        show(List.of());
        Calendar today = Calendar.getInstance();
        assertEquals(clock.getDefaultCalendar(), clock.getStart());
        assertEquals(clock.getDefaultCalendar(), clock.getEnd());
        assertEquals(today.get(Calendar.DAY_OF_YEAR), clock.getStart().get(Calendar.DAY_OF_YEAR));
        assertEquals(0, clock.getStart().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    void refreshOpensTheClockWindowWhoseValueAndUnitSetTheInterval() throws Exception {
        AbstractButton refresh = window.actionButton;
        SwingUtilities.invokeAndWait(refresh::doClick);
        // Clicking the refresh button shows the window's clock window, `refreshController`.
        TimerFrame frame = window.refreshController;
        assertTrue(frame.isShowing());

        JSpinner value = find(frame.getContentPane(), JSpinner.class);
        // The status label is picked by its text prefix. `get()` throws if no label matches.
        JLabel status = findAll(frame.getContentPane(), JLabel.class, new ArrayList<>()).stream()
                .filter(l -> l.getText().startsWith("The time moves")).findFirst().get();
        // The unit is still seconds here, so the interval becomes 5 seconds.
        SwingUtilities.invokeAndWait(() -> value.setValue(5));
        PageManager clock = window.getClockTask();
        assertEquals(5, clock.getInterval());
        assertEquals(Currency.SECONDS, clock.getUnit());
        assertEquals("The time moves a day on every 5 seconds of real time.", status.getText());

        JComboBox<?> unit = find(frame.getContentPane(), JComboBox.class);
        // The combo index used is the `Currency` ordinal, so the combo items must be in the enum's
        // order.
        SwingUtilities.invokeAndWait(() -> unit.setSelectedIndex(Currency.MINUTES.ordinal()));
        assertEquals(Currency.MINUTES, clock.getUnit());
        // 5 minutes works out as 5 × 60 × 1000 = 300000 ms.
        assertEquals(300000, clock.getIntervalMillis());
        assertEquals("The time moves a day on every 5 minutes of real time.", status.getText());
        SwingUtilities.invokeAndWait(() -> unit.setSelectedIndex(Currency.MILLISECONDS.ordinal()));
        // A value of 5 in milliseconds is shown as 0.005 seconds.
        assertEquals("The time moves a day on every 0.005 seconds of real time.", status.getText());
        // The unit is set back to seconds and the value back to 1, so whichever test runs next
        // starts from known settings.
        SwingUtilities.invokeAndWait(() -> {
            unit.setSelectedIndex(Currency.SECONDS.ordinal());
            value.setValue(1);
            frame.setVisible(false);
        });
    }

    @Test
    void theClockWindowsButtonsPutTheTimeAtTheStartADayOnOrBackAtTheEndAndHoldIt() throws Exception {
        PageManager clock = window.getClockTask();
        List<AbstractButton> buttons = findAll(find(window.refreshController.getContentPane(), javax.swing.JToolBar.class),
                AbstractButton.class, new ArrayList<>());
        // The toolbar holds six buttons. By the asserts below, 5 goes to the end, 1 goes a day
        // back, 0 goes to the start and 3 goes a day on. Button 4 toggles, and clicking 2 clears
        // 4's selection.
        assertEquals(6, buttons.size());
        // All the clicks and reads happen in one event-thread task, so nothing else on that thread
        // can change the time between them.
        SwingUtilities.invokeAndWait(() -> {
            buttons.get(5).doClick();
            assertEquals(day(10).getTime(), clock.getCurrentTime());
            buttons.get(1).doClick();
            assertEquals(day(9).getTime(), clock.getCurrentTime());
            buttons.get(0).doClick();
            assertEquals(day(2).getTime(), clock.getCurrentTime());
            buttons.get(3).doClick();
            assertEquals(day(3).getTime(), clock.getCurrentTime());
            buttons.get(4).doClick();
            assertTrue(buttons.get(4).isSelected());
            buttons.get(2).doClick();
            assertFalse(buttons.get(4).isSelected());
        });
        clock.setInterval(1);
        clock.setUnit(Currency.MILLISECONDS);
        // With a 1 ms interval, three runs still leave the time at day 3, which shows the clock is
        // held after these clicks.
        for (int i = 0; i < 3; i++) {
            clock.run();
        }
        assertEquals(day(3).getTime(), clock.getCurrentTime());
        // The unit goes back to seconds for the tests that follow.
        clock.setUnit(Currency.SECONDS);
    }

    @Test
    void timerFramesMainShowsAClockWindow() throws Exception {
        // Frames that were already showing, such as the window's own clock window, are counted
        // first so that only the new one is measured.
        int before = shownTimerFrames().size();
        TimerFrame.main(new String[0]);
        // This empty task waits until everything `main` queued on the event thread has run, so the
        // frame is up before the count.
        SwingUtilities.invokeAndWait(() -> { });
        List<TimerFrame> shown = shownTimerFrames();
        assertEquals(before + 1, shown.size());
        for (TimerFrame frame : shown) {
            // Every shown clock window except the main window's own is disposed.
            if (frame != window.refreshController) {
                SwingUtilities.invokeAndWait(frame::dispose);
            }
        }
    }

    @Test
    void printShowsTheHeaderThenEachSchedulesEntriesBookingsDatesAndDuration() throws Exception {
        // Lifting is booked in Deck, so Deck's first booking line shows it and the second line is
        // blank.
        deck.addBooking(new Booking(lifting));
        JDialog preview = print();
        String report = find(preview.getContentPane(), JTextArea.class).getText();
        SwingUtilities.invokeAndWait(preview::dispose);
        // Each schedule prints exactly two entry lines and two booking lines, left blank when
        // there are fewer. The duration is end minus start in days: Deck 2→5 gives 3.0 and Piers
        // 4→10 gives 6.0. Every schedule block ends with the separator.
        assertEquals("4D schedule report\n\n"
                + "Schedule (description): The deck\n"
                + "Entries (first two activities):\n  - Lifting\n  - Concrete\n"
                + "Bookings (first two activities):\n  - Lifting\n  - \n"
                + "Dates:\n  from 2026-03-02 00:00 to 2026-03-05 00:00\n"
                + "  duration (days): 3.0\n"
                + "\n-----\n"
                + "Schedule (description): The piers\n"
                + "Entries (first two activities):\n  - Rigging\n  - \n"
                + "Bookings (first two activities):\n  - \n  - \n"
                + "Dates:\n  from 2026-03-04 00:00 to 2026-03-10 00:00\n"
                + "  duration (days): 6.0\n"
                + "\n-----\n", report);
    }

    @Test
    void printWithoutSchedulesShowsTheHeaderOnly() throws Exception {
        show(List.of());
        JDialog preview = print();
        String report = find(preview.getContentPane(), JTextArea.class).getText();
        SwingUtilities.invokeAndWait(preview::dispose);
        assertEquals("4D schedule report\n\n", report);
    }

    static JDialog print() throws Exception {
        // The print button is found by its `PrintAction` listener, not by its text or position.
        AbstractButton print = findAll(window.getContentPane(), AbstractButton.class, new ArrayList<>()).stream()
                .filter(b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof PrintAction))
                .findFirst().get();
        SwingUtilities.invokeAndWait(print::doClick);
        // The preview is the first showing dialog owned by the main window.
        return (JDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && w.getOwner() == window).findFirst().get();
    }

    @Test
    void checkingAnActivityBooksItAndUncheckingUnbooksIt() throws Exception {
        JXTreeTable table = window.getSummaryPanel().schedules.table;
        // `rowOf` returns -1 when the entity has no row.
        int row = rowOf(table, lifting);
        // A left press on column 1 toggles the booking check box for that row.
        press(table, row, 1, MouseEvent.BUTTON1);
        assertEquals(Boolean.TRUE, table.getValueAt(row, 1));
        // Lifting is an entry only of Deck, so only Deck gets a booking.
        assertEquals(List.of(lifting), owners(deck));
        assertEquals(List.of(), owners(piers));

        press(table, row, 1, MouseEvent.BUTTON1);
        assertEquals(Boolean.FALSE, table.getValueAt(row, 1));
        assertEquals(List.of(), owners(deck));
    }

    @Test
    void checkingABusinessBooksEachOfItsActivities() throws Exception {
        JXTreeTable table = window.getSummaryPanel().schedules.table;
        // Checking Crane Co books Lifting in Deck and Rigging in Piers. Concrete belongs to Pour
        // Ltd, so it stays unchecked.
        press(table, rowOf(table, crane), 1, MouseEvent.BUTTON1);
        assertEquals(List.of(lifting), owners(deck));
        assertEquals(List.of(rigging), owners(piers));
        assertEquals(Boolean.TRUE, table.getValueAt(rowOf(table, rigging), 1));
        assertEquals(Boolean.FALSE, table.getValueAt(rowOf(table, concrete), 1));

        press(table, rowOf(table, crane), 1, MouseEvent.BUTTON1);
        assertEquals(List.of(), owners(deck));
        assertEquals(List.of(), owners(piers));
    }

    @Test
    void aClickInAnotherColumnBooksNothing() throws Exception {
        JXTreeTable table = window.getSummaryPanel().schedules.table;
        // A left press in column 0 changes no booking.
        press(table, rowOf(table, concrete), 0, MouseEvent.BUTTON1);
        assertEquals(List.of(), owners(deck));
        assertEquals(Boolean.FALSE, table.getValueAt(rowOf(table, concrete), 1));
    }

    @Test
    void rightClickShowsTheRowsMenuWhoseItemBooksIt() throws Exception {
        JXTreeTable table = window.getSummaryPanel().schedules.table;
        // The press helper marks a button 3 press as a popup trigger.
        press(table, rowOf(table, concrete), 0, MouseEvent.BUTTON3);
        // Every window is searched because the popup may be shown inside any of them. The first
        // showing popup is taken.
        JPopupMenu menu = Arrays.stream(Window.getWindows()).flatMap(w -> findAll(w, JPopupMenu.class, new ArrayList<>()).stream())
                .filter(Component::isShowing).findFirst().orElse(null);
        assertNotNull(menu);
        JMenuItem item = (JMenuItem) menu.getComponent(0);
        assertEquals("Book Concrete", item.getText());
        SwingUtilities.invokeAndWait(() -> {
            item.doClick();
            // The menu is hidden so that it is no longer found by later lookups.
            menu.setVisible(false);
        });
        assertEquals(List.of(concrete), owners(deck));
        assertEquals(Boolean.TRUE, table.getValueAt(rowOf(table, concrete), 1));
    }

    /**
     * A one-element array lets the lambda write the result. Nodes are compared by identity, the
     * last matching row wins, and -1 means no row matched.
     */
    static int rowOf(JXTreeTable table, MapValue entity) throws Exception {
        int[] found = {-1};
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((ScheduleTreeNode) table.getPathForRow(row).getLastPathComponent()).getValue() == entity) {
                    found[0] = row;
                }
            }
        });
        return found[0];
    }

    static void press(JXTreeTable table, int row, int column, int button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The press is aimed at the centre of the cell, with cell spacing included.
            Rectangle cell = table.getCellRect(row, column, true);
            int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
            // Only `MOUSE_PRESSED` is sent, with no release or click, so these tests depend on the
            // table reacting to the press itself.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask,
                    (int) cell.getCenterX(), (int) cell.getCenterY(), 1, button == MouseEvent.BUTTON3, button));
        });
    }

    static List<Subsection> owners(Schedule schedule) {
        // Returns the owners in the schedule's booking order.
        return schedule.getBookings().stream().map(Booking::getOwner).collect(Collectors.toList());
    }

    // ---- the rules that the jobs rest on ----

    @Test
    void theClockMovesADayOnEveryIntervalAndGoesBackToTheStartPastTheEnd() {
        // A fresh clock is used here, independent of the window.
        PageManager clock = new PageManager(16);
        clock.setStart(day(2));
        clock.setEnd(day(4));
        clock.setRangeStart(day(2).getTime());
        clock.setCurrentTime(day(2).getTime());
        clock.setInterval(100);
        clock.setUnit(Currency.MILLISECONDS);
        for (int i = 0; i < 6; i++) {
            // Six runs leave the time at day 2, and the seventh moves it to day 3.
            clock.run();
        }
        assertEquals(day(2).getTime(), clock.getCurrentTime());
        clock.run();
        assertEquals(day(3).getTime(), clock.getCurrentTime());
        for (int i = 0; i < 7; i++) {
            clock.run();
        }
        assertEquals(day(4).getTime(), clock.getCurrentTime());
        // Seven more runs from day 4, the end, take the time past the end and back to the start,
        // day 2.
        for (int i = 0; i < 7; i++) {
            clock.run();
        }
        assertEquals(day(2).getTime(), clock.getCurrentTime());
    }

    @Test
    void aHeldClockKeepsItsTimeUntilItRunsAgain() {
        PageManager clock = new PageManager(16);
        clock.setStart(day(2));
        clock.setEnd(day(9));
        clock.setRangeStart(day(2).getTime());
        clock.setCurrentTime(day(2).getTime());
        clock.setUnit(Currency.MILLISECONDS);
        // While held, a run leaves the time unchanged. Once playing again, a single run moves it
        // one day.
        clock.setPlaying(false);
        clock.run();
        assertEquals(day(2).getTime(), clock.getCurrentTime());
        clock.setPlaying(true);
        clock.run();
        assertEquals(day(3).getTime(), clock.getCurrentTime());
    }

    @Test
    void bookingAnActivityTwiceKeepsOneBookingInEachScheduleThatHoldsIt() {
        ScheduleView view = window.getSummaryPanel().schedules;
        // Lifting is now an entry of both schedules, so one booking call books it in each.
        piers.addEntry(lifting);
        Booking first = lifting.createBooking(view, false);
        // Booking again returns the same booking and adds no second one.
        assertSame(first, lifting.createBooking(view, false));
        assertEquals(List.of(lifting), owners(deck));
        assertEquals(List.of(lifting), owners(piers));
        // Deleting removes the booking from both schedules.
        lifting.deleteBooking(view, false);
        assertEquals(List.of(), owners(deck));
        assertEquals(List.of(), owners(piers));
    }

    @Test
    void aScheduleIsDrawnOnTheRowsOfItsActivitiesOrOfTheirBusinesses() {
        // The drawing goes to an off-screen image, so no screen is needed.
        java.awt.Graphics2D g = new java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB)
                .createGraphics();
        // Rows are set only for the two businesses, as in a collapsed tree. Deck is drawn on Crane
        // Co's row for Lifting and on Pour Ltd's row for Concrete, which records Deck twice.
        DrawContext collapsed = new DrawContext(20);
        collapsed.setRow(crane, 0);
        collapsed.setRow(pour, 1);
        RenderResult drawn = new RenderResult();
        assertTrue(deck.render(true, new geometry.Point3(0, 0), g, day(1), collapsed, drawn, 10));
        assertEquals(List.of(deck, deck), drawn.schedules);

        RenderResult none = new RenderResult();
        // With no rows set, `render` returns false and leaves `schedules` null.
        assertFalse(deck.render(true, new geometry.Point3(0, 0), g, day(1), new DrawContext(20), none, 10));
        assertEquals(null, none.schedules);
    }
}
