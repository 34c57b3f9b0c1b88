package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The line checks of one imported file, which its report lists by kind.
 */
public class LineCheckReport {

    private final List<LineCheck> checks;

    public LineCheckReport(List<LineCheck> checks) {
        this.checks = new ArrayList<>(checks);
    }

    /** The checks of one kind, in the order of the file's lines. */
    public List<LineCheck> getEntries(EntryKind kind) {
        List<LineCheck> entries = new ArrayList<>();
        for (LineCheck check : checks) {
            if (check.getState() == kind) {
                entries.add(check);
            }
        }
        return entries;
    }

    /** True when a line of the file fails one of its checks. */
    public boolean hasFailures() {
        for (LineCheck check : checks) {
            if (!check.isValid()) {
                return true;
            }
        }
        return false;
    }
}
