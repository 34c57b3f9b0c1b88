/*
 * Exercises the export options dialog and ExportJob. The dialog tests show the modal dialog
 * without blocking the test thread and poll until it shows. They then click check boxes and a
 * closing button on the event thread, wait for the dialog to hide and read the code it returned.
 * The job tests build a one-group project, run the job against temporary folders and read back the
 * zip archive the job leaves at the source file's path. After each test every window is disposed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The export options dialog and the export job (the XML import waits on its types). */
class ShapeImportExportTest {

    @AfterEach
    void closeWindows() throws Exception {
        // Dialogs left open by a failed test are disposed too, so no stale window is still showing
        // when the next test starts.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Builds a fresh list at each level and merges the child results upward. A component that
     * passes both the type and the predicate is added before its own descendants.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> wanted) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && wanted.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, wanted));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        // Takes the first button whose text matches exactly. The assertion names the missing text
        // when none is found.
        List<AbstractButton> buttons = findAll(root, AbstractButton.class, b -> text.equals(b.getText()));
        assertFalse(buttons.isEmpty(), text);
        return buttons.get(0);
    }

    /**
     * Polls up to 100 times, 50 ms apart, about five seconds in all. The empty invokeAndWait first
     * lets pending event-thread work, such as showing a dialog, run. An AssertionError follows if
     * nothing showing matches.
     */
    static Window waitFor(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && wanted.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showed");
    }

    static void waitHidden(Window w) throws Exception {
        // The same five-second limit, but this one ends with an assertion.
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(w.isShowing());
    }

    /** Opens the dialog the way MainFrame2.exportFiles does and answers it with the button; the dialog's result. */
    private static int answer(OptionsDialog dialog, String buttonText, String... boxes) throws Exception {
        // −1 means no result yet. showDialog is modal, so it is queued with invokeLater to keep
        // this thread free to drive the dialog.
        AtomicInteger result = new AtomicInteger(-1);
        SwingUtilities.invokeLater(() -> result.set(dialog.showDialog(null)));
        waitFor(w -> w == dialog);
        // The boxes are clicked first and the closing button last, all within one event-thread
        // task.
        SwingUtilities.invokeAndWait(() -> {
            for (String box : boxes) {
                button(dialog.getContentPane(), box).doClick();
            }
            button(dialog.getContentPane(), buttonText).doClick();
        });
        waitHidden(dialog);
        // showDialog sets the result only after the dialog hides. Up to 100 empty event-thread
        // round trips let it return, and if it never does, −1 comes back.
        for (int i = 0; i < 100 && result.get() < 0; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        return result.get();
    }

    @Test
    void optionsDialogsMainShowsTheCategoriesAndModes() throws Exception {
        // main runs on its own thread. After Cancel it must end within five seconds.
        Thread main = new Thread(() -> OptionsDialog.main(new String[0]));
        main.start();
        OptionsDialog dialog = (OptionsDialog) waitFor(w -> w instanceof OptionsDialog);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Export options", dialog.getTitle());
            List<JCheckBox> boxes = findAll(dialog.getContentPane(), JCheckBox.class, b -> true);
            assertEquals(List.of("Platine shapes", "GA shapes", "UHD shapes"), boxes.stream().map(JCheckBox::getText).toList());
            List<JRadioButton> modes = findAll(dialog.getContentPane(), JRadioButton.class, b -> true);
            assertEquals(2, modes.size());
            // Of the two mode buttons, the first is selected at the start.
            assertTrue(modes.get(0).isSelected());
            button(dialog.getContentPane(), "Cancel").doClick();
        });
        waitHidden(dialog);
        main.join(5000);
        assertFalse(main.isAlive());
    }

    @Test
    void okGivesZeroAndTheCheckedCategoriesByName() throws Exception {
        // A one-element array lets the event-thread lambda hand the dialog back.
        OptionsDialog[] dialog = new OptionsDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new OptionsDialog(null));
        // OK returns 0. Clicking "One file per category" selects the second mode, so the default
        // radio is no longer selected afterwards.
        assertEquals(0, answer(dialog[0], "OK", "GA shapes", "One file per category"));
        // Categories are asked for by short name. GA was ticked, and UHD was not.
        assertTrue(dialog[0].isOptionChecked("ga"));
        assertFalse(dialog[0].isOptionChecked("rezugizis"));
        assertFalse(dialog[0].isOptionChecked("uhd"));
        assertFalse(dialog[0].isDefaultRadioSelected());
    }

    @Test
    void cancelGivesTwoEvenAfterAnEarlierOk() throws Exception {
        OptionsDialog[] dialog = new OptionsDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new OptionsDialog(null));
        assertEquals(0, answer(dialog[0], "OK"));
        // The same dialog that gave 0 before gives 2 on Cancel.
        assertEquals(2, answer(dialog[0], "Cancel", "UHD shapes"));
        assertFalse(dialog[0].isOptionChecked("UHD shapes"));
    }

    /**
     * An instance field, so each test gets a new folder.
     */
    @TempDir
    Path temp;

    /** A project of one group, "Bridge", holding the object "Crane". */
    private static ItemBuilder bridge() {
        // One object, Crane, inside the group Bridge.
        ItemBuilder project = new ItemBuilder("Bridge");
        project.add(new Bounds2("Crane", "", java.awt.Color.ORANGE, null, null));
        return project;
    }

    private ExportJob job(ChildSelector project, File source) {
        // Only the project and source differ between tests. The fixed strings reappear in the
        // archive header as tag, session, user and version.
        return new ExportJob(project, null, source, temp.resolve("out").toFile(), null, null, false, "t1", "s1", "xml",
                "alice", new Date(0), "1.0", true, null);
    }

    /** The entries of the zip archive, by name, as text. */
    private static Map<String, String> entries(Path archive) throws Exception {
        Map<String, String> found = new HashMap<>();
        // Each entry is read in full as UTF-8 text and stored under its name.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(archive))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                found.put(e.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return found;
    }

    @Test
    void exportJobPacksTheReportAndMetadataUnderItsHeaderBesideTheSource() throws Exception {
        // The source folder must exist, because the archive is written at the source path.
        Files.createDirectories(temp.resolve("src"));
        File source = temp.resolve("src/bridge.pid").toFile();
        assertTrue(job(bridge(), source).execute());
        Map<String, String> archive = entries(source.toPath());
        String header = archive.get(ArchivePacker.LOG_ENTRY);
        // The header lines run in order: version and package, user, name and description, licence,
        // then tag and session.
        assertTrue(header.startsWith("Version: 1.0, package: "), header);
        assertTrue(header.contains("\nUser: alice\n"), header);
        assertTrue(header.contains("\nName: Bridge\nDescription: \n"), header);
        assertTrue(header.contains("\nLicence: "), header);
        assertTrue(header.contains("\nTag: t1\nSession: s1\n"), header);
        // The report holds one object per line as object;group.
        assertTrue(archive.get("bridge.rpt").contains("\nCrane;Bridge\n"), archive.get("bridge.rpt"));
        assertTrue(archive.get(ReportWriter.METADATA_FILE).contains("name=Bridge"));
        // The working folder under out is gone once packing is done.
        assertFalse(temp.resolve("out/bridge").toFile().exists());
    }

    @Test
    void exportJobOfNoProjectIsFalseAndWritesNothing() throws Exception {
        File source = temp.resolve("bridge.pid").toFile();
        ExportJob job = job(null, source);
        // With no project the job returns false and creates neither the archive nor the output
        // folder.
        assertFalse(job.execute());
        assertFalse(source.exists());
        assertFalse(temp.resolve("out").toFile().exists());
    }

    @Test
    void exportJobThatCannotWriteTheReportIsFalseAndPacksNothing() throws Exception {
        File source = temp.resolve("bridge.pid").toFile();
        // a folder where the report file is to be written
        Files.createDirectories(temp.resolve("out/bridge/bridge.rpt"));
        // Failing to write the report stops the job before anything is packed.
        assertFalse(job(bridge(), source).execute());
        assertFalse(source.exists());
    }

    @Test
    void anExtraFileGoesIntoItsSubFolderOfTheArchive() throws Exception {
        Path texture = Files.writeString(temp.resolve("wood.png"), "png");
        File source = temp.resolve("bridge.pid").toFile();
        ExportJob job = job(bridge(), source);
        job.addExtraFile(texture, Paths.get("textures", "wood.png"));
        assertTrue(job.execute());
        // The extra file is stored under its given relative path, with a slash between folder and
        // name.
        assertEquals("png", entries(source.toPath()).get("textures/wood.png"));
    }
}
