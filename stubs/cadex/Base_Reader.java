package cadex;

import java.io.File;

/**
 * Stand-in for the base of CAD Exchanger's format readers (cadex.Base_Reader). Without the SDK's native
 * translators a reader can check and take the file, and transfers a model that holds only its name.
 */
public abstract class Base_Reader {

    private File file;

    /** Takes the file to read: false when it is not a readable file. */
    public boolean ReadFile(String path) {
        File candidate = new File(path);
        if (!candidate.isFile() || !candidate.canRead()) {
            file = null;
            return false;
        }
        file = candidate;
        return true;
    }

    /** Fills the model from the file read: the stand-in names it after the file; false when no file was read. */
    public boolean Transfer(ModelData_Model model) {
        if (file == null) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        model.SetName(dot > 0 ? name.substring(0, dot) : name);
        return true;
    }
}
