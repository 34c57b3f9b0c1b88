package unnamed;

import java.util.Locale;

/**
 * The render quality of the 3D views, lowest first: no patched images, a quick preview of the
 * patch, the patch at full resolution.
 */
public enum QualityLevel {
    NONE(PatchState.ORIG, PatchState.ORIG),
    MEDIUM(PatchState.PREVIEW, PatchState.ORIG),
    HIGH(PatchState.MAX, PatchState.PREVIEW);

    private final PatchState patch;
    private final PatchState zAxisPatch;

    QualityLevel(PatchState patch, PatchState zAxisPatch) {
        this.patch = patch;
        this.zAxisPatch = zAxisPatch;
    }

    /** The level at a position of the list, lowest first; the nearest end for a position outside it. */
    public static QualityLevel fromIndex(int index) {
        QualityLevel[] levels = values();
        return levels[Math.max(0, Math.min(levels.length - 1, index))];
    }

    /** The level's name as the user reads it. */
    public Messages getLabel() {
        return new Messages("qualityLevel." + name().toLowerCase(Locale.ROOT));
    }

    /** True when the level is the given one. */
    public boolean isLevel(QualityLevel level) {
        return this == level;
    }

    /** True when the cap is below this level, so that the cap takes its place. */
    public boolean accepts(QualityLevel cap) {
        return cap != null && cap.ordinal() < ordinal();
    }

    /** The patch stage that the panoramas show at this level. */
    public PatchState getPatch() {
        return patch;
    }

    /** The patch stage of the views along the vertical (z) axis, plans and sections, at this level. */
    public PatchState getZAxisPatch() {
        return zAxisPatch;
    }
}
