package unnamed;

import java.nio.file.Path;

/** Makes the section that a loaded model file keeps with its builder. */
public final class SectionFactory {

    private SectionFactory() {
    }

    public static ModelSection create(Path file, DataType type, ModelContext context) {
        return new ModelSection(file, type, context);
    }
}
