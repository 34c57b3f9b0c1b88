package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The equipment codes of one category of a folder import, by group: which line named each code first.
 */
public class EquipmentRegistry {

    /** The category that the registry's duplicate checks report under. */
    final String label;

    /** For each group, the line number of each equipment code named in it. */
    final Map<String, Map<String, Integer>> codesByGroup = new HashMap<>();

    public EquipmentRegistry(String label) {
        this.label = label;
    }
}
