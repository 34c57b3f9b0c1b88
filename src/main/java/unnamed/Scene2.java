package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** A scene that models are checked against: the names of the groups it holds. */
public class Scene2 {

    private final Set<String> groups = new LinkedHashSet<>();

    public Scene2(String... groupNames) {
        groups.addAll(Arrays.asList(groupNames));
    }

    public boolean contains(String groupName) {
        return groups.contains(groupName);
    }
}
