package unnamed;

/** The options that drags in the views follow: whether a dragged corner snaps to whole grid steps. */
public class OverlayOptions {

    /** True when a drag moves by whole grid steps ({@link Globals#snapStep}). */
    public boolean snap;
}
