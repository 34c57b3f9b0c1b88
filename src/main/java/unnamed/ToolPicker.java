package unnamed;

import geometry.Point3d;
import geometry.Vector3;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Passes the clicks of a 3D view to the running pick tool ({@link ToolBase#getActive()}): what the
 * click hits in the view, a click with Ctrl as a point of a selection of several. Without a running
 * tool a click selects the document's object under it.
 */
public class ToolPicker extends MouseAdapter {

    /** Follows the clicks of the component (a view's Java3D canvas, whose pixels the view picks at). */
    public void install(Component view) {
        view.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ToolBase tool = ToolBase.getActive();
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        EngineOptions view = (EngineOptions) SwingUtilities.getAncestorOfClass(EngineOptions.class, e.getComponent());
        if (view == null) {
            return;
        }
        PlanElement picked = pickObject(view, e.getX(), e.getY());
        if (tool == null) {
            select(view, picked == null ? null : (ModelNode) picked.getSource());
            return;
        }
        PlanElement hit = view.pickEntity(e.getX(), e.getY(), null, true, true, 0, false);
        if (hit == null) {
            hit = picked;
        }
        if (hit != null) {
            tool.pick(hit, e.isControlDown());
        }
    }

    /** Where the view's ray through the pixel meets the nearest object of the document, or null where it meets none. */
    private static PlanElement pickObject(EngineOptions view, int x, int y) {
        Filter filter = view.getCanvas().getFilter();
        Point3d origin = filter.toWorld(x, y);
        Vector3 direction = filter.getViewDirection();
        PickResult[] nearest = new PickResult[1];
        ModelNode[] object = new ModelNode[1];
        ItemBuilder document = AppContext5.getDocument();
        if (document != null) {
            document.forEachChild(child -> {
                PickResult hit = child instanceof ModelNode ? ((ModelNode) child).pick(origin, direction) : null;
                if (hit != null && (nearest[0] == null || hit.distance < nearest[0].distance)) {
                    nearest[0] = hit;
                    object[0] = (ModelNode) child;
                }
            });
        }
        if (nearest[0] == null) {
            return null;
        }
        PlanElement element = new PlanElement(new RouteFilter(nearest[0].point));
        element.setSource(object[0], HitKind.OBJECT);
        element.shape = view;
        return element;
    }

    /** Selects the object in the view and in the 3D views' selection; null selects nothing. */
    private static void select(EngineOptions view, ModelNode object) {
        Filter filter = view.getCanvas().getFilter();
        filter.getSelection().clear();
        if (object != null) {
            filter.getSelection().add(object);
        }
        view.select(object);
        AppContext5.setSelector(object);
    }
}
