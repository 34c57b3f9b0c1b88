/*
 * Starts the application under a temporary home, with the share folder set to home/share and a
 * model holding two item kinds, and then drives File > Publish... and the resource picker.
 * Publishing fills the name field, found by its tooltip, and the notes area, then presses Publish.
 * The tests read back the .sdx file, its properties, the downloads table and the notification
 * cards. The picker tests run ResourceDialog.showDialog on the event thread and act on the window
 * while that call is pending, then collect its result. Components are found by type, English
 * button text or tooltip.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Publishing a document into the share folder (the publish form) and picking a node of the model (the resource picker). */
class SharedPublishTest {

    @TempDir
    Path home;

    private AppContext3 runner;

    @BeforeEach
    void startBehindTheLicence() throws Exception {
        System.setProperty("user.home", home.toString());
        // Set after user.home, so every test publishes into home/share.
        Storage.getInstance().set(Storage.SHARE_PATH_KEY, home.resolve("share").toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // Two item kinds are added, Walls then Roofs; the picker tests expect Roofs at table row
        // 1.
        model.getModel().add(new ItemKind("Walls", null), -1);
        model.getModel().add(new ItemKind("Roofs", null), -1);
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /**
     * Collects every match in depth-first order, each component before its children; the root
     * itself is not tested. Unlike find in the preferences test, it does not stop at the first
     * match.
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
        List<T> found = findAll(root, type, test);
        return found.isEmpty() ? null : found.get(0);
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Opens File > Publish... in the main window: the publish form of the open model's root group. */
    private FileActionDialog publishForm() throws Exception {
        return SharedDocumentsTest.openFromFileMenu(runner, 4, "Publish...", FileActionDialog.class);
    }

    private static JTextField nameField(FileActionDialog form) {
        // Picks the name field by its tooltip, so other text fields on the form are not mistaken
        // for it.
        return find(form.getContentPane(), JTextField.class, f -> "The file name, without its extension".equals(f.getToolTipText()));
    }

    private void publish(String name, String notes) throws Exception {
        FileActionDialog form = publishForm();
        // All three steps run in one invokeAndWait. The assertion after it therefore requires that
        // pressing Publish closed the form at once, with no prompt in between.
        SwingUtilities.invokeAndWait(() -> {
            nameField(form).setText(name);
            find(form.getContentPane(), JTextArea.class, a -> true).setText(notes);
            button(form.getContentPane(), "Publish").doClick();
        });
        assertFalse(form.isDisplayable());
    }

    @Test
    void publishWritesTheDocumentIntoTheShareFolderAndTheDownloadsTable() throws Exception {
        ItemBuilder piers = new ItemBuilder("Piers");
        piers.add(new ItemBuilder("North"));
        // Adds a group with a child under the workspace root, so the published document must list
        // both levels.
        AppContext5.getModelContext().getModel().getWorkspace().getRoot().add(piers);
        publish("walls-north", "east side checked");
        // The document is the typed name plus .sdx in the share folder. The test expects its lines
        // to name the groups by path, with / between levels.
        Path file = home.resolve("share").resolve("walls-north.sdx");
        assertTrue(Files.readAllLines(file).containsAll(List.of("Piers", "Piers/North")), "the document names the root's groups");
        // The downloads table is looked up by absolute path, and the entry must be UP_TO_DATE
        // straight after publishing.
        DownloadEntry entry = runner.getDownloads().findEntry(file.toAbsolutePath());
        assertNotNull(entry);
        assertEquals(EntryState.UP_TO_DATE, entry.getState());
        // Reading the file back as a new entry shows that the notes and the user name are stored
        // in the document itself, not only in the table.
        DownloadEntry read = DownloadEntry.create(file, DataType.Subscriptions);
        assertEquals("east side checked", read.getDetails());
        assertEquals(System.getProperty("user.name"), read.getOrigin());
        // the list shows it once, as one's own, and no notice counts it as new
        List<DownloadEntry> listed = new ArrayList<>();
        runner.getDownloads().forEachEntry(listed::add);
        // The list must hold exactly this one entry, with no duplicate row for the same file.
        assertEquals(List.of(entry), listed);
        assertEquals(System.getProperty("user.name"), entry.getOrigin());
        assertEquals(List.of(), runner.getNotificationArea().getCards());
    }

    @Test
    void publishingAnEmptyNameIsRefused() throws Exception {
        FileActionDialog form = publishForm();
        SwingUtilities.invokeAndWait(() -> nameField(form).setText(""));
        // Queued with invokeLater so the test thread stays free to find and dispose the refusal
        // prompt while Publish is still handling it.
        SwingUtilities.invokeLater(() -> button(form.getContentPane(), "Publish").doClick());
        JDialog refusal = null;
        // Polls up to 50 times, 100 ms apart, for a showing JDialog that holds a JOptionPane.
        for (int i = 0; i < 50 && refusal == null; i++) {
            Thread.sleep(100);
            refusal = (JDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class, p -> true) != null)
                    .findFirst().orElse(null);
        }
        assertNotNull(refusal);
        assertEquals("Enter a file name.", find(refusal, JOptionPane.class, p -> true).getMessage());
        JDialog shown = refusal;
        SwingUtilities.invokeAndWait(shown::dispose);
        // Counts regular files only, so a subfolder in the share folder would not fail the check.
        try (var files = Files.list(Storage.getInstance().getShareDir()).filter(Files::isRegularFile)) {
            assertEquals(0, files.count());
        } catch (java.nio.file.NoSuchFileException none) {
            // nothing was published: the share folder was not even made
        }
    }

    @Test
    void saveNotesStoresThemInTheSharedDocument() throws Exception {
        publish("roofs", "first notes");
        Path file = home.resolve("share").resolve("roofs.sdx").toAbsolutePath();
        DownloadEntry entry = runner.getDownloads().findEntry(file);
        // A one-element array lets the lambda on the event thread hand the dialog back to the test
        // thread.
        FileActionDialog[] form = new FileActionDialog[1];
        // Opens the published entry in a form built with the true flag; the test expects that form
        // to show the stored notes and to offer Save notes.
        SwingUtilities.invokeAndWait(() -> form[0] = new FileActionDialog(null, Storage.getInstance(), entry, true));
        JTextArea notes = find(form[0].getContentPane(), JTextArea.class, a -> true);
        assertEquals("first notes", notes.getText());
        SwingUtilities.invokeAndWait(() -> {
            notes.setText("ridge tiles replaced");
            button(form[0].getContentPane(), "Save notes").doClick();
        });
        assertFalse(form[0].isDisplayable());
        assertEquals("ridge tiles replaced", DownloadEntry.create(file, DataType.Subscriptions).getDetails());
        // The report file lives in the Storage directory of the active camera, and saving notes
        // must write the document's path into it.
        Path report = Storage.getInstance().getDirectory(AppContext4.getContext().getActiveCamera(), false).resolve(Storage.REPORT_FILE);
        assertTrue(Files.readString(report).contains(file.toString()));
    }

    @Test
    void publishingANameAgainUpdatesItsDocument() throws Exception {
        ItemBuilder root = AppContext5.getModelContext().getModel().getWorkspace().getRoot();
        root.add(new ItemBuilder("Piers"));
        publish("walls", "one");
        root.add(new ItemBuilder("Deck"));
        publish("walls", "two");
        Path file = home.resolve("share").resolve("walls.sdx").toAbsolutePath();
        // namesGroup keeps only the lines that name groups. After the second publish they must be
        // Piers then Deck, as the root holds them now.
        assertEquals(List.of("Piers", "Deck"), Files.readAllLines(file).stream().filter(ModelMerger::namesGroup).toList(),
                "the document names the groups as they are now");
        assertEquals("two", DownloadEntry.create(file, DataType.Subscriptions).getDetails());
        // Publishing under the same name again raises the version property to 2 and keeps a single
        // downloads row for the file.
        assertEquals("2", loadProperty(file, "version"));
        // The anonymous ArrayList subclass fills itself from the downloads table in its
        // initializer, and only the rows for this path are counted.
        long rows = new ArrayList<DownloadEntry>() {{ runner.getDownloads().forEachEntry(this::add); }}.stream()
                .filter(e -> e.getPath().equals(file)).count();
        assertEquals(1, rows);
    }

    /**
     * Loads the document as a java.util.Properties file, so only key=value lines count; the result
     * is null when the key is missing.
     */
    static String loadProperty(Path file, String key) throws Exception {
        java.util.Properties values = new java.util.Properties();
        try (var in = Files.newBufferedReader(file)) {
            values.load(in);
        }
        return values.getProperty(key);
    }

    /** Opens the picker on the record's node, runs the action on its window and gives what showDialog returned. */
    private Result pick(Record source, java.util.function.Consumer<ResourceDialog> action) throws Exception {
        ResourceDialog[] dialog = new ResourceDialog[1];
        // setup returns the dialog itself, which is what lets it be stored straight into the
        // array.
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ResourceDialog(null, runner, AppSession.getCurrent(), new ResourceLocator(), source).setup());
        Result[] result = new Result[1];
        boolean[] returned = new boolean[1];
        // showDialog returns only once the dialog closes, so it is queued. The flag records that
        // it has returned and the array holds what it returned.
        SwingUtilities.invokeLater(() -> {
            result[0] = dialog[0].showDialog();
            returned[0] = true;
        });
        // Waits up to five seconds for the window to show before acting on it.
        for (int i = 0; i < 50 && !dialog[0].isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(dialog[0].isShowing());
        // The action runs on the event thread while showDialog is still pending; its OK or Cancel
        // click is what lets showDialog return.
        SwingUtilities.invokeAndWait(() -> action.accept(dialog[0]));
        for (int i = 0; i < 50 && !returned[0]; i++) {
            Thread.sleep(100);
        }
        assertTrue(returned[0]);
        return result[0];
    }

    @Test
    void resourceDialogPicksTheChosenNode() throws Exception {
        Result result = pick(new Record("Walls"), d -> {
            TreeTable table = find(d.getContentPane(), TreeTable.class, t -> true);
            // Selects table row 1; the result must be Roofs, with a path made of its name alone.
            table.getSelectionModel().setSelectionInterval(1, 1);
            button(d.getContentPane(), "OK").doClick();
        });
        assertNotNull(result);
        assertEquals("Roofs", result.getName());
        assertEquals(Paths.get("Roofs"), result.getPath());
    }

    @Test
    void resourceDialogStartsOnTheRecordAndCancelPicksNothing() throws Exception {
        Result result = pick(new Record("Roofs"), d -> {
            // Before any click, the dialog's result already holds the record's node.
            assertEquals("Roofs", d.getResult().getName());
            button(d.getContentPane(), "Cancel").doClick();
        });
        assertNull(result);
    }

    @Test
    void resourceDialogKeepsTheRowFormatItWasClosedWith() throws Exception {
        // The picker is opened three times. Large closed with OK is kept, and Compact closed with
        // Cancel is kept too, so the row format persists whichever button closes the dialog.
        pick(new Record("Walls"), d -> {
            button(d.getContentPane(), "Large").doClick();
            button(d.getContentPane(), "OK").doClick();
        });
        pick(new Record("Walls"), d -> {
            assertTrue(button(d.getContentPane(), "Large").isSelected());
            button(d.getContentPane(), "Compact").doClick();
            button(d.getContentPane(), "Cancel").doClick();
        });
        pick(new Record("Walls"), d -> {
            assertTrue(button(d.getContentPane(), "Compact").isSelected());
            button(d.getContentPane(), "Cancel").doClick();
        });
    }
}
