package cadex;

/**
 * Stand-in for the licence manager of the CAD Exchanger SDK (cadex), part of a commercial CAD system
 * that no package registry serves. The stand-in refuses every key.
 */
public final class LicenseManager {

    private LicenseManager() {
    }

    /** Activates the SDK with a licence key; the stand-in refuses every key. */
    public static boolean Activate(String key) {
        return false;
    }
}
