package unnamed;

/** Where a node of the object tree shows: in the views, in the map, in the 3D view; and its colour. */
public enum PropertyKind implements Item3 {
    DRAWN,
    DRAWN_IN_MAP,
    DRAWN_IN_3D,
    COLOR
}
