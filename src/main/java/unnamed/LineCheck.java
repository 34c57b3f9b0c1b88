package unnamed;

import java.util.EventListener;
import java.util.Map;

/**
 * A check of one line of an imported file: its kind, whether the line passes, the category and the
 * number of the line that a report lists it under.
 */
public interface LineCheck {

    /** The kind of check, which groups it in a file's report. */
    EntryKind getState();

    /** True when the line passes this check; a report leaves it out. */
    boolean isValid();

    /** The listeners of the check by name. */
    Map<String, EventListener> getListeners();

    /** The category of the line, as the report names it. */
    String getLabel();

    /** The number of the line in its file. */
    int getCode();
}
