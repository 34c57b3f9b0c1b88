package unnamed;

import java.util.Locale;

/** What kind of project it is; NONE (first) stands for a project whose kind is not set. */
public enum ProjectType {
    NONE,
    SURVEY,
    PLANNING,
    PRESENTATION;

    /** The type's id as the items' table (ReportQueryHelper) keeps it: its place in this list, NONE 0. */
    public int getId() {
        return ordinal();
    }

    /** The type's name as the user reads it. */
    public String getLabel() {
        return Messages.get("projectType." + name().toLowerCase(Locale.ROOT));
    }
}
