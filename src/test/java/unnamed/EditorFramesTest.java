/*
 * Tests the 4D window's editor frames: the schedule frame that adds time ranges to an item, the
 * page entry editor, the date and time dialog, the entry table and the focus handler that takes
 * keys. The window is shared as in the control tests, but opened without the extended feature, and
 * `closeFrames` disposes the frames and dialogs each test leaves. Modal dialogs are opened with
 * `invokeLater`, because `invokeAndWait` would not return until they close. `waitFor` then polls
 * the showing windows until one matches. `pick` uses this to click a button, fill the date and
 * time dialog it opens and press OK.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor frames of the 4D window: an item's time ranges, a page's entry, and the frames' table and keys. */
class EditorFramesTest {

    /**
     * One directory for the class, used as `user.home` if this class opens the window.
     */
    @TempDir
    static Path home;
    static MainWindow window;

    @BeforeAll
    static void openTheWindow() throws Exception {
        // Reused when another class opened it first; only a window this class opens gets its home
        // from the temporary directory.
        window = MainWindow.getInstance();
        if (window == null) {
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            JFrame frame = (JFrame) runner.getGui().getComponent();
            // The first item of the frame's second menu opens the main window.
            JMenuItem item = frame.getJMenuBar().getMenu(1).getItem(0);
            SwingUtilities.invokeAndWait(item::doClick);
            window = MainWindow.getInstance();
        }
    }

    @AfterEach
    void closeFrames() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // `&&` binds before `||`, so the last condition picks only dialogs owned by an
                // entry editor, such as its own messages.
                if (w instanceof ScheduleFrame || w instanceof EntryEditorFrame || w instanceof DateTimeDialog
                        || w instanceof JDialog && w.getOwner() instanceof EntryEditorFrame) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * `main` shows its own frame with a new item on a new page. The first range gets a start, an
     * end and a note. The second has only a new end picked, and its start is not checked. The
     * ranges must take the ids "1" and "2" in the order they are added.
     */
    @Test
    void scheduleFramesMainAddsTimeRangesPickedByTheDateTimeDialogs() throws Exception {
        ScheduleFrame.main(new String[0]);
        // The frame may show only after `main` returns, so it is waited for.
        ScheduleFrame frame = (ScheduleFrame) waitFor(w -> w instanceof ScheduleFrame);
        TimelineItem item = frame.schedule;
        assertTrue(((Controller) item.getOwner()).getItems().contains(item), "a new item on a new page");

        pick(frame, "Start...", at(2, 8, 30, 0));
        pick(frame, "End...", at(2, 17, 0, 0));
        SwingUtilities.invokeAndWait(() -> {
            // Matches the frame's note field itself, not whichever text field comes first.
            find(frame, JTextField.class, f -> f == frame.noteField).setText("Crane on site");
            button(frame, "Add").doClick();
        });
        pick(frame, "End...", at(3, 12, 0, 0));
        SwingUtilities.invokeAndWait(() -> button(frame, "Add").doClick());

        List<Booking> ranges = item.getTimeRanges();
        assertEquals(2, ranges.size());
        assertEquals("1", ranges.get(0).getId());
        assertEquals("Crane on site", ranges.get(0).getNote());
        // Compared in whole seconds, because the dialog keeps the milliseconds it started with.
        assertEquals(seconds(at(2, 8, 30, 0)), ranges.get(0).getStart() / 1000);
        assertEquals(seconds(at(2, 17, 0, 0)), ranges.get(0).getEnd() / 1000);
        assertEquals("2", ranges.get(1).getId());
        assertEquals(seconds(at(3, 12, 0, 0)), ranges.get(1).getEnd() / 1000);
        JTable table = frame.table;
        assertEquals(2, table.getRowCount());
        // Columns 3 and 4 show the start and end as year-month-day and a 24-hour time to the
        // second; column 2 shows the range's length in milliseconds as `AmountFormatter` writes
        // it.
        assertEquals("2026-03-02 08:30:00", table.getValueAt(0, 3));
        assertEquals("2026-03-03 12:00:00", table.getValueAt(1, 4));
        assertEquals(AmountFormatter.format(ranges.get(0).getEnd() - ranges.get(0).getStart()), table.getValueAt(0, 2));
    }

