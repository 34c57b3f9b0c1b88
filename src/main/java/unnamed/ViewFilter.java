package unnamed;

/** What a view shows on top of its images: the scan points, the UHD images, or both. */
public enum ViewFilter {
    SCAN,
    UHD,
    SCANUHD
}
