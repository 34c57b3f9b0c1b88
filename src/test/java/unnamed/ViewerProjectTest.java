/*
 * Drives the details dialog through real Swing windows, against an AppContext3 that start sets up
 * with a one-page project under a temporary home. Clicks that open a dialog or a question are
 * posted with invokeLater; the test thread then polls the shown windows with waitFor and answers
 * each JOptionPane by setting its value. After each test, every window is disposed and the event
 * queue drained. Saved results are checked by reading a new ProjectModel from the folder, and some
 * tests call PatchManager directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Project details: ProjectDialog edits and saves the project's details, patches, builds and publishes it. */
class ViewerProjectTest {

    /**
     * Collects, depth-first and in component order, each descendant of the type that passes the
     * test; the root itself is not checked.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container inner) {
                found.addAll(findAll(inner, type, test));
            }
        }
        return found;
    }

    /** Waits (30 s at most) for a shown window that passes the test. */
    static Window waitFor(Predicate<Window> test) throws InterruptedException {
        // 600 rounds with a 50 ms pause make the 30 seconds; the windows are checked before each
        // pause, so a window already shown returns at once.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        // On timeout, the error lists each shown window's class and the messages of its option
        // panes, to tell what was shown instead.
        StringBuilder shown = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                shown.append(w.getClass().getSimpleName()).append(findAll((Container) w, JOptionPane.class, p -> true).stream().map(p -> String.valueOf(p.getMessage())).toList()).append(' ');
            }
        }
        throw new AssertionError("no such window; shown: " + shown);
    }

    static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static JButton button(Container dialog, String text) {
        return findAll(dialog, JButton.class, b -> text.equals(b.getText())).get(0);
    }

    /** The question (a JOptionPane in a shown dialog) whose message holds the text, once it shows. */
    static JOptionPane question(String text) throws InterruptedException {
        // Waits for a window holding a matching option pane, then returns that window's first
        // option pane.
        Window shown = waitFor(w -> !findAll((Container) w, JOptionPane.class,
                p -> String.valueOf(p.getMessage()).contains(text)).isEmpty());
        return findAll((Container) shown, JOptionPane.class, p -> true).get(0);
    }

    /** Answers the question as its button would. */
    static void answer(JOptionPane question, int option) throws Exception {
        // Setting the value on the event thread closes the pane's dialog, and the code that showed
        // it gets this option back.
        SwingUtilities.invokeAndWait(() -> question.setValue(Integer.valueOf(option)));
    }

    /** Picks the folder in the shown folder chooser and approves it. */
    static void choose(Path folder) throws Exception {
        Window shown = waitFor(w -> !findAll((Container) w, JFileChooser.class, c -> true).isEmpty());
        JFileChooser chooser = findAll((Container) shown, JFileChooser.class, c -> true).get(0);
        assertEquals("Folder to publish the project in", ((JDialog) shown).getTitle());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });
    }

    /** True when no window shows but the main window and the dialog: nothing asks or goes on. */
    boolean onlyShown(ProjectDialog dialog) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w != dialog && w != runner.getFrame()) {
                return false;
            }
        }
        return true;
    }

    Path project;

    AppContext3 runner;

    /** The runner behind the licence, with the project "Quay" (one page) open. */
    void start(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        project = dir.resolve("projects").resolve("Quay");
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        // The page is written before finish; the publish test expects this same text in the copy.
        Files.createDirectories(project.resolve("pages"));
        Files.writeString(project.resolve("pages").resolve("home.html"), "<html>Quay</html>");
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    /** The runner as {@link #start} leaves it, File > Project details clicked. */
    ProjectDialog open(Path dir) throws Exception {
        start(dir);
        return openDetails();
    }

    ProjectDialog openDetails() throws Exception {
        JMenuBar bar = runner.getFrame().getJMenuBar();
        // Takes the File menu's second item; its label is checked before the click, so a changed
        // menu order fails here.
        JMenuItem item = java.util.stream.IntStream.range(0, bar.getMenuCount()).mapToObj(bar::getMenu)
                .filter(m -> m.getText().equals("File")).findFirst().get().getItem(1);
        assertEquals("Project details...", item.getText());
        // Posted with invokeLater so the test thread can go on while the click shows the dialog;
        // waitFor then finds it.
        SwingUtilities.invokeLater(item::doClick);
        return (ProjectDialog) waitFor(w -> w instanceof ProjectDialog);
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        SwingUtilities.invokeAndWait(() -> { }); // the closed windows' listeners (the runner saves its document) run before the folder goes
    }

    @Test
    void detailsEditedInTheDialogAreSavedWithTheProject(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        assertEquals("Quay", findAll(dialog, JTextField.class, f -> true).get(0).getText());
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog, JTextField.class, f -> true).get(0).setText("Harbour quay");
            findAll(dialog, JTextArea.class, f -> true).get(0).setText("The new quay wall");
            // The edits are made in one event-thread task; index 2 of the first combo box is
            // expected to save as the presentation type.
            findAll(dialog, JComboBox.class, c -> true).get(0).setSelectedIndex(2);
        });
        Thread.sleep(200);
        click(button(dialog, "Save"));
        click(button(dialog, "Close"));
        assertFalse(dialog.isVisible());

        // A new ProjectModel reads what was written to the folder, not the dialog's state.
        ProjectModel saved = new ProjectModel(project);
        assertEquals("Harbour quay", saved.getName());
        assertEquals("The new quay wall", saved.getDescription());
        assertEquals(ProjectType.PRESENTATION, saved.getType());
        assertEquals(DesignStage.DESIGN, saved.getStage());
    }

    @Test
    void aBuildThatFailsIsLeftPendingUntilItsOutputIsCleanedUp(@TempDir Path dir) throws Exception {
        // Does not use start: the project sits directly in dir with no pages, and a local runner
        // hides the field.
        project = dir.resolve("Quay");
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        PatchManager manager = PatchManager.getInstance();
        // A build from null is expected to succeed; get waits for it, after which the project file
        // exists in the output folder.
        assertEquals(PublishResult.SUCCESS, manager.build(null).get());
        assertTrue(Files.exists(manager.getOutputDir().resolve(FileNames.PROJECT_FILE)));
        assertFalse(manager.hasPending());
        // a second build does not take the first one's output
        assertFalse(manager.getSelection().stream().anyMatch(f -> f.startsWith(manager.getOutputDir())));

        // A sorted copy of the selection plus a file missing on disk, which gives this build an
        // input it cannot take.
        java.util.Set<Path> gone = new java.util.TreeSet<>(manager.getSelection());
        gone.add(project.resolve("zz-deleted.html"));
        // The failure comes out of get wrapped in an ExecutionException whose cause is an
        // UncheckedIOException.
        java.util.concurrent.ExecutionException failed = org.junit.jupiter.api.Assertions.assertThrows(
                java.util.concurrent.ExecutionException.class, () -> manager.build(gone).get());
        assertTrue(failed.getCause() instanceof java.io.UncheckedIOException);
        // A failed build stays pending while the manager still reports itself available.
        assertTrue(manager.hasPending());
        assertTrue(manager.isAvailable());
        // prepare runs on the event thread with the frame as parent, then finishPreparation runs
        // on the test thread; after both, the output folder is gone and nothing is pending.
        SwingUtilities.invokeAndWait(() -> manager.prepare(true, true, runner.getFrame()));
        manager.finishPreparation();
        assertFalse(Files.exists(manager.getOutputDir()));
        assertFalse(manager.hasPending());
    }

    @Test
    void patchStoresTheChosenSettingsOfTheModeAndTakesTheProjectBackToDesign(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        JButton patch = button(dialog, "Patch...");
        // Patch... is disabled until index 1 of the second combo box is chosen.
        assertFalse(patch.isEnabled());
        SwingUtilities.invokeAndWait(() -> findAll(dialog, JComboBox.class, c -> true).get(1).setSelectedIndex(1));
        assertTrue(patch.isEnabled());
        SwingUtilities.invokeLater(patch::doClick);

        PatchSettingsDialog settings = (PatchSettingsDialog) waitFor(w -> w instanceof PatchSettingsDialog);
        SwingUtilities.invokeAndWait(() -> findAll(settings, JRadioButton.class, r -> "Flatten".equals(r.getText())).get(0).doClick());
        // OK is also posted, since it asks whether to apply the settings; the test answers Yes.
        SwingUtilities.invokeLater(button(settings, "OK")::doClick);
        answer(question("Apply these settings to the panoramas?"), JOptionPane.YES_OPTION);
        // Waits until the settings dialog is gone while the details dialog still shows, then
        // drains the queue so the answer's handling is done.
        waitFor(w -> w == dialog && !settings.isShowing());
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(PatchSettings.FLATTEN, Storage.getInstance().loadSettings(PatchMode.DEMO_PATCH).getType());
        assertEquals(PatchState.MAX, PatchManager.getInstance().getState());
        // Patching leaves the state at MAX and takes the saved stage back to DESIGN.
        assertEquals(DesignStage.DESIGN, new ProjectModel(project).getStage());
        // the patched project must be saved before the dialog lets go of it
        assertTrue(button(dialog, "Save").isEnabled());
        // Close stays disabled until Save; saving then records the demo patch mode in the project.
        assertFalse(button(dialog, "Close").isEnabled());
        click(button(dialog, "Save"));
        assertTrue(button(dialog, "Close").isEnabled());
        assertEquals(PatchMode.DEMO_PATCH, new ProjectModel(project).getMode());
    }

    @Test
    void buildThenPublishCopiesTheBuiltProjectIntoTheChosenFolder(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        // Index 2 of the second combo box is chosen and saved before Build is used.
        SwingUtilities.invokeAndWait(() -> findAll(dialog, JComboBox.class, c -> true).get(1).setSelectedIndex(2));
        click(button(dialog, "Save"));
        JButton action = button(dialog, "Build");
        assertTrue(action.isEnabled());
        SwingUtilities.invokeLater(action::doClick);

        // The file count in the question comes from the manager's selection, so the expected text
        // follows the project's contents.
        int files = PatchManager.getInstance().getSelection().size();
        // The questions come in order (build, publish, folder choice, copy report), and each is
        // waited for before it is answered.
        answer(question("Build the project from its " + files + " files?"), JOptionPane.OK_OPTION);
        answer(question("The project is built. Publish it now?"), JOptionPane.YES_OPTION);
        Path target = Files.createDirectories(dir.resolve("site"));
        choose(target);
        JOptionPane done = question("was copied to");
        Path published = target.resolve("Quay");
        // The report ends with the copy's path and asks whether to open it; No leaves the folder
        // closed.
        assertTrue(String.valueOf(done.getMessage()).endsWith(published + ". Open that folder?"));
        answer(done, JOptionPane.NO_OPTION);

        assertEquals("<html>Quay</html>", Files.readString(published.resolve("pages").resolve("home.html")));
        ProjectModel saved = new ProjectModel(project);
        assertEquals(DesignStage.PUBLISHED, saved.getStage());
        assertEquals(published, saved.getPublishedPath());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Publish again", action.getText());
    }

    @Test
    void theBuildsOutcomeIsTakenOnTheEventThread(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        SwingUtilities.invokeAndWait(() -> findAll(dialog, JComboBox.class, c -> true).get(1).setSelectedIndex(2));
        click(button(dialog, "Save"));
        SwingUtilities.invokeLater(button(dialog, "Build")::doClick);
        answer(question("Build the project from its"), JOptionPane.OK_OPTION);
        JOptionPane built = question("The project is built. Publish it now?");
        Thread[] events = new Thread[1];
        SwingUtilities.invokeAndWait(() -> events[0] = Thread.currentThread());
        // While the publish question is open, the thread with onPublished on its stack is the one
        // showing it; it is found by scanning every live thread's stack.
        Thread asking = Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getMethodName().equals("onPublished")))
                .findFirst().get().getKey();
        // Answered only after the asking thread is found, while onPublished is still on its stack.
        answer(built, JOptionPane.NO_OPTION);
        assertEquals(events[0], asking);
    }

    @Test
    void anUnwritableTargetFolderIsRefused(@TempDir Path dir) throws Exception {
        start(dir);
        PatchManager manager = PatchManager.getInstance();
        assertEquals(PublishResult.SUCCESS, manager.build(null).get());
        // Built and marked compiled before the dialog opens, so it offers Publish... straight
        // away.
        manager.current().markCompiled();
        ProjectDialog dialog = openDetails();
        JButton action = button(dialog, "Publish...");
        SwingUtilities.invokeLater(action::doClick);

        // a file stands where the published folder would go
        Path target = Files.createDirectories(dir.resolve("site"));
        // A plain file named after the project stands where the copied folder would go.
        Path blocked = Files.writeString(target.resolve("Quay"), "not a folder");
        choose(target);
        // Two drained queues and a pause give any follow-up window or change time to appear before
        // the checks.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(300);
        // Nothing else is expected to show: the file is untouched, the project stays compiled and
        // unpublished, and Publish... stays enabled.
        assertTrue(onlyShown(dialog));
        assertEquals("not a folder", Files.readString(blocked));
        ProjectModel saved = new ProjectModel(project);
        assertEquals(DesignStage.COMPILED, saved.getStage());
        assertEquals(null, saved.getPublishedPath());
        assertEquals("Publish...", action.getText());
        assertTrue(action.isEnabled());
    }

    @Test
    void renamingABuiltProjectTakesItBackToDesign(@TempDir Path dir) throws Exception {
        start(dir);
        PatchManager.getInstance().current().markCompiled();
        ProjectDialog dialog = openDetails();
        JButton action = button(dialog, "Publish...");
        SwingUtilities.invokeAndWait(() -> findAll(dialog, JTextField.class, f -> true).get(0).setText("Quay 2"));
        SwingUtilities.invokeAndWait(() -> { }); // the field reports its change later on the event thread
        // An unsaved rename disables Publish...; Save then takes the project back to DESIGN, and
        // the action becomes Build.
        assertFalse(action.isEnabled());
        click(button(dialog, "Save"));
        assertEquals("Build", action.getText());
        assertTrue(action.isEnabled());
        ProjectModel saved = new ProjectModel(project);
        assertEquals("Quay 2", saved.getName());
        assertEquals(DesignStage.DESIGN, saved.getStage());
    }

    @Test
    void closingTheBuildQuestionBuildsNothing(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        JButton action = button(dialog, "Build");
        SwingUtilities.invokeLater(action::doClick);
        JOptionPane asked = question("Build the project from its");
        // the question's window closed: no answer
        Window window = SwingUtilities.getWindowAncestor(asked);
        // WINDOW_CLOSING closes the question as the title bar's close button would, with no option
        // chosen.
        SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(300);
        // Nothing else shows, no output folder was made, the action is still Build and the stage
        // is still DESIGN.
        assertTrue(onlyShown(dialog));
        assertFalse(Files.exists(PatchManager.getInstance().getOutputDir()));
        assertEquals("Build", action.getText());
        assertEquals(DesignStage.DESIGN, PatchManager.getInstance().current().getStage());
    }
}
