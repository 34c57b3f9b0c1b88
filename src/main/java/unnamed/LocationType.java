package unnamed;

/**
 * Where a path chosen in a {@link PathChooserPanel} lies: under the application's folder, under the project's folder, or anywhere the user typed.
 */
public enum LocationType {
    APPLICATION,
    PROJECT,
    CUSTOM
}
