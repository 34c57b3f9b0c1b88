/*
 * Tests three start-up windows. The first is the AboutDialog splash with a project's name and
 * progress. The second is the InfoFrame opened by InfoLauncher, closed by its button. The third is
 * the about dialog that the main window's first menu item opens after a full start in a temporary
 * home. find walks component trees depth-first to reach the labels, bars and buttons checked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start's small windows, under the test's X server. */
class WindowsTest {

    /**
     * Pre-order, depth-first: a matching container is returned before its children are searched,
     * and null is returned when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void splashShowsTheProjectAndTheProgress(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        BuildInfo project = BuildInfo.fromPath(dir.resolve("Bridge"), true);
        AboutDialog[] splash = new AboutDialog[1];
        SwingUtilities.invokeAndWait(() -> splash[0] = new AboutDialog(AppSession.getCurrent(), "MySurvey", project));
        splash[0].setStatus("Opening Bridge");
        splash[0].setProgress(0.5);
        JProgressBar bar = find(splash[0].getContentPane(), JProgressBar.class);
        // Reading the bar as a percentage works whatever its maximum is; for example, 500 of 1000
        // gives 50 in integer arithmetic.
        assertEquals(50, bar.getValue() * 100 / bar.getMaximum());
        // The first JLabel in the tree must hold the project's folder name.
        assertEquals("Bridge", find(splash[0].getContentPane(), JLabel.class).getText());
        splash[0].close();
        assertFalse(splash[0].isVisible());
        splash[0].dispose();
    }

    @Test
    void infoFrameOpensAndItsButtonClosesIt() throws Exception {
        SwingUtilities.invokeAndWait(new InfoLauncher());
        // findFirst().get() throws NoSuchElementException when no visible InfoFrame exists.
        InfoFrame frame = (InfoFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof InfoFrame && f.isVisible()).findFirst().get();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JButton dismiss = find(frame.getContentPane(), JButton.class);
        assertEquals("Understood", dismiss.getText());
        SwingUtilities.invokeAndWait(dismiss::doClick);
        assertTrue(!frame.isDisplayable());
    }

    @Test
    void mainWindowTellsAboutTheOpenProject(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        javax.swing.JFrame frame = (javax.swing.JFrame) runner.getGui().getComponent();
        assertTrue(frame.isShowing());
        javax.swing.JMenuItem about = frame.getJMenuBar().getMenu(0).getItem(0);
        // invokeLater, because a modal dialog's setVisible blocks its caller; invokeAndWait could
        // then wait until the dialog closed, so the loop below polls for it instead.
        SwingUtilities.invokeLater(about::doClick);
        InfoDialog info = null;
        // Polls up to 50 times at 100 ms intervals, about 5 seconds.
        for (int i = 0; i < 50 && info == null; i++) {
            Thread.sleep(100);
            info = (InfoDialog) Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof InfoDialog && w.isShowing()).findFirst().orElse(null);
        }
        assertTrue(info != null);
        boolean named = false;
        // Only the direct children of the content pane's first child are checked for a label
        // reading "Quay".
        for (java.awt.Component c : ((Container) info.getContentPane().getComponent(0)).getComponents()) {
            named |= c instanceof JLabel label && "Quay".equals(label.getText());
        }
        assertTrue(named);
        InfoDialog shown = info;
        SwingUtilities.invokeAndWait(() -> {
            shown.dispose();
            frame.dispose();
        });
    }
}
