package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the user did in a file chooser: whether the choice was approved, and the file chosen.
 */
public class ChooserResult {

    private final boolean approved;
    private final File file;

    public ChooserResult(boolean approved, File file) {
        this.approved = approved && file != null;
        this.file = file;
    }

    /** True when the user approved a file. */
    public boolean isApproved() {
        return approved;
    }

    /** The chosen file, or null when none was approved. */
    public File getFile() {
        return approved ? file : null;
    }

    private List<File> files;

    /** The result with every file chosen in a multiple selection (none: the single file). */
    public ChooserResult withFiles(File[] chosen) {
        files = chosen == null || chosen.length == 0 ? null : Arrays.asList(chosen);
        return this;
    }

    /** The chosen files: those of a multiple selection, else the single file; empty when none was approved. */
    public List<File> getFiles() {
        if (!approved) {
            return Collections.emptyList();
        }
        return files != null ? files : Collections.singletonList(file);
    }
}
