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
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Project details: ProjectDialog edits and saves the project's details, patches, builds and publishes it. */
class ViewerProjectTest {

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

    /** Waits (10 s at most) for a shown window that passes the test. */
    static Window waitFor(Predicate<Window> test) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window");
    }

    static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static JButton button(Container dialog, String text) {
        return findAll(dialog, JButton.class, b -> text.equals(b.getText())).get(0);
    }

    Path project;

    /** The runner behind the licence, with the project "Quay" open; File > Project details clicked. */
    ProjectDialog open(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        project = dir.resolve("projects").resolve("Quay");
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        Files.createDirectories(project.resolve("pages"));
        Files.writeString(project.resolve("pages").resolve("home.html"), "<html>Quay</html>");
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JMenuBar bar = runner.getFrame().getJMenuBar();
        JMenuItem item = java.util.stream.IntStream.range(0, bar.getMenuCount()).mapToObj(bar::getMenu)
                .filter(m -> m.getText().equals("File")).findFirst().get().getItem(1);
        assertEquals("Project details...", item.getText());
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
    }

    @Test
    void detailsEditedInTheDialogAreSavedWithTheProject(@TempDir Path dir) throws Exception {
        ProjectDialog dialog = open(dir);
        assertEquals("Quay", findAll(dialog, JTextField.class, f -> true).get(0).getText());
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog, JTextField.class, f -> true).get(0).setText("Harbour quay");
            findAll(dialog, JTextArea.class, f -> true).get(0).setText("The new quay wall");
            findAll(dialog, JComboBox.class, c -> true).get(0).setSelectedIndex(2);
        });
        Thread.sleep(200);
        click(button(dialog, "Save"));
        click(button(dialog, "Close"));
        assertFalse(dialog.isVisible());

        ProjectModel saved = new ProjectModel(project);
        assertEquals("Harbour quay", saved.getName());
        assertEquals("The new quay wall", saved.getDescription());
        assertEquals(ProjectType.PRESENTATION, saved.getType());
        assertEquals(DesignStage.DESIGN, saved.getStage());
    }

    @Test
    void aBuildThatFailsIsLeftPendingUntilItsOutputIsCleanedUp(@TempDir Path dir) throws Exception {
        project = dir.resolve("Quay");
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        PatchManager manager = PatchManager.getInstance();
        assertEquals(PublishResult.SUCCESS, manager.build(null).get());
        assertTrue(Files.exists(manager.getOutputDir().resolve(FileNames.PROJECT_FILE)));
        assertFalse(manager.hasPending());
        // a second build does not take the first one's output
        assertFalse(manager.getSelection().stream().anyMatch(f -> f.startsWith(manager.getOutputDir())));

        java.util.Set<Path> gone = new java.util.TreeSet<>(manager.getSelection());
        gone.add(project.resolve("zz-deleted.html"));
        java.util.concurrent.ExecutionException failed = org.junit.jupiter.api.Assertions.assertThrows(
                java.util.concurrent.ExecutionException.class, () -> manager.build(gone).get());
        assertTrue(failed.getCause() instanceof java.io.UncheckedIOException);
        assertTrue(manager.hasPending());
        assertTrue(manager.isAvailable());
        SwingUtilities.invokeAndWait(() -> manager.prepare(true, true, runner.getFrame()));
        manager.finishPreparation();
        assertFalse(Files.exists(manager.getOutputDir()));
        assertFalse(manager.hasPending());
    }
}
