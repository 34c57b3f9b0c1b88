/*
 * Tests the shared-documents flow through the real Swing UI. Each test points user.home at its
 * temp folder and starts a runner. It then writes .sdx files into the share folder and opens the
 * dialog through the File menu. It checks what the table, the summary label and the saved report
 * show. The helpers find components by type and predicate, run clicks on the event thread and poll
 * for windows that a click opens. Clicking Deselect all or calling getDownloads again makes the
 * runner rescan the folders, and Esc closes the dialog, which drops deleted entries and rewrites
 * the report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Shared documents: the downloads table of the shared .sdx documents, its dialog and its report. */
class SharedDocumentsTest {

    /** Publishes a shared document into the folder, as the publish form writes it, its file dated {@code time} seconds. */
    static void publish(Path folder, String file, String name, String owner, long date, long time) throws Exception {
        // createDirectories also makes missing parents, so publishing into a subfolder that does
        // not exist yet works, and it does nothing when the folder is already there.
        Files.createDirectories(folder);
        Path path = folder.resolve(file + ".sdx");
        // Writes three key=value lines; writing the same file name again replaces the whole file,
        // which is how the tests publish a changed version of a document.
        Files.writeString(path, "name=" + name + "\nowner=" + owner + "\ndate=" + date + "\n");
        // The seconds become milliseconds here: time 2000 gives a modification time of 2,000,000
        // ms, while the date line keeps its raw value.
        Files.setLastModifiedTime(path, FileTime.fromMillis(time * 1000));
    }

    /**
     * Walks the tree depth first and returns the matches in visiting order, a parent before its
     * children; a matching component that is itself a container is both collected and searched.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, test));
            }
        }
        return found;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Returns the first match in depth-first order; with no match get(0) throws
        // IndexOutOfBoundsException, which fails the test.
        return findAll(root, type, test).get(0);
    }

    static AppContext3 start(Path dir) throws Exception {
        // Disposes import dialogs that an earlier test left open, so the polling in
        // openFromFileMenu cannot return one of them instead of the new dialog.
        for (Window w : Window.getWindows()) {
            if (w instanceof ImportDialog) {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
        // Set before the runner and the model are built, so that both read the temp folder as the
        // home directory.
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // Runs finish on the event thread and waits for it, so the frame and the downloads exist
        // when start returns.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        return runner;
    }

    /** Opens File > Shared documents in the runner's main window and waits for the dialog. */
    static ImportDialog openSharedDocuments(AppContext3 runner) throws Exception {
        return openFromFileMenu(runner, 0, "Shared documents...", ImportDialog.class);
    }

    /** Clicks the item at the index of the main window's File menu, which has the text, and waits for the window that it opens. */
    static <T extends Window> T openFromFileMenu(AppContext3 runner, int index, String text, Class<T> type) throws Exception {
        javax.swing.JMenuBar bar = runner.getFrame().getJMenuBar();
        // Picks the File menu by its text; get throws if the bar has no such menu.
        JMenuItem item = java.util.stream.IntStream.range(0, bar.getMenuCount()).mapToObj(bar::getMenu)
                .filter(m -> m.getText().equals("File")).findFirst().get().getItem(index);
        // Fails at once if the menu layout has moved, rather than clicking the wrong item.
        assertEquals(text, item.getText());
        // invokeLater rather than invokeAndWait: if the click shows a modal window, the event
        // thread stays inside it, and invokeAndWait would not return until that window closed.
        SwingUtilities.invokeLater(item::doClick);
        // Polls up to 100 times at 50 ms, about five seconds, and returns the first showing window
        // of the type.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String summary(ImportDialog dialog) {
        // Returns the first label that mentions new, changed or deleted; the text "No new or
        // changed documents" also matches, because it contains "new".
        return find(dialog.getContentPane(), JLabel.class,
                l -> l.getText().contains("new") || l.getText().contains("changed") || l.getText().contains("deleted")).getText();
    }

