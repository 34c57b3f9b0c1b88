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
    UHDMode,
    /** Export to the STEP CAD format. */
    ExportFormat_STEP,
    /** The 4D schedule window's extended report tab, loading and importing. */
    MY4D_EXTENDED,
    /** The detection window's platine tools: its export category, list, presets and locks (AutoDetection's editions). */
    PLATINE_DETECTION,
    /** Documents shared with every user: the sharing label that an export's log records. */
    Sharing2All,
    /** Files loaded with a project by themselves: their group can be drawn in the 3D view or on the map. */
    ImportAutoload,
    /** The collision settings (distance and tolerance) of the session. */
    COLLISION,
    /** The volume objects of the 3D views: their creation, rotate and align modes in the creation bar. */
    VolumeObjectCreation,
    /** The RF tags placed in the 3D views: their mode in the creation bar. */
    RFTAG;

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

    /** The feature's name in the edition matrix and its CSV file. */
    public String getName() {
        return name();
    }

    /** The feature's short label, from the bundle (key {@code feature.<name>}). */
    public String getLabel() {
        return Messages2.get("feature." + name());
    }

    /** What the feature does, from the bundle (key {@code feature.<name>.description}). */
    public String getDescription() {
        return Messages2.get("feature." + name() + ".description");
    }

    /** True when an edition can include the feature; false for start modes such as SafeMode. */
    public boolean isSupported() {
        return LevelValidator.isGrantable(this);
    }

    /** True when the edition that {@link LevelValidator} validated last includes the feature. */
    public boolean isDefault() {
        return LevelValidator.includes(LevelValidator.getKind(), this);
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

    /** True when the feature is on: enabled by a start option or included in the validated edition. */
    public boolean isAvailable() {
        return isEnabled() || isDefault();
    }
}
