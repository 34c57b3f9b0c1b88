package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** Which ways of showing a station allows: a way it does not allow gives way to its fallback. */
public class CameraPolicy {

    private final Set<ViewMode2> allowed;
    private final ViewMode2 fallback;

    public CameraPolicy(ViewMode2 fallback, ViewMode2 first, ViewMode2... others) {
        this.fallback = fallback;
        this.allowed = EnumSet.of(first, others);
    }

    /** The way to show the station in place of the one asked for. */
    public ViewMode2 adjust(ViewMode2 mode) {
        return mode == null || allowed.contains(mode) ? mode : fallback;
    }
}
