package unnamed;

/**
 * The toggles of a bar's option buttons: the window's four view options, the scene overlay's pin, and its translate
 * (grid) and rotate modes; each brings the bar up to date.
 */
public class PanelActions {

    private final BasePanel panel;
    private final AppContext6 context;

    public PanelActions(BasePanel panel, AppContext6 context) {
        this.panel = panel;
        this.context = context;
    }

    public void togglePrimary() {
        context.setPrimaryOption(!context.isPrimaryOption());
        panel.refresh();
    }

    public void toggleSecondary() {
        context.setSecondaryOption(!context.isSecondaryOption());
        panel.refresh();
    }

    public void toggleTertiary() {
        context.setTertiaryOption(!context.isTertiaryOption());
        panel.refresh();
    }

    public void toggleQuaternary() {
        context.setQuaternaryOption(!context.isQuaternaryOption());
        panel.refresh();
    }

    /** Pins the scene overlay where it is, or frees it; the main window's bars follow (the snap toggles too). */
    public void toggleFlag() {
        SceneOverlay overlay = SceneOverlay.getInstance();
        overlay.setPinned(!overlay.isPinned());
        panel.refresh();
        if (panel.getController() != null) {
            panel.getController().refreshBars();
        }
    }

    /** Moves the selection on the grid (translate mode), or goes back to plain picking. */
    public void toggleGrid() {
        toggleMode(Mode.TRANSLATE);
    }

    /** Turns the selection (rotate mode), or goes back to plain picking. */
    public void toggleRotate() {
        toggleMode(Mode.ROTATE);
    }

    private void toggleMode(Mode mode) {
        SceneOverlay overlay = SceneOverlay.getInstance();
        overlay.mode = overlay.mode == mode ? Mode.DEFAULT : mode;
        panel.refresh();
    }
}
