package unnamed;

/**
 * The fields of a project licence that bind it, by the name that the licence text gives them.
 */
public enum LicenseField {
    /** The id of the project that the licence is for. */
    PROJECTID,
    /** The licence code: TRIAL or DEMO for a trial licence that asks for its password. */
    LICCODE,
    /** The network domain that the licence is bound to. */
    LICDNS,
    /** The serial number of the disk that the licence is bound to. */
    LICHWID,
    /** The key string of the licence. */
    KEYSTRING
}