    static void deselectAll(ImportDialog dialog) throws Exception {
        // Finds the button by its tooltip prefix; the tests click it to make the dialog rescan
        // before they read the states.
        AbstractButton button = find(dialog.getContentPane(), AbstractButton.class,
                b -> b.getToolTipText() != null && b.getToolTipText().startsWith("Deselect all"));
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Presses Esc in the dialog, which closes it. */
    static void escape(ImportDialog dialog) throws Exception {
        // Looks up the root pane's Esc binding and runs its action directly with a null event,
        // instead of posting a key event.
        SwingUtilities.invokeAndWait(() -> dialog.getRootPane()
                .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
        // A disposed dialog is no longer displayable, so this checks that Esc actually closed it.
        assertFalse(dialog.isDisplayable());
    }

    /** The states that the table shows, sorted. */
    static List<String> states(JTable table) {
        List<String> states = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // prepareRenderer gives the rendered label, so the states are display texts such as
            // "Up to date" rather than EntryState values. The model column index is converted to a
            // view index because the columns may be reordered.
            java.awt.Component cell = table.prepareRenderer(table.getCellRenderer(row,
                    table.convertColumnIndexToView(ColumnId.stateColumn.getIndex())), row, table.convertColumnIndexToView(ColumnId.stateColumn.getIndex()));
            states.add(((JLabel) cell).getText());
        }
        // Sorting makes the result independent of the table's row order.
        states.sort(null);
        return states;
    }

    /** The names that the table shows, sorted. */
    static List<String> names(JTable table) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // getValueAt takes a view row and a view column, so only the column index needs
            // converting.
            names.add((String) table.getValueAt(row, table.convertColumnIndexToView(ColumnId.nameColumn.getIndex())));
        }
        names.sort(null);
        return names;
    }

    @Test
    void sharedDocumentsListsNewAndChangedOnesFiltersRescansAndEscDropsDeletedOnes(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        Path share = Storage.getInstance().getShareDir();
        // Both files have date 1000 and a modification time of 1000 s.
        publish(share, "bridge", "Bridge", "ann", 1000, 1000);
        publish(share, "canal", "Canal", "bob", 1000, 1000);

        ImportDialog dialog = openSharedDocuments(runner);
        // The table belongs to the model the runner keeps, so this reference stays valid across
        // the reopenings below.
        JTable table = dialog.getModel().table; // the runner's table, which each opening shows
        assertEquals("2 new", summary(dialog));
        assertEquals(List.of("Bridge", "Canal"), names(table));
        // Row order is not fixed, so this picks whichever of rows 0 and 1 holds Bridge.
        int row = table.getValueAt(0, table.convertColumnIndexToView(ColumnId.nameColumn.getIndex())).equals("Bridge") ? 0 : 1;
        assertEquals(EntryState.NEW, table.getValueAt(row, table.convertColumnIndexToView(ColumnId.stateColumn.getIndex())));
        assertEquals("ann", table.getValueAt(row, table.convertColumnIndexToView(ColumnId.originColumn.getIndex())));
        // The date column equals the date line read as milliseconds: date=1000 gives Date(1000).
        assertEquals(new java.util.Date(1000), table.getValueAt(row, table.convertColumnIndexToView(ColumnId.dateColumn.getIndex())));

        // the cards take both in; a rescan finds them up to date; Esc
        DownloadTable downloads = runner.getDownloads();
        // Subscribes to every entry on the event thread; each call must report that it acted.
        SwingUtilities.invokeAndWait(() -> downloads.forEachEntry(e -> assertTrue(downloads.handleAction(e, ShareAction.SUBSCRIBE))));
        deselectAll(dialog);
        assertEquals(List.of("Up to date", "Up to date"), states(table));
        escape(dialog);

        // both change and one more is published
        publish(share, "bridge", "Bridge", "ann", 2000, 2000);
        publish(share, "canal", "Canal", "bob", 2000, 2000);
        publish(share, "alpha", "Alpha", "cid", 2000, 2000);
        dialog = openSharedDocuments(runner);
        assertEquals("1 new, 2 changed", summary(dialog));
        assertEquals(List.of("Alpha", "Bridge", "Canal"), names(table));

        // the name filter: a name that contains the text, or the exact name
        Container pane = dialog.getContentPane();
        JCheckBox filter = find(pane, JCheckBox.class, c -> c.getText().equals("Filter by name"));
        JTextField field = findAll(pane, JTextField.class, f -> f.isEditable()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            filter.doClick();
            find(pane, JRadioButton.class, r -> r.getText().equals("Name contains")).doClick();
            field.setText("a");
        });
        // Bridge contains no "a", so "Name contains a" keeps Alpha and Canal.
        assertEquals(List.of("Alpha", "Canal"), names(table));
        SwingUtilities.invokeAndWait(() -> {
            find(pane, JRadioButton.class, r -> r.getText().equals("Exact name")).doClick();
            field.setText("Canal");
        });
        assertEquals(List.of("Canal"), names(table));
        SwingUtilities.invokeAndWait(filter::doClick);
        // Unchecking the filter shows all three rows again.
        assertEquals(3, table.getRowCount());

        // a document leaves the share: the rescan shows it deleted (the changed one stays changed until its update), Esc drops it and rewrites the report
        Files.delete(share.resolve("canal.sdx"));
        deselectAll(dialog);
        // Alpha is still new, Bridge still changed, and Canal is deleted because its file is gone.
        assertEquals(List.of("Changed", "Deleted", "New"), states(table));
        escape(dialog);
        // Esc removed Canal from the entries, leaving Alpha and Bridge.
        assertEquals(2, downloads.getEntryCount());
        Camera camera = AppContext4.getContext().getActiveCamera();
        // Reads back the report file in the camera's folder, which Esc rewrote.
        List<DownloadEntry> report = DownloadTable.loadEntries(
                Storage.getInstance().getDirectory(camera, false).resolve(Storage.REPORT_FILE).toFile(), camera);
        assertEquals(List.of("Alpha", "Bridge"), report.stream().map(DownloadEntry::getName).sorted().toList());
        runner.getFrame().dispose();
    }

    @Test
    void addingAListedDocumentAgainReplacesItsOwnRow(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        Path share = Storage.getInstance().getShareDir();
        publish(share, "bridge", "Bridge", "ann", 1000, 1000);
        publish(share, "canal", "Canal", "bob", 1000, 1000);
        ImportDialog dialog = openSharedDocuments(runner);
        DownloadTable downloads = dialog.getModel();
        DownloadEntry first = downloads.getEntry(0);
        // The item's path attribute equals the first entry's path, so adding it replaces that
        // entry instead of appending a third.
        ItemBuilder item = new ItemBuilder(first.getName());
        item.getAttributes().put(DownloadEntry.PATH_ATTRIBUTE, first.getPath().toString());
        SwingUtilities.invokeAndWait(() -> dialog.addItems(List.of(item)));
        // the new entry takes the row of the one it replaces, the row that the table is told changed
        assertEquals(2, downloads.getEntryCount());
        // The count stays at 2 and index 0 keeps the same path, so the replacement took the old
        // entry's place.
        assertEquals(first.getPath(), downloads.getEntry(0).getPath());
        assertEquals(EntryState.OUTDATED, downloads.getEntry(0).getState());
        escape(dialog);
        runner.getFrame().dispose();
    }

    @Test
    void anEntryWithoutAKindThatReplacesAListedOneTakesItsRowOffTheTable(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        Path share = Storage.getInstance().getShareDir();
        publish(share, "bridge", "Bridge", "ann", 1000, 1000);
        publish(share, "canal", "Canal", "bob", 1000, 1000);
        ImportDialog dialog = openSharedDocuments(runner);
        DownloadTable downloads = dialog.getModel();
        // Recorded so the removal can be checked as exactly one row fewer.
        int shown = downloads.table.getRowCount();
        // A new entry with the same path as entry 0 and a null second argument replaces entry 0,
        // and the assertions show it removes that entry from both the entries and the rows.
        SwingUtilities.invokeAndWait(() -> downloads.addEntry(DownloadEntry.create(downloads.getEntry(0).getPath(), null)));
        assertEquals(1, downloads.getEntryCount());
        assertEquals(shown - 1, downloads.table.getRowCount());
        escape(dialog);
        runner.getFrame().dispose();
    }

    @Test
    void theRescanListsADocumentInAFolderOfTheSubscriptionFolderAsNew(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        publish(Storage.getInstance().getShareDir(), "bridge", "Bridge", "ann", 1000, 1000);
        ImportDialog dialog = openSharedDocuments(runner);
        JTable table = dialog.getModel().table;
        assertEquals(List.of("Bridge"), names(table));

        // a document lands in a folder of the subscription folder while the dialog is open: the rescan walks into it and lists it
        publish(Storage.getInstance().getSubscriptionDir().resolve("dan"), "mole", "Mole", "dan", 2000, 2000);
        deselectAll(dialog);
        assertEquals(List.of("Bridge", "Mole"), names(table));
        // Bridge was never subscribed, so it is still new, like Mole.
        assertEquals(List.of("New", "New"), states(table));
        escape(dialog);
        runner.getFrame().dispose();
    }

    @Test
    void withoutAnImportFolderTheDialogOnlyLogsAndWithOneItShowsIt(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        DownloadTable.reportOptions.loaded = false; // a dialog of another test may have loaded its folder
        ImportDialog dialog = openSharedDocuments(runner);
        // No import folder exists yet, so opening the dialog does not load one.
        assertFalse(DownloadTable.reportOptions.loaded);
        // The read-only text field shows the import folder, which is empty here.
        assertEquals("", find(dialog.getContentPane(), JTextField.class, f -> !f.isEditable()).getText());
        assertEquals(1, findAll(dialog.getContentPane(), JLabel.class, l -> l.getText().equals("No new or changed documents")).size());
        SwingUtilities.invokeAndWait(dialog::saveAndClose);

        // createDirectories returns the created path, which the field must show after the dialog
        // is reopened.
        Path imports = Files.createDirectories(Storage.getInstance().getImportDir());
        dialog = openSharedDocuments(runner);
        assertTrue(DownloadTable.reportOptions.loaded);
        assertEquals(imports.toString(), find(dialog.getContentPane(), JTextField.class, f -> !f.isEditable()).getText());
        SwingUtilities.invokeAndWait(dialog::saveAndClose);
        runner.getFrame().dispose();
    }

    @Test
    void moreOpensThePreferencesAtTheirSharingTab(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        ImportDialog dialog = openSharedDocuments(runner);
        // The More button is the first JButton in the content pane that has no tooltip.
        javax.swing.JButton more = find(dialog.getContentPane(), javax.swing.JButton.class, b -> b.getToolTipText() == null);
        // invokeLater, because the click may open a window that holds the event thread.
        SwingUtilities.invokeLater(more::doClick);
        PreferencesDialog preferences = null;
        // Polls for about five seconds; if no window appears, preferences stays null and the
        // assertion below throws.
        for (int i = 0; i < 100 && preferences == null; i++) {
            Thread.sleep(50);
            preferences = (PreferencesDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof PreferencesDialog && w.isShowing()).findFirst().orElse(null);
        }
        // The first tabbed pane found must have the sharing tab selected.
        assertEquals(RunnerServices.SHARING_TAB, find(preferences.getContentPane(), javax.swing.JTabbedPane.class, t -> true).getSelectedIndex());
        SwingUtilities.invokeAndWait(preferences::dispose);
        SwingUtilities.invokeAndWait(dialog::saveAndClose);
        runner.getFrame().dispose();
    }

    @Test
    void theReportKeepsEachEntryAndOnlyEntries(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        publish(Storage.getInstance().getShareDir(), "dock", "Dock", "eve", 3000, 3000);
        // getDownloads rescans the folders, so the freshly published Dock is entry 0.
        DownloadTable downloads = runner.getDownloads();
        DownloadEntry dock = downloads.getEntry(0);
        downloads.handleAction(dock, ShareAction.IGNORE);
        // The report file is read only after this call.
        downloads.removeDeleted();

        Camera camera = AppContext4.getContext().getActiveCamera();
        Path file = Storage.getInstance().getDirectory(camera, false).resolve(Storage.REPORT_FILE);
        List<String> lines = Files.readAllLines(file);
        // The file is framed by section lines, and loadEntries must skip them and return only the
        // single entry.
        assertEquals("[report]", lines.get(0));
        assertEquals("[/shared-docs]", lines.get(lines.size() - 1));
        List<DownloadEntry> read = DownloadTable.loadEntries(file.toFile(), camera);
        assertEquals(1, read.size());
        assertEquals("Dock", read.get(0).getName());
        assertEquals("eve", read.get(0).getOrigin());
        assertEquals(new java.util.Date(3000), read.get(0).getDate(false));
        // The ignore flag survives the round trip through the file.
        assertTrue(read.get(0).isIgnored());
        // A section line parses to null, not to an entry.
        assertNull(DownloadEntry.fromLine("[/shared-docs]", camera));
        runner.getFrame().dispose();
    }

    @Test
    void aKnownDocumentIsChangedOnlyWhenTheShareHasANewerOne(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        Path share = Storage.getInstance().getShareDir();
        publish(share, "pier", "Pier", "ann", 1000, 1000);
        DownloadTable downloads = runner.getDownloads();
        DownloadEntry pier = downloads.getEntry(0);
        downloads.handleAction(pier, ShareAction.SUBSCRIBE);
        // After subscribing, the local copy matches the share.
        assertEquals(EntryState.UP_TO_DATE, pier.getState());

        // an older file in the share is not downloaded over the copy; a newer one is, and the rescan finds it changed
        publish(share, "pier", "Pier", "ann", 500, 500);
        // getDownloads rescans; the date and time of 500 are older than the copy's 1000, so the
        // entry stays up to date.
        runner.getDownloads();
        assertEquals(EntryState.UP_TO_DATE, pier.getState());
        publish(share, "pier", "Pier", "ann", 4000, 4000);
        // 4000 is newer than the copy, so the same entry object becomes outdated; entries persist
        // across rescans.
        runner.getDownloads();
        assertEquals(EntryState.OUTDATED, pier.getState());
        assertEquals(new java.util.Date(1000), pier.getDate(false)); // the version that it has, until its update
        // countByState returns an array indexed by each state's counter index; only pier is
        // outdated, so the count is 1.
        assertEquals(1, downloads.countByState(false)[EntryState.OUTDATED.getCounterIndex()]);
        runner.getFrame().dispose();
    }
}