    @Test
    void aFrameWithoutAnItemShowsAnEmptyTableAndNoAdd() throws Exception {
        AtomicReference<ScheduleFrame> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new ScheduleFrame("Ranges", window, null));
            // The layout is built before the frame is shown; with a null item the table has no
            // rows and Add is disabled.
            frame.get().buildLayout();
            frame.get().setVisible(true);
        });
        assertEquals(0, frame.get().table.getRowCount());
        assertFalse(button(frame.get(), "Add").isEnabled());
    }

    /**
     * The editor must save the text and picked time as one entry, and close. For a read-only page,
     * the same menu task must show a refusal, open no editor and leave the page's entries empty.
     */
    @Test
    void thePageMenusEntryEditorSavesTextAndTimeAndRefusesAReadOnlyPage() throws Exception {
        AppContext7 controller = window.getController();
        Controller page = new Controller(controller, "Deck", "", 0, null);
        Controller locked = new Controller(controller, "Piers", "", 0, null);
        locked.setReadOnly(true);
        SwingUtilities.invokeAndWait(() -> {
            // Pages are added and the menu task run on the event thread, where the program makes
            // these changes.
            controller.addSequence(page);
            controller.addSequence(locked);
            entryOfPageMenu(page).run();
        });
        EntryEditorFrame frame = (EntryEditorFrame) waitFor(w -> w instanceof EntryEditorFrame);
        SwingUtilities.invokeAndWait(() -> find(frame, JTextField.class, f -> true).setText("Crane arrives"));
        pick(frame, "Choose...", at(4, 7, 15, 0));
        SwingUtilities.invokeAndWait(() -> button(frame, "Accept").doClick());

        assertFalse(frame.isVisible());
        assertEquals(1, page.getTimedEntries().size());
        TimedEntry entry = page.getTimedEntries().get(0);
        assertEquals("Crane arrives", entry.getDescription());
        assertEquals(seconds(at(4, 7, 15, 0)), entry.getStartTime().getTimeInMillis() / 1000);

        // `invokeLater`, because the refusal is modal and `invokeAndWait` would not return while
        // it shows.
        SwingUtilities.invokeLater(entryOfPageMenu(locked));
        // The refusal is the showing dialog that holds a `JOptionPane`.
        JDialog refusal = (JDialog) waitFor(w -> w instanceof JDialog && find(w, JOptionPane.class, p -> true) != null);
        SwingUtilities.invokeAndWait(refusal::dispose);
        // Runs the events still queued after the dispose, so an editor the task might open would
        // be showing before the check.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(locked.getTimedEntries().isEmpty());
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof EntryEditorFrame && w.isShowing(), "no editor for a read-only page");
        }
    }

    /**
     * Accept with no time ever chosen must still close the editor and save one entry with its
     * text.
     */
    @Test
    void anEntryAcceptedWithoutChoosingATimeIsSavedWithItsText() throws Exception {
        AppContext7 controller = window.getController();
        Controller page = new Controller(controller, "Jetty", "", 0, null);
        SwingUtilities.invokeAndWait(() -> {
            controller.addSequence(page);
            entryOfPageMenu(page).run();
        });
        EntryEditorFrame frame = (EntryEditorFrame) waitFor(w -> w instanceof EntryEditorFrame);
        SwingUtilities.invokeAndWait(() -> {
            find(frame, JTextField.class, f -> true).setText("Barge moors");
            button(frame, "Accept").doClick();
        });

        assertFalse(frame.isVisible());
        assertEquals(1, page.getTimedEntries().size());
        assertEquals("Barge moors", page.getTimedEntries().get(0).getDescription());
    }

    @Test
    void theDateTimeDialogsCancelKeepsNoDateAndItsOkJoinsDateAndTime() throws Exception {
        AtomicReference<DateTimeDialog> dialog = new AtomicReference<>();
        // Starts at 10:00 on day 9; a later Cancel must keep that date even though both the date
        // and time were changed.
        SwingUtilities.invokeAndWait(() -> dialog.set(new DateTimeDialog(DateTimeDialog.DATE_AND_TIME, at(9, 10, 0, 0).getTime(), false)));
        // Shown with `invokeLater` because the dialog is modal; `waitFor` confirms it shows before
        // its fields are set.
        SwingUtilities.invokeLater(() -> dialog.get().setVisible(true));
        waitFor(w -> w == dialog.get() && w.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            setTime(dialog.get(), at(20, 23, 59, 58));
            button(dialog.get(), "Cancel").doClick();
        });
        assertFalse(dialog.get().isConfirmed());
        assertEquals(at(9, 10, 0, 0).getTime(), dialog.get().getDate());

        SwingUtilities.invokeLater(() -> dialog.get().setVisible(true));
        waitFor(w -> w == dialog.get() && w.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            setTime(dialog.get(), at(20, 23, 59, 58));
            button(dialog.get(), "OK").doClick();
        });
        assertTrue(dialog.get().isConfirmed());
        // OK joins the picker's day with the spinners' hour, minute and second: day 20 and
        // 23:59:58.
        assertEquals(at(20, 23, 59, 58).getTime(), dialog.get().getDate());
    }

    @Test
    void aRightClickSelectsTheRowUnderTheMouseBeforeTheFramesMenuReadsIt() throws Exception {
        // Starts at -2, a value `getSelectedRow` never returns, so a listener that never ran
        // cannot pass as "no selection" (-1).
        AtomicInteger selected = new AtomicInteger(-2);
        SwingUtilities.invokeAndWait(() -> {
            EntryEditorFrame owner = new EntryEditorFrame(window.getController(), new Controller("Deck"));
            RowTableModel model = new RowTableModel(owner, null, new Object[] { "Id", "Note" });
            model.addRow(new Object[] { 1, "first" });
            model.addRow(new Object[] { 2, "second" });
            EntryTable table = new EntryTable(owner, model);
            table.setSize(200, 100);
            // Added after the table's own listeners, so it reads the selection on the same press
            // the table handles; it sees row 1 only if that press selected the row under the
            // mouse.
            table.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    selected.set(table.getSelectedRow());
                }
            });
            java.awt.Rectangle cell = table.getCellRect(1, 1, true);
            // A right-button press 2 pixels inside row 1, column 1.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
            assertFalse(model.isCellEditable(1, 1));
        });
        assertEquals(1, selected.get());
    }

    @Test
    void aFocusedFrameTakesTheKeysTypedElsewhereUntilItLosesTheFocus() throws Exception {
        AtomicInteger typed = new AtomicInteger();
        SwingUtilities.invokeAndWait(() -> {
            EntryEditorFrame frame = new EntryEditorFrame(window.getController(), new Controller("Deck"));
            // The frame's first window focus listener is taken as its `FocusHandler` and called
            // directly, so no real focus change is needed.
            FocusHandler focus = (FocusHandler) frame.getWindowFocusListeners()[0];
            // The first showing table of the main window, a component outside the frame.
            JTable elsewhere = find(window, JTable.class, JTable::isShowing);
            elsewhere.addKeyListener(new java.awt.event.KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    typed.incrementAndGet();
                }
            });
            focus.windowGainedFocus(null);
            // With focus gained, the key must not reach the table's listener; after focus is lost,
            // the same key must reach it once.
            elsewhere.dispatchEvent(key(elsewhere));
            assertEquals(0, typed.get(), "taken by the focused frame");
            focus.windowLostFocus(null);
            elsewhere.dispatchEvent(key(elsewhere));
            assertEquals(1, typed.get(), "back where it was typed");
        });
    }

    // ---- helpers ----

    /** The task of the page's menu item that opens the page entry editor, as the Event tab's menu offers it. */
    static Runnable entryOfPageMenu(Controller page) {
        // The menu is built against the window's event table; `orElseThrow` fails when no item
        // carries the entry message text.
        List<MenuItem> items = page.getContextItems(new ContextMenu(window.getEventTable(), page, 0, 0));
        return items.stream().filter(i -> Messages.get("my4d.page.menu.entry").equals(i.getText())).findFirst()
                .orElseThrow().getTask();
    }

    static KeyEvent key(Component source) {
        // A plain press of A, with no modifiers.
        return new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
    }

    /** The time to the second: the dialog sets the seconds and keeps the milliseconds it started with. */
    static long seconds(Calendar time) {
        // Integer division drops the milliseconds: 1500 ms gives 1.
        return time.getTimeInMillis() / 1000;
    }

    static Calendar at(int dayOfMarch, int hour, int minute, int second) {
        // `Calendar` months count from 0, hence the constant. Each call yields a fresh calendar
        // with zero milliseconds in a fixed month and year, so dates in the tests are given only
        // by day and time.
        return new GregorianCalendar(2026, Calendar.MARCH, dayOfMarch, hour, minute, second);
    }

    /** Clicks the frame's button, waits for the date and time dialog it opens, sets it to the time and clicks OK. */
    static void pick(Container frame, String buttonText, Calendar time) throws Exception {
        // Windows showing before the click; the dialog is the new one, not an earlier date dialog
        // still showing.
        List<Window> before = showing();
        // `invokeLater`, because `doClick` does not return until the modal dialog closes.
        SwingUtilities.invokeLater(() -> button(frame, buttonText).doClick());
        DateTimeDialog dialog = (DateTimeDialog) waitFor(w -> w instanceof DateTimeDialog && !before.contains(w));
        SwingUtilities.invokeAndWait(() -> {
            setTime(dialog, time);
            button(dialog, "OK").doClick();
        });
    }

    static void setTime(DateTimeDialog dialog, Calendar time) {
        find(dialog, JXDatePicker.class, p -> true).setDate(time.getTime());
        List<JSpinner> spinners = all(dialog, JSpinner.class);
        // The spinners hold hour, minute and second, in that depth-first order.
        spinners.get(0).setValue(time.get(Calendar.HOUR_OF_DAY));
        spinners.get(1).setValue(time.get(Calendar.MINUTE));
        spinners.get(2).setValue(time.get(Calendar.SECOND));
    }

    static List<Window> showing() {
        List<Window> windows = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                windows.add(w);
            }
        }
        return windows;
    }

    static Window waitFor(Predicate<Window> wanted) throws Exception {
        // Up to 100 tries 50 ms apart, about five seconds, and then an `AssertionError`.
        for (int i = 0; i < 100; i++) {
            // Lets queued events run, such as showing the window, before each look at the windows.
            SwingUtilities.invokeAndWait(() -> { });
            for (Window w : showing()) {
                if (wanted.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showed");
    }

    static AbstractButton button(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        // Fails with the button's text as message when none matches.
        assertNotNull(button, text);
        return button;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> wanted) {
        // The first match in depth-first order, or null when nothing matches.
        for (T c : all(root, type)) {
            if (wanted.test(c)) {
                return c;
            }
        }
        return null;
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // Searches into every component, matches included, since Swing components are
            // containers.
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
