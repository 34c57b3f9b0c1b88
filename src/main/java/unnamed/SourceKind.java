package unnamed;

/** Where a station's source image comes from: a UHD panorama imported as one file. */
public enum SourceKind {
    UHD_SOURCE,
    /** A list of points (a point cloud made in the program). */
    LIST
}
