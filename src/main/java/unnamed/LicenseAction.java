package unnamed;

/**
 * What the buttons of the activation manager ({@link SettingsFrame}) do with the licence; their
 * action command is the action's name.
 */
public enum LicenseAction {
    NONE,
    ACTIVATE_LICENSE,
    DEACTIVATE_LICENSE;

    /** The action of a name (a button's action command); NONE for null or an unknown name. */
    public static LicenseAction fromName(String name) {
        for (LicenseAction action : values()) {
            if (action.name().equals(name)) {
                return action;
            }
        }
        return NONE;
    }
}
