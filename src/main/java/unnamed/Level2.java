package unnamed;

import geometry.Point3d;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jogamp.java3d.BranchGroup;

/**
 * The plan view of one level of the site: a 3D view seen from above that shows a catalog
 * node with its stations.
 */
public class Level2 extends EngineOptions implements ModelListener2 {

    private static final long serialVersionUID = 1L;

    private final InteractionMode interactionMode;
    private Catalog catalog;

    /** How high above the plan the eye of the view sits, in model units: the zoom spans the plan's width seen at that height. */
    private static final double EYE_HEIGHT = ViewCanvas.FOCUS_DISTANCE;

    /** The plan point at the centre of the view (model coordinates, Y up). */
    private final Point3d center = new Point3d();
    private final JPanel header = new JPanel(new GridLayout(2, 1));
    private final JLabel titleLabel = new JLabel();
    private final JLabel subtitleLabel = new JLabel();
    private EngineOptions document;
    private Catalog selection;
    private String viewKey;
    private boolean autoFit;
    private int selectedLayer = -1;

    public Level2(AppContext2 app, InteractionMode interactionMode, String title) {
        super(app, false, true, ViewMode.TOP_VIEW);
        this.interactionMode = interactionMode;
        setTitle(title);
        setLayout(new BorderLayout());
        add(getCanvas(), BorderLayout.CENTER);
        header.add(titleLabel);
        header.add(subtitleLabel);
        header.setVisible(false);
        add(header, BorderLayout.NORTH);
        titleLabel.setText(getTitle());
        getCanvas().setOrthographic(true);
        getCanvas().setCamera(new Point3d(0.0, EYE_HEIGHT, 0.0), new Vector3(0.0, -1.0, 0.0), new Vector3(0.0, 0.0, -1.0));
        setPanEnabled(false); // the plan keeps looking down: no drag turns its camera, the wheel zooms
        setRotationEnabled(false);
    }

    @Override
    public Catalog getSourceCatalog() {
        return catalog;
    }

    public InteractionMode getInteractionMode() {
        return interactionMode;
    }

    /** The node that the view shows. */
    public Catalog getCatalog() {
        return catalog;
    }

