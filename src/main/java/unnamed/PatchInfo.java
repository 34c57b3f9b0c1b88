package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The patch (inpainting) set-up of a project: whether patching is on, the way it patches, the
 * objects whose hidden areas it fills, how far from a station they count, and whether the
 * project has the volume parameters that a patch needs.
 */
public class PatchInfo {

    private boolean active;
    private PatchMode mode = PatchMode.DEMO_PATCH;
    private float threshold = 30f;
    private boolean volume;
    private final List<Bounds2> boundsList = new ArrayList<>();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public PatchMode getMode() {
        return mode;
    }

    public void setMode(PatchMode value) {
        mode = value;
    }

    /** The distance (metres) from a station within which an object is patched. */
    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float value) {
        threshold = value;
    }

    public boolean hasVolume() {
        return volume;
    }

    public void setVolume(boolean value) {
        volume = value;
    }

    /** The objects whose hidden areas the patch fills. */
    public List<Bounds2> getBoundsList() {
        return boundsList;
    }

    /** True when the user cancelled the running patch. */
    public boolean isAborted() {
        return PatchManager.getInstance().isCancelled();
    }
}
