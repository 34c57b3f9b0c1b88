package unnamed;

import java.io.File;

/** One export of a scene tree: the program and model it works in, its output file, its logs and where it reports. */
public class ExportSession {

    private final AppContext2 appContext;
    private final ModelContext modelContext;
    private final File outputFile;
    private final Accessory logs;
    private final StyleSheet2 renderer;
    private final ProgressSink progressSink;

    public ExportSession(AppContext2 appContext, ModelContext modelContext, File outputFile, Accessory logs,
            StyleSheet2 renderer, ProgressSink progressSink) {
        this.appContext = appContext;
        this.modelContext = modelContext;
        this.outputFile = outputFile;
        this.logs = logs;
        this.renderer = renderer;
        this.progressSink = progressSink;
    }

    public AppContext2 getAppContext() {
        return appContext;
    }

    public ModelContext getModelContext() {
        return modelContext;
    }

    public File getOutputFile() {
        return outputFile;
    }

    /** Where the export keeps its log lines by category. */
    public Accessory getLogs() {
        return logs;
    }

    /** Where the export reports its progress, steps and log lines. */
    public StyleSheet2 getRenderer() {
        return renderer;
    }

    /** The progress dialog's worker, or null when the export runs without one. */
    public ProgressSink getProgressSink() {
        return progressSink;
    }
}
