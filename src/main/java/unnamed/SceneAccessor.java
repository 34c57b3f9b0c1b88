package unnamed;

import java.util.function.Supplier;

/**
 * What a window shows of the project's scene: its page editor panel, asked anew each time
 * because the window may swap it.
 */
public class SceneAccessor {

    private final Supplier<PageEditorPanel> editorPanel;

    public SceneAccessor(Supplier<PageEditorPanel> editorPanel) {
        this.editorPanel = editorPanel;
    }

    /** The page editor panel that the window shows now; null when it shows none. */
    public PageEditorPanel getEditorPanel() {
        return editorPanel.get();
    }
}
