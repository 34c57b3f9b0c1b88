package unnamed;

/** The kind of a 3D view: the free 3D view, the plan seen from above, or a panorama. */
public enum ViewMode {
    VIEW3D,
    TOP_VIEW,
    POV
}
