package unnamed;

import java.nio.file.Path;

/** A section of a loaded model file kept with its builder: its name, the file's bytes, header and footer, and whether it was read whole. */
public class ModelSection {

    public final Path file;
    public final DataType type;
    public final ModelContext context;
    public String name;
    public byte[] data;
    public String header;
    public String footer;
    public boolean valid;

    public ModelSection(Path file, DataType type, ModelContext context) {
        this.file = file;
        this.type = type;
        this.context = context;
    }
}
