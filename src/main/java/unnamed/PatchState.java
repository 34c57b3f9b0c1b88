package unnamed;

/**
 * The stage the patch (inpainting) of a panorama has reached; each stage
 * names the largest image size that is worked on in it.
 */
public enum PatchState {
    /** The original image, no patch applied. */
    ORIG(0, 0),
    /** A quick low-resolution preview of the patch. */
    PREVIEW(2048, 1024),
    /** The patch at full resolution. */
    MAX(8192, 4096);

    /** The stage that the views along the vertical (z) axis, plans and sections, show patched. */
    public static final PatchState Z = PREVIEW;

    private final int width;
    private final int height;

    PatchState(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The first patched stage whose height the image's height fits in (the largest for a taller image). */
    public static PatchState forHeight(int height) {
        return height <= PREVIEW.height ? PREVIEW : MAX;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
