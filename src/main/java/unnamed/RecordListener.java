package unnamed;

import java.io.File;

/** Takes each record that an archive read files, in place of the model's builders. */
public interface RecordListener {

    /** A record read, the model it belongs in, the read's filter, whether only static records are kept, its size in bytes and the read's file. */
    void onRecord(Bounds2 record, Model model, AddOptions options, boolean staticOnly, int size, File file);
}
