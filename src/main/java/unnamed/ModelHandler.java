package unnamed;

/** What handles the models of one format in an export: its importer, which files a scene record into a model. */
public class ModelHandler {

    /** Files a scene record into a model, at the index (-1 for the end), replacing a record of the same name with {@code overwrite}. */
    public interface Importer {
        void importItem(DataItem item, Model target, AddOptions options, boolean overwrite, int index, Object listener);
    }

    private final Importer importer;

    public ModelHandler(Importer importer) {
        this.importer = importer;
    }

    public Importer getImporter() {
        return importer;
    }
}
