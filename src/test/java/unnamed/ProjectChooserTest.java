/*
 * Drives the project chooser as the application's start opens it. choose points user.home at the
 * temporary folder, loads the catalog and calls chooseFile on a pool thread, because the dialog
 * holds its caller until it closes. await polls the open windows for the dialog, and createRun7
 * fills in and confirms the dialog through its private controls, read by reflection. The tests
 * check that OK creates the named folder, that closing the overwrite question keeps the chooser
 * open, and that Cancel completes with null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start's project chooser, opened by the runner as the start opens it. */
class ProjectChooserTest {

    /**
     * Reads a private control by its field name; renaming the field breaks the test with
     * NoSuchFieldException.
     */
    private static Object field(ProjectSettingsDialog dialog, String name) throws Exception {
        Field f = ProjectSettingsDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dialog);
    }

    /**
     * Tries 100 times, 100 ms apart, and gives null if the dialog never shows.
     */
    private static ProjectSettingsDialog await() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ProjectSettingsDialog && w.isShowing()) {
                    return (ProjectSettingsDialog) w;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static CompletableFuture<BuildInfo> choose(Path home, BuildInfo chosen) {
        // Set before the session and catalog are created; the catalog is also given the folder
        // directly.
        System.setProperty("user.home", home.toString());
        AppSession session = AppSession.getCurrent();
        CatalogStore catalog = new CatalogStore(home.toString(), "surveyor");
        catalog.load(session);
        AppContext3 runner = new AppContext3();
        // Run off the test thread, so the test stays free to find and drive the dialog.
        return CompletableFuture.supplyAsync(() -> runner.chooseFile(session, catalog, chosen));
    }

    private static Runnable createRun7(ProjectSettingsDialog dialog) {
        return () -> {
            try {
                ((JTextField) field(dialog, "nameField")).setText("Run 7");
                // Runs between typing the name and the clicks, as a user's edit would come first.
                dialog.refreshState();
                ((JRadioButton) field(dialog, "createNewRadio")).doClick();
                ((JButton) field(dialog, "okButton")).doClick();
            } catch (Exception e) {
                // Wraps the checked reflection exceptions so the lambda fits Runnable.
                throw new IllegalStateException(e);
            }
        };
    }

    @Test
    void okCreatesTheNamedFolderOfTheProject(@TempDir Path home) throws Exception {
        BuildInfo harbour = BuildInfo.fromPath(home.resolve("Harbour"), true);
        CompletableFuture<BuildInfo> result = choose(home, harbour);
        ProjectSettingsDialog dialog = await();
        assertNotNull(dialog);
        SwingUtilities.invokeAndWait(createRun7(dialog));
        BuildInfo project = result.get(20, TimeUnit.SECONDS);
        // The chosen project keeps its root, and the named run's folder is created under it.
        assertEquals(harbour.getRootPath(), project.getRootPath());
        assertTrue(Files.isDirectory(home.resolve("Harbour").resolve("Run 7")));
    }

    @Test
    void closingTheOverwriteQuestionKeepsTheChooserOpen(@TempDir Path home) throws Exception {
        // An existing "Run 7" folder holding a file, so OK raises the overwrite question.
        Files.writeString(Files.createDirectories(home.resolve("Harbour").resolve("Run 7")).resolve("old.txt"), "old");
        CompletableFuture<BuildInfo> result = choose(home, BuildInfo.fromPath(home.resolve("Harbour"), true));
        ProjectSettingsDialog dialog = await();
        // invokeLater, because the OK click opens a question that would hold the event thread
        // until answered.
        SwingUtilities.invokeLater(createRun7(dialog));
        Window question = null;
        // Polls for up to 10 s for a showing dialog whose first content component is a
        // JOptionPane.
        for (int i = 0; i < 100 && question == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog d && d.getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                    question = w;
                }
            }
        }
        Window asked = question;
        // Closes the question as its window's close button would.
        SwingUtilities.invokeAndWait(() -> asked.dispatchEvent(new java.awt.event.WindowEvent(asked, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(300);
        assertTrue(dialog.isShowing());
        // The chooser is disposed here, so the test leaves no window open.
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    void cancelChoosesNothing(@TempDir Path home) throws Exception {
        CompletableFuture<BuildInfo> result = choose(home, BuildInfo.fromPath(home.resolve("Dam"), true));
        ProjectSettingsDialog dialog = await();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JButton) field(dialog, "cancelButton")).doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Cancel completes the future with null within 20 s.
        assertNull(result.get(20, TimeUnit.SECONDS));
    }
}
