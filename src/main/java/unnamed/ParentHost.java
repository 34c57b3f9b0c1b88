package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Shows the program's file choosers over the window that the user works in (the active window).
 * Filters come as JavaFX extension filters, a description and patterns such as {@code *.prj};
 * the choosers themselves are Swing's.
 */
public class ParentHost {

    private ParentHost() {
    }

    /** Lets the user pick a file or folder, starting at {@code start}; null when the user gives up. */
    public static File showChooser(ChooserMode mode, File start, Messages title) {
        return showChooser(mode, start, "", new ArrayList<>(), null, title).getFile();
    }

    /**
     * Lets the user pick a file or folder, starting at {@code start} with the file name
     * {@code fileName} (none when empty), offering the filters, {@code selected} first where given.
     */
    public static ChooserResult showChooser(ChooserMode mode, File start, String fileName, List<ExtensionFilter> filters,
            ExtensionFilter selected, Messages title) {
        FileChooser chooser = new FileChooser(start);
        mode.configure(chooser);
        if (title != null) {
            chooser.setDialogTitle(title.toString());
        }
        if (fileName != null && !fileName.isEmpty()) {
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
        }
        for (ExtensionFilter filter : filters) {
            FileFilter swingFilter = toSwing(filter);
            chooser.addChoosableFileFilter(swingFilter);
            if (filter == selected || selected == null && filter == filters.get(0)) {
                chooser.setFileFilter(swingFilter);
            }
        }
        int answer = chooser.showOpenDialog(getParent());
        return new ChooserResult(answer == JFileChooser.APPROVE_OPTION, chooser.getSelectedFile()).withFiles(chooser.getSelectedFiles());
    }

    /** The window that the user works in, or null. */
    private static Window getParent() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /** The Swing filter of a JavaFX extension filter: the patterns' extensions ("*.prj" gives "prj"); "*.*" and "*" take every file. */
    private static FileFilter toSwing(ExtensionFilter filter) {
        List<String> extensions = new ArrayList<>();
        for (String pattern : filter.getExtensions()) {
            String extension = pattern.startsWith("*.") ? pattern.substring(2) : pattern.startsWith(".") ? pattern.substring(1) : pattern;
            if (extension.equals("*") || extension.isEmpty()) {
                return new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return filter.getDescription();
                    }
                };
            }
            extensions.add(extension.toLowerCase(Locale.ROOT));
        }
        return new FileNameExtensionFilter(filter.getDescription(), extensions.toArray(new String[0]));
    }
}
