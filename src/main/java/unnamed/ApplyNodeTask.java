package unnamed;

import geometry.Point3d;

/**
 * Shows a catalog node in a page editor panel, as the runner's action
 * APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL: a level on the panel's plan view, any other node as its
 * HTML page, from the given camera (the active one when none is given) and at the given point;
 * the runner's page area then shows it.
 */
public class ApplyNodeTask implements Runnable {

    private final PageEditorPanel panel;
    private final Catalog node;
    private final String format;
    private final boolean setNode;
    private final Point3d position;
    private final Camera camera;

    public ApplyNodeTask(PageEditorPanel panel, Catalog node, String format, boolean setNode, Point3d position,
            Camera camera) {
        this.panel = panel;
        this.node = node;
        this.format = format;
        this.setNode = setNode;
        this.position = position;
        this.camera = camera;
    }

    @Override
    public void run() {
        Log.log.debug("Showing the node " + node + " (" + format + ")");
        if (setNode) {
            panel.open(camera != null ? camera : AppContext4.getContext().getActiveCamera(), node, position);
        } else if (position != null && panel.isEditorShowing()) {
            panel.getEditor().centerOn(position, camera, -1.0);
        }
        panel.getContainer().placePage(panel);
        panel.refresh();
    }
}
