/*
 * Tests the licensing classes by letting a background answerer handle each modal dialog they open.
 * answer hands LauncherRun.startUser a flag supplier and a step; every dialog's title and texts
 * are added to seen before the step decides whether it answered. The tests then read seen and
 * check that no licence becomes valid. Each test gets its own temp home, and stop() clears the
 * flag before the next test registers its step. The edition matrix tests open ExportFrame directly
 * and check its CSV output, its column hiding and what its export does with an existing file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Licences and editions: every licence is refused, and the windows show why. */
class LicensingTest {

    /**
     * Licence text in key: value lines, written as the product's .lic file by
     * licenceFilesAreFoundAndRefused; that test checks only that the UserFullName value is read
     * back as the user name.
     */
    static final String LICENCE = "LicenseID: 1042\nProductID: mysurvey-application\nProductEdition: EDFSTANDARD\n"
            + "UserFullName: Jane Doe\nLicenseExpireDate: 2030-07-01\nSignature: 3045022100ab12cd\n";

    /**
     * JUnit makes a fresh directory for each test, so licence and project files from one test are
     * never seen by another.
     */
    @TempDir
    Path home;

    /** Titles and texts of the dialogs that the test user answered. */
    private final List<String> seen = new ArrayList<>();
    /**
     * Volatile because the answerer reads it through the supplier passed to startUser, while
     * stop() writes it on the test thread.
     */
    private volatile boolean answering = true;

    @BeforeEach
    void user() {
        // Both the system property and the session base dir point at the temp home, so config and
        // licence paths resolve inside it.
        System.setProperty("user.home", home.toString());
        AppSession.getCurrent().setBaseDir(home.toString());
    }

    @AfterEach
    void stop() throws InterruptedException {
        // Clearing the flag and then sleeping 700 ms gives the answerer time to read false before
        // the next test calls answer again.
        answering = false;
        Thread.sleep(700);
    }

    /**
     * Depth-first, each JLabel or JTextComponent adds its text and a newline; every component is a
     * Container here, so all subtrees are walked.
     */
    private static void texts(Container root, StringBuilder out) {
        for (Component c : root.getComponents()) {
            if (c instanceof javax.swing.JLabel label) {
                out.append(label.getText()).append('\n');
            } else if (c instanceof JTextComponent text) {
                out.append(text.getText()).append('\n');
            }
            if (c instanceof Container inner) {
                texts(inner, out);
            }
        }
    }

    /** Answers the topmost modal dialog: the step fills it in, and answers it itself where it says so. */
    private void answer(Predicate<JDialog> step) {
        // The step's boolean is passed back to startUser as the verdict: true when the step acted
        // on the dialog, false to leave it alone.
        LauncherRun.startUser(() -> answering, dialog -> {
            StringBuilder text = new StringBuilder(dialog.getTitle()).append('\n');
            texts(dialog.getContentPane(), text);
            seen.add(text.toString());
            return step.test(dialog);
        });
    }

    /**
     * The first button whose text starts with the prefix is clicked later on the EDT, so the click
     * runs after the answerer returns; false when no button matches.
     */
    private static boolean click(JDialog dialog, String text) {
        for (javax.swing.AbstractButton b : LauncherRun.buttons(dialog.getContentPane(), new ArrayList<>())) {
            if (b.getText().startsWith(text)) {
                SwingUtilities.invokeLater(b::doClick);
                return true;
            }
        }
        return false;
    }

