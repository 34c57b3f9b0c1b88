package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Passes the clicks of a 3D view to the running pick tool ({@link ToolBase#getActive()}): what the
 * click hits in the view, a click with Ctrl as a point of a selection of several.
 */
public class ToolPicker extends MouseAdapter {

    /** Follows the clicks of the component (a view's Java3D canvas, whose pixels the view picks at). */
    public void install(Component view) {
        view.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ToolBase tool = ToolBase.getActive();
        if (tool == null || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        EngineOptions view = (EngineOptions) SwingUtilities.getAncestorOfClass(EngineOptions.class, e.getComponent());
        if (view == null) {
            return;
        }
        PlanElement hit = view.pickEntity(e.getX(), e.getY(), null, true, true, 0, false);
        if (hit != null) {
            tool.pick(hit, e.isControlDown());
        }
    }
}
