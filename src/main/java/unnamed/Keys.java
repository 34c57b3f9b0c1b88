package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The names of the values that objects hand round (draw data, catalogue keys), and a number for each name. */
public class Keys {

    private static final List<String> NAMES = new ArrayList<>();

    private Keys() {
    }

    /**
     * The key of a draw-data value: its name, qualified by the level and index when given (not -1)
     * and by each flag that is set (local, display, per layer, per face, optional).
     */
    public static String create(String name, int level, int index, boolean local, boolean display, boolean perLayer,
            boolean perFace, boolean optional) {
        StringBuilder key = new StringBuilder(name);
        if (level >= 0) {
            key.append('@').append(level);
        }
        if (index >= 0) {
            key.append('#').append(index);
        }
        String[] flags = {"local", "display", "layer", "face", "optional"};
        boolean[] set = {local, display, perLayer, perFace, optional};
        for (int i = 0; i < flags.length; i++) {
            if (set[i]) {
                key.append('.').append(flags[i]);
            }
        }
        return key.toString();
    }

    /** The number of the key's name; a name seen for the first time gets the next number. */
    public static synchronized int code(String name) {
        int index = NAMES.indexOf(name);
        if (index < 0) {
            NAMES.add(name);
            index = NAMES.size() - 1;
        }
        return index;
    }

    /** The name of the key's number, or null for a number no name has. */
    public static synchronized String name(int code) {
        return code >= 0 && code < NAMES.size() ? NAMES.get(code) : null;
    }
}
