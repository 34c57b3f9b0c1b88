package unnamed;

/**
 * Whether published documents go through a remote validation: never (DEFAULT), at the publisher's
 * choice (VALIDATION), or always (MANDATORYVALIDATION). The Preferences' sharing tab sets it.
 */
public enum ValidationMode {
    DEFAULT, VALIDATION, MANDATORYVALIDATION
}
