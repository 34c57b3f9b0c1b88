package unnamed;

import geometry.Point3d;

/** A step of a panorama window's navigation history: the station, the zoom, the way it was shown and where the eye looked. */
public class HistoryEntry {

    private final EngineOptions view;
    private final GeoPosition target;
    private final Double zoom;
    private final ViewMode2 mode;
    private Point3d eye;

    public HistoryEntry(EngineOptions view, GeoPosition target, Double zoom, ViewMode2 mode) {
        this.view = view;
        this.target = target;
        this.zoom = zoom;
        this.mode = mode;
    }

    public EngineOptions getView() {
        return view;
    }

    public GeoPosition getTarget() {
        return target;
    }

    /** The zoom (the field of view), or null for the view's own. */
    public Double getZoom() {
        return zoom;
    }

    public ViewMode2 getMode() {
        return mode;
    }

    /** The point that the eye looked at, or null. */
    public Point3d getEye() {
        return eye == null ? null : new Point3d(eye);
    }

    public void setEye(Point3d value) {
        eye = value == null ? null : new Point3d(value);
    }

    /** The name that the back and forward menus show: the station's id. */
    public String getName() {
        return target == null ? "" : target.toString();
    }

    /** True for a step to the same station, however it is shown. */
    public boolean isSameAs(HistoryEntry other) {
        if (other == null) {
            return false;
        }
        return target == null ? other.target == null : target.sameAs(other.target);
    }

    @Override
    public String toString() {
        return getName();
    }
}
