package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.function.Supplier;

/**
 * What a window shows of the project's scene: its page editor panel, asked anew each time
 * because the window may swap it.
 */
public class SceneAccessor {

    /** The options of the next archive read, set by NoopProgress.configure: the model read into, */
    public static Model model;
    /** the item style, whether only static records are kept, the highlight colour, the record filter, */
    public static ItemBuilder item;
    public static boolean strictMode;
    public static Color color;
    public static AddOptions addOptions;
    /** the template file, the most records read, whether records go to the model's listener, the output file. */
    public static File inputFile;
    public static int limit = Integer.MAX_VALUE - 1;
    public static boolean forceAll;
    public static File outFile;

    private final Supplier<PageEditorPanel> editorPanel;

    public SceneAccessor(Supplier<PageEditorPanel> editorPanel) {
        this.editorPanel = editorPanel;
    }

    /** The page editor panel that the window shows now; null when it shows none. */
    public PageEditorPanel getEditorPanel() {
        return editorPanel.get();
    }
}
