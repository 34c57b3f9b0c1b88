package unnamed;

import java.io.File;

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
}
