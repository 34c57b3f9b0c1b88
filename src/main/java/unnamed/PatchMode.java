package unnamed;

import java.util.Locale;

/**
 * How the patch (inpainting) of a panorama's hidden areas is made: not at all (virtual
 * objects only drawn over the image), a quick patch, a high-quality patch that flattens the
 * layers, or an augmented image.
 */
public enum PatchMode {
    VIRTUAL,
    DEMO_PATCH,
    DEMO_HQ_FLATTEN,
    AUGMENT;

    /** The mode's name as the user reads it. */
    public String getDisplayName() {
        return Messages2.get("patchMode." + name().toLowerCase(Locale.ROOT));
    }
}
