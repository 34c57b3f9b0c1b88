package unnamed;

import java.util.List;

/**
 * Who may open a project: the users that its project file names; a project that names none is
 * open to everyone.
 */
public class ProjectSecurity {

    private final List<String> entries;

    public ProjectSecurity(List<String> users) {
        this.entries = users;
    }

    public boolean isValidFor(String userId) {
        return entries.isEmpty() || entries.contains(userId);
    }

    /** The users that may open the project. */
    public List<String> getEntries() {
        return entries;
    }
}
