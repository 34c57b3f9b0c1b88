package unnamed;

import geometry.ColorSpec;
import geometry.Point22;
import geometry.Vector3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * A selection filter of a view: the kind of objects that it lets be picked and highlighted,
 * by name. Appearances are cached per filter.
 */
public class Filter {

    private final String name;

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The appearance of a shape drawn in the canvas, from the canvas's registry. */
    public static Appearance createAppearance(SelectionState state, String objectTag, String pointTag, String vertexTag,
            Color color, ViewCanvas canvas, boolean dataObject) {
        AppearanceRegistry registry = canvas != null ? canvas.getAppearances() : new AppearanceRegistry();
        return registry.getAppearance(state, objectTag, pointTag, vertexTag, color, null, dataObject);
    }

    @Override
    public String toString() {
        return name;
    }

    // The openings' line colours by state

    /** The colour of a line of the style in the state: white plain, yellow selected, orange hovered, red a picked vertex. */
    public static ColorSpec style(SelectionState state, String style, Object unused, Filter filter) {
        return new ColorSpec(color(state, style, 0, unused, filter));
    }

    /** The colour of the state (see {@link #style}) on the layer. */
    public static Color color(SelectionState state, String style, int layer, Object unused, Filter filter) {
        switch (state) {
            case SELECTED:
                return Color.YELLOW;
            case HOVERED:
                return Color.ORANGE;
            case SELECTED_VERTEX:
                return Color.RED;
            default:
                return Color.WHITE;
        }
    }

    // The view's projection, as the 3D objects use it

    /** The view's orthographic camera: world to camera (camera looks along -Z), pixels a metre, screen centre. */
    private Matrix4d view = identityView();
    private double pixelsPerMetre = 100;
    private int centreX = 400;
    private int centreY = 300;
    private final List<ModelNode> selection = new ArrayList<>();

    /** The objects selected in the view. */
    public List<ModelNode> getSelection() {
        return selection;
    }

    private static Matrix4d identityView() {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        return m;
    }

    /** Sets the camera: the matrix from the world to the camera, the scale and the screen point of the view's centre. */
    public void setView(Matrix4d worldToCamera, double pixelsPerMetre, int centreX, int centreY) {
        this.view = new Matrix4d(worldToCamera);
        this.pixelsPerMetre = pixelsPerMetre;
        this.centreX = centreX;
        this.centreY = centreY;
    }

    /** The screen point of a world point. */
    public Point22 toScreen(Point3d point) {
        Point3d p = new Point3d(point);
        view.transform(p);
        return new Point22(centreX + p.x * pixelsPerMetre, centreY - p.y * pixelsPerMetre);
    }

    /** The world point on the camera's plane under a screen point. */
    public geometry.Point3d toWorld(int x, int y) {
        geometry.Point3d p = new geometry.Point3d((x - centreX) / pixelsPerMetre, (centreY - y) / pixelsPerMetre, 0);
        Matrix4d inverse = new Matrix4d(view);
        inverse.invert();
        inverse.transform(p);
        return p;
    }

    /** The direction the camera looks in, in the world. */
    public Vector3 getViewDirection() {
        Vector3 d = new Vector3(0, 0, -1);
        Matrix4d inverse = new Matrix4d(view);
        inverse.invert();
        inverse.transform(d);
        d.normalize();
        return d;
    }

    /** The projector that turns screen points back into rays. */
    public Deck getProjector(ModelContext context) {
        return new Deck(this);
    }

    /** The direction of the ray under the screen point (the camera's direction: the view is orthographic). */
    public Vector3 computeViewRay(int x, int y, Camera camera) {
        return getViewDirection();
    }

    public Vector3 computeScreenRay(int x, int y, Camera camera) {
        return getViewDirection();
    }

    /** The camera's axes in the world: its direction, its position (the view's centre) and its up. */
    public void computeViewAxes(Vector3 direction, Point3d eye, Vector3 up, ModelContext context) {
        direction.set(getViewDirection());
        eye.set(toWorld(centreX, centreY));
        Vector3 u = new Vector3(0, 1, 0);
        Matrix4d inverse = new Matrix4d(view);
        inverse.invert();
        inverse.transform(u);
        up.set(u);
    }

    /** The appearance of a 3D object's shape: its colour, lit or not, transparent or not, from the registry. */
    public static Appearance createAppearance(String key, boolean lit, boolean transparent, String material, String colorName,
            Object texture, Color color, Filter filter, boolean dataObject) {
        SelectionState state = "selected".equals(colorName) ? SelectionState.SELECTED : SelectionState.UNSELECTED;
        return new AppearanceRegistry().getAppearance(state, key, material, null, color, null, dataObject);
    }

    /** The colour an object is drawn in in the state: selected ones darker. */
    public static Color overrideColor(SelectionState state, String tag, Color color, Object texture, Filter filter) {
        Color base = color != null ? color : Color.GRAY;
        return state == SelectionState.SELECTED || state == SelectionState.SELECTED_VERTEX ? base.darker() : base;
    }

    // The view mode and the edit state that plates read

    /** The view mode that draws objects with their textures. */
    public static final int TEXTURED = 1;

    private int viewMode;
    private int editMode;
    private int editSubMode;
    private int crossMode;
    private Grid editGrid;

    /** How the view draws objects: 0 plain, {@link #TEXTURED} with textures. */
    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /** How the view edits objects: 0 not, 1 their corners, 2 moves them; with its sub-mode and cross mode. */
    public int getEditMode() {
        return editMode;
    }

    public int getEditSubMode() {
        return editSubMode;
    }

    public int getCrossMode() {
        return crossMode;
    }

    public void setEditMode(int editMode, int subMode, int crossMode) {
        this.editMode = editMode;
        this.editSubMode = subMode;
        this.crossMode = crossMode;
    }

    /** The frame that drags move objects in, or null for each object's own. */
    public Grid getEditGrid() {
        return editGrid;
    }

    public void setEditGrid(Grid editGrid) {
        this.editGrid = editGrid;
    }
}
