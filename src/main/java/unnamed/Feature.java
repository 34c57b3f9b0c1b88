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
    SVGIconDisplay;

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
