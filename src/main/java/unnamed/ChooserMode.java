package unnamed;

import javax.swing.JFileChooser;

/**
 * What a file chooser lets the user pick.
 */
public enum ChooserMode {

    /** One file or folder to open. */
    OPEN_ONE(JFileChooser.FILES_AND_DIRECTORIES, false),
    /** Files to open, one or several. */
    OPEN_MULTIPLE(JFileChooser.FILES_ONLY, true);

    private final int selectionMode;
    private final boolean multiple;

    ChooserMode(int selectionMode, boolean multiple) {
        this.selectionMode = selectionMode;
        this.multiple = multiple;
    }

    /** Sets the chooser up for this mode. */
    void configure(JFileChooser chooser) {
        chooser.setFileSelectionMode(selectionMode);
        chooser.setMultiSelectionEnabled(multiple);
    }
}