    @Test
    void activationManagerShowsThisMachineAndRefusesEveryKey() {
        // Constructed only for its side effects; the instance is not kept.
        new AppContext3();
        java.util.concurrent.atomic.AtomicInteger managerShown = new java.util.concurrent.atomic.AtomicInteger();
        answer(dialog -> {
            StringBuilder text = new StringBuilder();
            texts(dialog.getContentPane(), text);
            // managerShown lets only the first SettingsFrame that shows "refused" get its Check
            // button pressed; later ones fall through and stay unanswered.
            if (dialog instanceof SettingsFrame && text.toString().contains("refused") && managerShown.getAndIncrement() == 0) {
                return click(dialog, "Check");
            }
            if (dialog instanceof ExportDialog) {
                java.util.List<javax.swing.AbstractButton> buttons = LauncherRun.buttons(dialog.getContentPane(), new ArrayList<>());
                // The last button found in tree order is the one clicked.
                SwingUtilities.invokeLater(buttons.get(buttons.size() - 1)::doClick);
                return true;
            }
            if (dialog instanceof ServerKeyDialog) {
                javax.swing.JTextField key = findIn(dialog.getContentPane(), javax.swing.JTextField.class);
                // A key in five-character groups, which the test expects to be refused.
                key.setText("ABCDE-12345-ABCDE-12345");
                return click(dialog, "Activ");
            }
            return false;
        });
        LicenseUtils license = new LicenseUtils(AppSession.getCurrent(), ProductType.MYSURVEYAPPLICATION);
        AppSession.getCurrent().setLicense(license);
        license.load(false);
        LicenseDialogs.showActivationDialog(null, AppSession.getCurrent());
        // The reduce keeps the last matching text, or "" when no manager dialog was seen, so the
        // asserts below fail and print it.
        String manager = seen.stream().filter(s -> s.startsWith("Licence activation manager")).reduce("", (a, b) -> b);
        assertTrue(manager.contains("mysurvey-application"), manager);
        // (?s) lets .* cross newlines; the text must hold two groups of eight upper-case hex
        // digits joined by a hyphen and followed by another.
        assertTrue(manager.matches("(?s).*[0-9A-F]{8}-[0-9A-F]{8}-.*"), manager);
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("Choose the edition")), seen.toString());
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("Offline activation") && s.contains("refused")), seen.toString());
        assertFalse(license.isValid());
    }

    @Test
    void licenceFilesAreFoundAndRefused() throws Exception {
        new HeadlessRunner();
        // This step never answers, so dialogs are only recorded.
        answer(dialog -> false);
        LicenseActivator none = new LicenseActivator(ProductType.MYSURVEYAPPLICATION);
        // With no licence file, validation fails and no licence object is kept.
        assertFalse(none.validateLicense(AppSession.getCurrent(), false));
        assertNull(none.getLicense());
        Path folder = AppSession.getCurrent().getConfigPath();
        Files.createDirectories(folder);
        // The file is named after the product id with a .lic suffix, inside the session's config
        // path.
        Files.writeString(folder.resolve("mysurvey-application.lic"), LICENCE);
        LicenseActivator data = new LicenseActivator(ProductType.MYSURVEYAPPLICATION);
        // The file is found and parsed, since getLicense is set and the user name is read, but
        // validation still fails.
        assertFalse(data.validateLicense(AppSession.getCurrent(), false));
        assertNotNull(data.getLicense());
        assertEquals("Jane Doe", data.getUserInfo(UserField.USER_NAME));
    }

    @Test
    void projectWithoutValidLicenceIsRefused() throws Exception {
        new AppContext3();
        answer(dialog -> false);
        Path project = home.resolve("Bridge");
        // The project folder must exist after this call, because writeString below does not create
        // directories.
        BuildInfo.fromPath(project, true);
        Files.writeString(project.resolve("bridge.lic"), "PROJECTID: Bridge\nLICCODE: 77\nLicenseExpireDate: 2030-01-01\n");
        assertFalse(new LicenseChecker(null, Storage.getInstance(), BuildInfo.load(project, false)).isActivated());
        // Padding "abc" gives a string of 44 characters.
        assertEquals(44, LicenseChecker.padToLength("abc").length());
        // For /tmp no disk serial is found and null comes back.
        assertNull(LicenseChecker.getDiskSerial(Paths.get("/tmp")));
    }

    @Test
    void passwordIsAskedAndGivenBack() throws Exception {
        // Dialogs without a password field are left alone; otherwise the text is typed and the
        // field's action event is fired on the EDT, which the test expects to close the dialog and
        // hand back the text.
        answer(dialog -> {
            JPasswordField field = findIn(dialog.getContentPane(), JPasswordField.class);
            if (field == null) {
                return false;
            }
            field.setText("s3cret");
            SwingUtilities.invokeLater(field::postActionEvent);
            return true;
        });
        // askPassword blocks on its modal dialog, so it runs on another thread; the 20 s limit
        // makes a dialog that never closes fail the test instead of hanging it.
        CompletableFuture<String> password = CompletableFuture.supplyAsync(() -> new PasswordDialog(null).askPassword());
        assertEquals("s3cret", password.get(20, TimeUnit.SECONDS));
    }

    /**
     * Depth-first, the first match in tree order wins; when a subtree holds a match, the search is
     * run over it a second time to return that match.
     */
    private static <T extends Component> T findIn(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container inner && findIn(inner, type) != null) {
                return findIn(inner, type);
            }
        }
        return null;
    }

    @Test
    void editionMatrixIsWrittenAsCsv() throws Exception {
        Path csv = home.resolve("matrix.csv");
        // With -csv, the path and two editions, main writes the matrix to the file; the header
        // names each edition in upper case.
        ExportFrame.main(new String[] { "-csv", csv.toString(), "expert", "standard" });
        List<String> lines = Files.readAllLines(csv);
        assertEquals("Feature,Description,EXPERT,STANDARD,", lines.get(0));
        assertTrue(lines.size() > 1, lines.toString());
        for (String line : lines) { // a comma inside a quoted description is no cell's end
            // The split only takes commas followed by an even number of quotes up to the line's
            // end, so commas outside quotes; -1 keeps the empty cell after the trailing comma.
            // Example: f,"x, y",1,0, gives f | "x, y" | 1 | 0 | empty, which is 5 cells.
            assertEquals(5, line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1).length, line);
        }
    }

    @Test
    void editionMatrixHidesTheColumnOfAnEditionThatIsUnticked() throws Exception {
        ExportFrame matrix = openMatrix();
        org.jdesktop.swingx.JXTable table = findIn(matrix.getContentPane(), org.jdesktop.swingx.JXTable.class);
        javax.swing.JCheckBox ticked = null;
        // The first ticked box in tree order is taken; with none ticked, box stays null and the
        // click below throws.
        for (javax.swing.JCheckBox box : boxes(matrix.getContentPane(), new ArrayList<>())) {
            if (box.isSelected()) {
                ticked = box;
                break;
            }
        }
        javax.swing.JCheckBox box = ticked;
        // A column counts as hidden when its maximum width is 0.
        int before = hidden(table);
        // invokeAndWait lets the click and its listeners finish on the EDT before the columns are
        // counted again.
        SwingUtilities.invokeAndWait(box::doClick);
        assertEquals(before + 1, hidden(table));
        SwingUtilities.invokeAndWait(matrix::dispose);
    }

    @Test
    void editionMatrixExportKeepsTheExistingFileWhenTheReplaceQuestionIsClosed() throws Exception {
        Path csv = home.resolve("edition_matrix.csv");
        // An existing file makes the export ask whether to replace it.
        Files.writeString(csv, "kept\n");
        answer(dialog -> {
            javax.swing.JFileChooser chooser = findIn(dialog.getContentPane(), javax.swing.JFileChooser.class);
            if (chooser != null) {
                // The chooser is approved with the selection it already has.
                SwingUtilities.invokeLater(chooser::approveSelection);
                return true;
            }
            javax.swing.JOptionPane pane = findIn(dialog.getContentPane(), javax.swing.JOptionPane.class);
            if (pane != null) {
                // CLOSED_OPTION answers the question as if its window had been closed, so neither
                // yes nor no is given.
                pane.setValue(javax.swing.JOptionPane.CLOSED_OPTION);
                return true;
            }
            return false;
        });
        ExportFrame matrix = openMatrix();
        javax.swing.AbstractButton export = LauncherRun.buttons(matrix.getContentPane(), new ArrayList<>()).stream()
                .filter(b -> b.getText().equals("Export")).findFirst().orElseThrow();
        SwingUtilities.invokeLater(export::doClick);
        // Polls up to 100 times at 100 ms, about 10 s, until a "File exists" dialog has been
        // recorded.
        for (int i = 0; i < 100 && seen.stream().noneMatch(s -> s.startsWith("File exists")); i++) {
            Thread.sleep(100);
        }
        // An empty task queued on the EDT runs only after the events queued before it, so the
        // export's reaction to the closed question has run before the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("File exists")), seen.toString());
        assertEquals("kept\n", Files.readString(csv));
        SwingUtilities.invokeAndWait(matrix::dispose);
    }

    /** The edition matrix window, as its main opens it. */
    private static ExportFrame openMatrix() throws Exception {
        // main runs on the EDT; the loop then polls up to 50 times at 100 ms for a showing
        // ExportFrame and returns null if none appears.
        SwingUtilities.invokeAndWait(() -> ExportFrame.main(new String[0]));
        java.awt.Frame frame = null;
        for (int i = 0; i < 50 && frame == null; i++) {
            Thread.sleep(100);
            frame = java.util.Arrays.stream(java.awt.Frame.getFrames()).filter(f -> f instanceof ExportFrame && f.isShowing()).findFirst().orElse(null);
        }
        return (ExportFrame) frame;
    }

    private static int hidden(org.jdesktop.swingx.JXTable table) {
        int hidden = 0;
        for (int c = 0; c < table.getColumnModel().getColumnCount(); c++) {
            hidden += table.getColumnModel().getColumn(c).getMaxWidth() == 0 ? 1 : 0;
        }
        return hidden;
    }

    /**
     * A JCheckBox's own children are not searched; other containers are walked depth-first.
     */
    private static List<javax.swing.JCheckBox> boxes(Container root, List<javax.swing.JCheckBox> found) {
        for (Component c : root.getComponents()) {
            if (c instanceof javax.swing.JCheckBox box) {
                found.add(box);
            } else if (c instanceof Container inner) {
                boxes(inner, found);
            }
        }
        return found;
    }
}
