package unnamed;

/** What an imported image becomes: a panorama, a UHD panorama, a virtual view, or a point of interest's image. */
public enum ScanType {
    /**
     * PANO and UHD are both panoramas; POI is a point's image.
     */
    PANO,
    UHD,
    VIRTUAL,
    POI
}
