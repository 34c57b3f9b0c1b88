package unnamed;

import geometry.Point3d;
import geometry.Point32;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix4d;

/**
 * The gesture of a 3D view that makes an object of the runner's creation type
 * ({@link ActionType#SET_ITEM_CREATE_MODE_CLASS}): the press places the object's first point (a
 * sphere's centre), the drag its size (the radius), and the release adds the object to the
 * project's document.
 */
public class ItemCreator extends MouseAdapter {

    /** The scale of the views' gestures: screen pixels a metre at the camera's distance. */
    public static final double PIXELS_PER_METRE = 100;

    private final AppContext2 runner;
    private final Filter filter;
    private ModelNode current;
    private ToolHint hint;
    private int drags;
    /** The world point of the press, that the drag's points snap from. */
    private Point3d start;

    /** A gesture of the runner's views (null: the current runner's), projected through the filter (the view's camera). */
    public ItemCreator(AppContext2 runner, Filter filter) {
        this.runner = runner;
        this.filter = filter;
    }

    /** Follows the presses and drags of the component (a view). */
    public void install(Component view) {
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
    }

    /** The object being made, or null. */
    public ModelNode getCurrent() {
        return current;
    }

    /** Starts an object of the creation type at the screen point; null when no type is chosen. */
    public ModelNode press(int x, int y) {
        AppContext2 owner = runner != null ? runner : AppContext2.getInstance();
        Integer typeId = owner != null ? owner.getCreateTypeId() : null;
        ModelContext context = AppContext5.getModelContext();
        current = typeId == null ? null : ModelNode.createByTypeId(typeId, context);
        if (current == null) {
            return null;
        }
        hint = new ToolHint(x, y);
        drags = 0;
        Point3d point = filter.toWorld(x, y);
        start = point;
        if (current instanceof RouteResult) {
            ((RouteResult) current).onPress(SceneOverlay.getInstance(), filter, point, filter.getViewDirection(), null, false);
        } else {
            current.dragTo(SceneOverlay.getInstance(), filter, hint, x, y, point, false, null);
        }
        return current;
    }

    /** Follows the drag to the screen point, snapped from the press as the snap toggles say: the object's size. */
    public void drag(int x, int y) {
        if (current == null) {
            return;
        }
        hint.dragX = x;
        hint.dragY = y;
        Point3d point = filter.toWorld(x, y);
        SceneOverlay overlay = SceneOverlay.getInstance();
        Point3d snapped = overlay.computeEndpoint(new Point32(start), new Point32(point), null);
        if (!overlay.isPinned() && (overlay.isDimmed() || overlay.isFrozen() || overlay.isLocked())) {
            point = snapped; // a snap toggle is on: the snapped point, else the point as the view gives it
        }
        if (current instanceof RouteResult) {
            RouteResult result = (RouteResult) current;
            if (drags++ == 0) {
                result.onPress(SceneOverlay.getInstance(), filter, point, filter.getViewDirection(), null, false);
            } else {
                result.onDragRelease(SceneOverlay.getInstance(), filter, hint, x, y, point, false, null);
            }
        } else {
            current.dragTo(SceneOverlay.getInstance(), filter, hint, x, y, point, false, null);
        }
    }

    /** Ends the gesture at the screen point: the made object joins the document; null when there was none. */
    public ModelNode release(int x, int y) {
        ModelNode made = current;
        current = null;
        if (made == null) {
            return null;
        }
        ItemBuilder document = AppContext5.getDocument();
        if (made instanceof RouteResult) {
            RouteResult result = (RouteResult) made;
            if (!result.hasGeometry()) {
                return null;
            }
            result.finishCreation();
            if (document != null) {
                result.applyChange(document, (String) null);
            }
        } else if (document != null) {
            document.add(made);
            AppContext2 owner = runner != null ? runner : AppContext2.getInstance();
            if (owner != null) {
                owner.notifyChanged(made);
            }
        }
        return made;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        ViewCanvas canvas = e.getComponent() instanceof ViewCanvas ? (ViewCanvas) e.getComponent()
                : (ViewCanvas) SwingUtilities.getAncestorOfClass(ViewCanvas.class, e.getComponent());
        if (canvas != null) {
            lookFrom(canvas, e.getComponent().getWidth(), e.getComponent().getHeight());
        }
        press(e.getX(), e.getY());
    }

    /**
     * Projects through the canvas's camera, seen straight on: the camera looks along its Z axis (the
     * filter's camera along -Z), at {@link #PIXELS_PER_METRE} in the middle of the view.
     */
    void lookFrom(ViewCanvas canvas, int width, int height) {
        Matrix4d worldToCamera = new Matrix4d(canvas.getEyeTransform(null));
        worldToCamera.invert();
        Matrix4d flip = new Matrix4d();
        flip.setIdentity();
        flip.m22 = -1;
        flip.mul(worldToCamera);
        filter.setView(flip, PIXELS_PER_METRE, width / 2, height / 2);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        drag(e.getX(), e.getY());
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        release(e.getX(), e.getY());
    }
}