    /** The settings of the shown node's plan. */
    public ViewSettings getSettings() {
        return catalog == null ? ViewSettings.getInstance() : catalog.getViewSettings();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleLabel != null) {
            titleLabel.setText(getTitle());
        }
    }

    /** The second line of the view's header. */
    public void setSubtitle(String subtitle) {
        subtitleLabel.setText(subtitle);
    }

    /** Shows or hides the view's header (its title and subtitle). */
    public void setHeaderVisible(boolean visible) {
        header.setVisible(visible);
        revalidate();
    }

    /** The key that saved layouts name the view by; the kind of view when none is set. */
    public void setViewKey(String key) {
        viewKey = key;
    }

    @Override
    public String getKindName() {
        return viewKey != null ? viewKey : super.getKindName();
    }

    /** Lets the user move, zoom and pick in the plan, or not. */
    public void setInteractive(boolean enable) {
        setPanEnabled(enable);
        setZoomEnabled(enable);
        setPickEnabled(enable);
    }

    /** The view that the plan goes with (a 3D or panorama view), or null. */
    public EngineOptions getDocument() {
        return document;
    }

    public void setDocument(EngineOptions document) {
        this.document = document;
    }

    /** The node selected on the plan, or null. */
    public Catalog getSelection() {
        return selection;
    }

    public void setSelection(Catalog selection) {
        this.selection = selection;
        refresh();
    }

    /** The layer of the level that the plan highlights; -1 for none. */
    public void setSelectedLayer(int layer) {
        selectedLayer = layer;
        refresh();
    }

    public int getSelectedLayer() {
        return selectedLayer;
    }

    /** With auto-fit, the view fits each node that it is given to show. */
    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /** The zoom: the field of view in radians. */
    public double getZoom() {
        return getCanvas().getZoom();
    }

    /** The plan point at the centre of the view, written into {@code out} when given. */
    public Point3d getCenter(Point3d out) {
        Point3d result = out != null ? out : new Point3d();
        result.set(center);
        return result;
    }

    /**
     * Shows a node on the plan, fitted when the view fits its nodes, and centred on the point
     * when one is given (a point of the camera's project).
     */
    public void showNode(Catalog node, Point3d point, Camera camera) {
        catalog = node;
        selection = null;
        if (autoFit) {
            resetView();
        }
        if (point != null) {
            centerOn(point, camera, -1.0);
        }
        refresh();
    }

    /** Shows no node. */
    public void clearNode() {
        catalog = null;
        selection = null;
        refresh();
    }

    /** Fits the view to the shown node's stations (their middle across, above the highest, all of them in sight); to the origin without any. */
    public void resetView() {
        List<GeoPosition> positions = catalog == null ? List.of() : catalog.getPositions();
        if (positions.isEmpty()) {
            centerOn(new Point3d(), null, getCanvas().getDefaultZoom());
            return;
        }
        double minX = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        for (GeoPosition position : positions) {
            Point3d p = position.getPosition();
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
            minZ = Math.min(minZ, p.z);
            maxZ = Math.max(maxZ, p.z);
        }
        double extent = extent(maxX - minX, maxZ - minZ) * 1.2;
        double zoom = extent > 0.0 ? 2.0 * Math.atan(extent / 2.0 / EYE_HEIGHT) : getCanvas().getDefaultZoom();
        centerOn(new Point3d((minX + maxX) / 2.0, maxY, (minZ + maxZ) / 2.0), null, zoom);
    }

    /** The plan's width that shows a width x depth area: the depth counts as much more as the plan is wider than high. */
    private double extent(double width, double depth) {
        ViewCanvas canvas = getCanvas();
        return Math.max(width, canvas.getHeight() > 0 ? depth * canvas.getWidth() / canvas.getHeight() : depth);
    }

    /**
     * Centres the plan on a point of the camera's project (any project when the camera is null)
     * and sets the zoom when it is positive; false when the shown node is not of that project.
     */
    public boolean centerOn(Point3d point, Camera camera, double zoom) {
        if (point == null || (camera != null && catalog != null && !AppContext4.canShow(camera, catalog))) {
            return false;
        }
        center.set(point);
        getCanvas().setCamera(new Point3d(point.x, point.y + EYE_HEIGHT, point.z), null, null);
        if (zoom > 0.0) {
            getCanvas().setZoom(zoom);
        }
        refresh();
        return true;
    }

    /**
     * Centres the plan on a plan point: x along the model's X axis, y along its Z axis (the
     * plan's depth, the model's Y being up); false when the point is not a number.
     */
    public boolean centerOn(double x, double y, double zoom) {
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return false;
        }
        return centerOn(new Point3d(x, center.y, y), null, zoom);
    }

    /** Shows a width x height area (model units) of the plan round the point of the camera's project. */
    public void paintScaled(Point3d point, Camera camera, float width, float height) {
        double extent = extent(width, height);
        centerOn(point, camera, extent > 0.0 ? 2.0 * Math.atan(extent / 2.0 / EYE_HEIGHT) : -1.0);
    }

    /** What the runner's views draw into the plan (a panorama view: the marker of its station), made anew at each refresh. */
    private BranchGroup viewParts;

    @Override
    public void refresh() {
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        for (EngineOptions view : app == null ? List.<EngineOptions>of() : app.getViews()) {
            BranchGroup part = view.buildScene(this, group);
            if (part != null) {
                group.addChild(part);
            }
        }
        if (viewParts != null) {
            viewParts.detach();
        }
        scene.getRootGroup().addChild(group);
        viewParts = group;
        super.refresh();
    }

    /** A node of the site tree changed: the plan is drawn anew when it is the shown node or lies in it. */
    @Override
    public void modelChanged(NodeEvent event) {
        for (Object n = event.getSource(); n instanceof Catalog; n = ((Catalog) n).getParent()) {
            if (n == catalog) {
                refresh();
                return;
            }
        }
    }
}
