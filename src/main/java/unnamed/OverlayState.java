package unnamed;

/**
 * The state of the overlay tab of a view settings dialog: whether the user last worked with the
 * colour mode (true) or the greyscale mode (false); null until the tab was left once.
 */
public class OverlayState {

    private final ViewSettingsDialog dialog;

    /** True for the colour mode, false for greyscale, null when not known yet. */
    public Boolean colored;

    public OverlayState(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /** The dialog whose overlay tab this is. */
    public ViewSettingsDialog getDialog() {
        return dialog;
    }
}
