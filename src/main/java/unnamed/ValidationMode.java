package unnamed;

/**
 * Whether published documents go through a remote validation: never (DEFAULT), at the publisher's
 * choice (VALIDATION), or always (MANDATORYVALIDATION). {@link Updater#getValidationMode()} reads it from the
 * key {@code share.validationMode} of the preferences file; no window sets it.
 */
public enum ValidationMode {
    DEFAULT, VALIDATION, MANDATORYVALIDATION
}
