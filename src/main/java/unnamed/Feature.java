package unnamed;

/**
 * The program's features that a start option, a licence or a setting turns on.
 */
public enum Feature {
    EVAL,
    SMART_ONLY,
    ProtectedProjectReading,
    MSCREATOR,
    SafeMode,
    POCFeatures,
    TOUCH_SCREEN,
    SVGIconDisplay,
    view3D,
    DEMOL_VIEW,
    DEMOL_EDIT,
    CloudSegmentation,
    ObjectConstruction,
    DebugMode,
    AutoDetection,
    UHDMode;

    private boolean enabled;

    /** The text that tells the user that the feature is not available. */
    public String getMessage() {
        return Messages.format("feature.unavailable", name());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /** True when one of the features is enabled. */
    public static boolean isAnyEnabled(Feature... features) {
        for (Feature feature : features) {
            if (feature.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
