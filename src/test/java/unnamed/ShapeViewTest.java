/*
 * Tests for the detection window's 3D view, opened through ShapeDetectionTest.open with the given
 * shapes: selecting through AppContext5 moves the camera, fills the property tab and sets the
 * status label, and the view's toolbar switches modes and runs actions. Actions that raise a modal
 * dialog are answered by a daemon thread started before the click, because the click blocks inside
 * invokeAndWait until the dialog closes. Two tests call the static geometry helpers
 * OverlayNode.intersect and CameraTransform directly, with no window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The detection window's 3D view: selecting a shape, the view's toolbar and the property tab. */
class ShapeViewTest {

    /**
     * Unlike a first-match search, this collects every match in pre-order and also descends into
     * matched components.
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

    private static void select(ModelNode shape) throws Exception {
        // Selection runs on the event thread, and the test waits until the view has handled it.
        SwingUtilities.invokeAndWait(() -> AppContext5.getInstance().select(shape));
    }

    private static <T extends AbstractButton> T button(Container root, Class<T> type, String tooltip) {
        // Throws IndexOutOfBoundsException when no button of the type has exactly that tooltip.
        return findAll(root, type, b -> tooltip.equals(b.getToolTipText())).get(0);
    }

    /** The texts of the property tab's labels. */
    private static List<String> texts(Container panel) {
        List<String> texts = new ArrayList<>();
        // Labels with no text or empty text are skipped, and the rest are trimmed before being
        // compared.
        for (JLabel label : findAll(panel, JLabel.class, l -> l.getText() != null && !l.getText().isEmpty())) {
            texts.add(label.getText().trim());
        }
        return texts;
    }

