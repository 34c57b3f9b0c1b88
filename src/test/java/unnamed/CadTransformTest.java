/*
 * Drives the offset dialog on the Swing event thread and checks where a scene object ends up.
 * Before any test runs, user.home is set to a temporary folder and the application is started once
 * with a project model, which every test shares. `open` builds and shows a dialog on the event
 * thread and hands it back; `click` and `button` find buttons by their text through `all`, a
 * recursive search of the component tree; `where` reads an object's translation. The tests show
 * that Apply adds the input as an offset, Reset and every way of closing except OK bring back the
 * position the dialog opened with, a factor that is not a number counts as 1, and "Free position"
 * makes the input an absolute point.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Vector3;

/** The offset dialog (ImportExportDialog) moving a scene object, behind the start's licence. */
class CadTransformTest {

    /**
     * Static, so every test uses the same folder; it holds the home and the "Quay" project.
     */
    @TempDir
    static Path home;

    static ModelContext model;

    @BeforeAll
    static void start() throws Exception {
        // Must be set before the runner and the model are created, so the application's files go
        // into the temporary folder.
        System.setProperty("user.home", home.toString());
        AppContext3 runner = new AppContext3();
        model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // invokeAndWait blocks until the application has finished starting on the event thread.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
    }

    /**
     * Depth first: a match is added before its own children are searched. found is the accumulator
     * and is also the return value.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                all((Container) c, type, found);
            }
        }
        return found;
    }

    static <T extends AbstractButton> T button(ImportExportDialog dialog, Class<T> type, String text) {
        // get() throws if no button of the type carries that text, which fails the test at the
        // lookup itself.
        return all(dialog.getContentPane(), type, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    static Vector3d where(SceneObject object) {
        Vector3d translation = new Vector3d();
        // Copies only the translation part of the object's matrix into the new vector.
        object.getMatrix().get(translation);
        return translation;
    }

    static ImportExportDialog open(SceneObject object) throws Exception {
        AtomicReference<ImportExportDialog> shown = new AtomicReference<>();
        // Built and shown on the event thread; the AtomicReference carries the dialog out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> {
            ImportExportDialog dialog = new ImportExportDialog(null, object, model, DialogMode.FREE);
            dialog.setVisible(true);
            shown.set(dialog);
        });
        return shown.get();
    }

    static void click(ImportExportDialog dialog, String text) throws Exception {
        // doClick runs the button's listeners on the event thread, as a real click would.
        SwingUtilities.invokeAndWait(() -> button(dialog, JButton.class, text).doClick());
    }

    @Test
    void applyMovesResetRestoresOkKeepsCloseEscapeAndTheWindowsCloseRevert() throws Exception {
        ItemBuilder beam = new ItemBuilder("Beam");
        ImportExportDialog dialog = open(beam);
        assertEquals("Beam - Offset", dialog.getTitle());
        // The first Apply moves the beam from the origin by (1,2,3); Reset then restores the
        // position the dialog opened with, the origin.
        SwingUtilities.invokeAndWait(() -> dialog.setInputVector(new Vector3(1, 2, 3)));
        click(dialog, "Apply");
        assertEquals(new Vector3d(1, 2, 3), where(beam));
        click(dialog, "Reset");
        assertEquals(new Vector3d(0, 0, 0), where(beam));
        click(dialog, "Apply");
        // OK keeps the applied move, closes the dialog and records OK_OPTION as its state.
        click(dialog, "OK");
        assertFalse(dialog.isDisplayable());
        assertEquals(javax.swing.JOptionPane.OK_OPTION, dialog.getState());
        assertEquals(new Vector3d(1, 2, 3), where(beam));

        ImportExportDialog second = open(beam);
        SwingUtilities.invokeAndWait(() -> second.setInputVector(new Vector3(0, 0, 5)));
        click(second, "Apply");
        // The offset is added to the current position: (1,2,3) + (0,0,5) = (1,2,8).
        assertEquals(new Vector3d(1, 2, 8), where(beam));
        click(second, "Close");
        assertFalse(second.isDisplayable());
        // Close discards the move and returns the beam to where this dialog found it, (1,2,3).
        assertEquals(new Vector3d(1, 2, 3), where(beam));

        ImportExportDialog third = open(beam);
        SwingUtilities.invokeAndWait(() -> third.setInputVector(new Vector3(-1, 0, 0)));
        click(third, "Apply");
        assertEquals(new Vector3d(0, 2, 3), where(beam));
        // Runs the action bound to Escape on the root pane with a null event, so the action must
        // not read its event; it reverts just as Close does.
        SwingUtilities.invokeAndWait(() -> third.getRootPane()
                .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
        assertFalse(third.isDisplayable());
        assertEquals(new Vector3d(1, 2, 3), where(beam));

        // closed by its window: as Close
        ImportExportDialog fourth = open(beam);
        SwingUtilities.invokeAndWait(() -> fourth.setInputVector(new Vector3(0, 4, 0)));
        click(fourth, "Apply");
        assertEquals(new Vector3d(1, 6, 3), where(beam));
        // A window-closing event reverts as Close does: (1,6,3) goes back to (1,2,3).
        SwingUtilities.invokeAndWait(() -> fourth.dispatchEvent(new WindowEvent(fourth, WindowEvent.WINDOW_CLOSING)));
        assertFalse(fourth.isDisplayable());
        assertEquals(new Vector3d(1, 2, 3), where(beam));
    }

    @Test
    void aFactorThatIsNoNumberCountsOne() throws Exception {
        ImportExportDialog dialog = open(new ItemBuilder("Slab"));
        AtomicReference<geometry.Transform> change = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // The factor field is the visible text field that shows "1.0" when the dialog opens.
            JTextField factor = all(dialog.getContentPane(), JTextField.class, new ArrayList<>()).stream()
                    .filter(f -> "1.0".equals(f.getText()) && f.isVisible()).findFirst().get();
            // "two" is not a number, so the factor counts as 1 and the change's diagonal stays at
            // 1.
            factor.setText("two");
            change.set(dialog.buildChange());
            // A comma is accepted as the decimal separator: "2,5" gives a scale of 2.5.
            factor.setText("2,5");
            assertEquals(2.5, dialog.buildChange().m00, 1e-12);
            dialog.dispose();
        });
        assertEquals(1.0, change.get().m00, 1e-12);
        assertEquals(1.0, change.get().m22, 1e-12);
        // The text "NaN" is not accepted as a value.
        assertNull(Unit.parse("NaN"));
    }

    @Test
    void aFreeInputIsThePointTheObjectGoesTo() throws Exception {
        ItemBuilder column = new ItemBuilder("Column");
        ImportExportDialog first = open(column);
        // The first dialog moves the column to (1,1,0) and OK keeps it, so the second dialog opens
        // at that position.
        SwingUtilities.invokeAndWait(() -> first.setInputVector(new Vector3(1, 1, 0)));
        click(first, "Apply");
        click(first, "OK");
        ImportExportDialog dialog = open(column);
        SwingUtilities.invokeAndWait(() -> {
            // Switching to free position makes the input the target point instead of an offset.
            button(dialog, JRadioButton.class, "Free position").doClick();
            dialog.setInputVector(new Vector3(4, 5, 6));
        });
        click(dialog, "Apply");
        assertEquals(new Vector3d(4, 5, 6), where(column));
        // A second Apply with the same point leaves the column where it is; offsets would have
        // given (8,10,12).
        click(dialog, "Apply");
        assertEquals(new Vector3d(4, 5, 6), where(column));
        click(dialog, "Close");
        // Close still returns to the position the dialog opened with, (1,1,0).
        assertEquals(new Vector3d(1, 1, 0), where(column));
    }
}
