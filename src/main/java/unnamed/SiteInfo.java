package unnamed;

/**
 * The site that runs the program, as the session's licence knows it: the site is verified only
 * while the session holds a licence that the licence server made valid.
 */
public class SiteInfo {

    private final LicenseUtils license;

    public SiteInfo(LicenseUtils license) {
        this.license = license;
    }

    /** True when the session's licence is loaded and valid. */
    public boolean isVerified() {
        return license != null && license.isLoaded() && license.isValid();
    }
}
