package unnamed;

/**
 * The editions of the product that a licence can grant.
 */
public enum EdfKind {
    UNDEFINED,
    STANDARD,
    EDFSTANDARD,
    EDFAVANCEE,
    EXPERT,
    DISCOVERPLUS,
    DISTRIB;

    /** The message key of the edition's name. */
    public String getDisplayName() {
        return "edition." + name().toLowerCase();
    }

    /** The edition's label in the edition matrix and on its command line (upper case). */
    public String getLabel() {
        return name();
    }

    /** The edition's tag in the header of a licence file. */
    public String getTag() {
        return name();
    }

    /** True for a real edition: neither null nor UNDEFINED. */
    public static boolean isValid(EdfKind kind) {
        return kind != null && kind != UNDEFINED;
    }

    /**
     * The edition that a text names in its first line (a licence file's header): the first word
     * of that line that is an edition's tag, in any case; UNDEFINED when none is.
     */
    public static EdfKind parse(String text) {
        if (text == null) {
            return UNDEFINED;
        }
        String firstLine = text.strip().split("\\R", 2)[0];
        for (String word : firstLine.split("[^A-Za-z0-9_]+")) {
            for (EdfKind kind : values()) {
                if (kind != UNDEFINED && kind.getTag().equalsIgnoreCase(word)) {
                    return kind;
                }
            }
        }
        return UNDEFINED;
    }
}