    @Test
    void selectingAShapeCentresTheViewFillsThePropertyTabAndShowsItsNameAndId(@TempDir Path dir) throws Exception {
        ModelNode plate = new ModelNode("Plate", "Deck", "box", Color.RED, new Point3d(0, 0, 0), new Point3d(2, 4, 1));
        plate.getAttributes().put("type", "panel");
        plate.getAttributes().put("comment", "north side");
        MainFrame2 frame = ShapeDetectionTest.open(dir, plate);
        SceneView view = frame.viewPanel;
        select(plate);
        assertSame(plate, view.getSelectedNode());
        assertTrue(view.getOverlay().isActive());

        // the camera stands 10 units along the shape's normal from its centre, looking at it
        Point3d eye = new Point3d();
        Vector3d ahead = new Vector3d();
        view.getCanvas().readCamera(ahead, eye, null, null);
        // The centre of the 2 by 4 by 1 box is (1, 2, 0.5); 10 units up the z normal puts the eye
        // at (1, 2, 10.5), looking down along minus z.
        assertEquals(new Point3d(1, 2, 10.5), eye);
        assertEquals(-1.0, ahead.z, 1e-9);

        // the property tab: the shape's name and comment
        List<String> rows = texts(frame.infoPanel);
        assertTrue(rows.contains("Plate"), rows.toString());
        assertTrue(rows.contains("north side"), rows.toString());
        // its kind and its named check rows
        assertTrue(rows.containsAll(List.of("box", "Length", "Width", "Height")), rows.toString());

        // the status: name and id; its popup copies the id alone
        JToolBar bar = findAll(view, JToolBar.class, t -> true).get(0);
        // The status label is found by its text, starting with the shape's name.
        JLabel status = findAll(bar, JLabel.class, l -> l.getText().startsWith("Plate")).get(0);
        assertEquals("Plate: " + plate.getId(), status.getText());
        JPopupMenu popup = new JPopupMenu();
        for (java.awt.event.MouseListener l : status.getMouseListeners()) {
            if (l instanceof PopupMouseHandler) {
                // The popup is read from the handler's private field "menu" by reflection; if no
                // PopupMouseHandler is attached, popup stays empty and getComponent(0) throws.
                java.lang.reflect.Field menu = PopupMouseHandler.class.getDeclaredField("menu");
                menu.setAccessible(true);
                popup = (JPopupMenu) menu.get(l);
            }
        }
        JMenuItem copy = (JMenuItem) popup.getComponent(0);
        SwingUtilities.invokeAndWait(copy::doClick);
        // The system clipboard must hold the id alone, without the name.
        assertEquals(String.valueOf(plate.getId()), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // no selection: the property tab is empty
        select(null);
        assertNull(view.getSelectedNode());
        assertTrue(texts(frame.infoPanel).isEmpty(), texts(frame.infoPanel).toString());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void theViewFirstLooksAtTheSceneFromAbove(@TempDir Path dir) throws Exception {
        MainFrame2 frame = ShapeDetectionTest.open(dir);
        Vector3d ahead = new Vector3d();
        SwingUtilities.invokeAndWait(() -> frame.viewPanel.getCanvas().readCamera(ahead, null, null, null));
        // Looking from above means looking along minus y, so y is the up axis here.
        assertEquals(-1.0, ahead.y, 1e-9, "the view looks " + ahead);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void theViewToolbarSwitchesModesAndOptionsSendsRecalculatesAndDeletesOnlyOnOk(@TempDir Path dir) throws Exception {
        // The flag is set before the window opens; it is global, so it stays enabled after this
        // test.
        Feature.PLATINE_DETECTION.setEnabled(true);
        ModelNode plate = new ModelNode("Plate", "Deck", "box", Color.RED, new Point3d(0, 0, 0), new Point3d(2, 4, 1));
        MainFrame2 frame = ShapeDetectionTest.open(dir, plate);
        SceneView view = frame.viewPanel;
        select(plate);
        JToolBar bar = findAll(view, JToolBar.class, t -> true).get(0);

        // modes: the outline from above, then the faces off: the view redraws with them
        SwingUtilities.invokeAndWait(() -> button(bar, javax.swing.JRadioButton.class, "Show the outline of the shape").doClick());
        // One click on the outline button sets both the colour mode and the shape mode.
        assertEquals(2, view.getColorMode());
        assertEquals(1, view.getShapeMode());
        SwingUtilities.invokeAndWait(() -> button(bar, javax.swing.JRadioButton.class, "Show the faces").doClick());
        assertFalse(view.isShowFaces());
        assertTrue(view.getOverlay().isActive());

        // send to the detection job, recalculate
        Thread ok = answer("OK");
        SwingUtilities.invokeAndWait(() -> button(bar, JButton.class, "Send the selected shape to the detection job").doClick());
        // Joining makes sure the dialog has been answered before the next toolbar button is
        // pressed.
        ok.join();
        SwingUtilities.invokeAndWait(() -> button(bar, JButton.class, "Recalculate the selected shape").doClick());

        // delete: Cancel keeps the shape, OK deletes it
        JButton delete = button(bar, JButton.class, "Delete the shape");
        Thread cancel = answer("Cancel");
        SwingUtilities.invokeAndWait(delete::doClick);
        cancel.join();
        // Cancel closes the dialog without deleting the shape.
        assertFalse(plate.isDeleted());
        ok = answer("OK");
        SwingUtilities.invokeAndWait(delete::doClick);
        ok.join();
        assertTrue(plate.isDeleted());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Answers the next modal dialog by its button of that text, from another thread (given up after 3 s). */
    private static Thread answer(String text) {
        Thread t = new Thread(() -> {
            // Up to 60 tries 50 ms apart, about 3 s in all.
            for (int i = 0; i < 60; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    // Only a showing dialog with a button of exactly that text is answered, and
                    // the thread stops after a single click.
                    if (w instanceof JDialog && w.isShowing()) {
                        List<JButton> buttons = findAll((JDialog) w, JButton.class, b -> text.equals(b.getText()));
                        if (!buttons.isEmpty()) {
                            // The click is queued with invokeLater, so it runs on the event thread
                            // inside the modal dialog's own event loop.
                            SwingUtilities.invokeLater(buttons.get(0)::doClick);
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if no dialog ever appears.
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test
    void aRayMeetsABoxWhereItEntersItAndMissesBesideIt() {
        Point3d min = new Point3d(0, 0, 0);
        Point3d max = new Point3d(2, 2, 2);
        // A ray from (1, 1, 5) going down minus z enters the top face z = 2 after 5 - 2 = 3 units.
        assertEquals(3.0, OverlayNode.intersect(new Point3d(1, 1, 5), new Vector3d(0, 0, -1), min, max), 1e-9);
        // At x = 3 the ray passes beside the 0..2 box, which is reported as -1.
        assertEquals(-1.0, OverlayNode.intersect(new Point3d(3, 1, 5), new Vector3d(0, 0, -1), min, max), 1e-9);
        // A ray starting inside the box gives a distance of 0.
        assertEquals(0.0, OverlayNode.intersect(new Point3d(1, 1, 1), new Vector3d(1, 0, 0), min, max), 1e-9);
    }

    @Test
    void aPointOfAShapesFrameIsPlacedInTheWorldByItsTransform() {
        geometry.Transform t = new geometry.Transform();
        t.setIdentity();
        t.setTranslation(new Vector3d(10, 0, 0));
        CameraTransform frame = new CameraTransform(t);
        // The translation moves only points: (1, 2, 3) plus (10, 0, 0) gives (11, 2, 3), while a
        // direction stays (0, 0, 1).
        assertEquals(new Point3d(11, 2, 3), CameraTransform.toWorld(new Point3d(1, 2, 3), frame));
        assertEquals(new Point3d(0, 0, 1), new Point3d(CameraTransform.toWorldDirection(new org.jogamp.vecmath.Vector3f(0, 0, 1), frame)));
        // A null frame leaves the point as it is.
        assertEquals(new Point3d(1, 2, 3), CameraTransform.toWorld(new Point3d(1, 2, 3), null));
    }
}
