package unnamed;

/** Whether the objects of the object tree are mapped: the switch at the foot of each object's menu. */
public class Mapping {

    private static boolean enabled = true;

    private Mapping() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
