package unnamed;

import java.io.InputStreamReader;

import geometry.Transform;

/**
 * The base of the archive and CAD loaders: the options a read takes (set by {@link #configure}),
 * where it reports to, and what it leaves behind (the header, the properties by key). On its own
 * it reads nothing; {@link #INSTANCE} is the loader that does nothing.
 */
public class NoopProgress {

    /** The loader that reads nothing and reports nowhere. */
    public static final NoopProgress INSTANCE = new NoopProgress();

    /** The archive's dialect and version, as its header names them. */
    protected String dial;
    protected String version;
    /** The header of the output file, read after the archive when there is one. */
    protected HeaderReader header;
    /** What the read left behind, by key (the builder of the model read among them). */
    protected final PropertyMap properties = new PropertyMap();
    /** The transform applied to each record read; none by default. */
    protected Transform transform;

    private final Reporter reporter;

    public NoopProgress() {
        this(StyleSheet2.QUIET);
    }

    public NoopProgress(StyleSheet2 styleSheet) {
        this.reporter = new Reporter(styleSheet);
    }

    /** Where the read reports its progress, texts and faulty records. */
    public Reporter getStyleSheet() {
        return reporter;
    }

    /** Reports how far the read is: position of total bytes. */
    public void reportProgress(Long position, Long total) {
        Log.log.debug(position + " / " + total);
    }

    /** The root of the group tree read; none here. */
    public SceneNode getRootNode() {
        return null;
    }

    public void skipReader(InputStreamReader reader) throws Exception {
    }

    /** Reads a document; this loader reads none. */
    public ItemBuilder readDocument(ArchiveInput input) throws Exception {
        return null;
    }

    /** What the loader answers for a thing it does not read. */
    public SceneNode unsupported() {
        return null;
    }

    /** Sets the options the next read takes: the model read into, its style, colour, filter, files and limits. */
    public void configure(ExportSettings settings) {
        SceneAccessor.model = settings.root;
        SceneAccessor.item = settings.style;
        SceneAccessor.strictMode = settings.compact;
        SceneAccessor.color = settings.highlightColor;
        SceneAccessor.addOptions = settings.rootFilter;
        SceneAccessor.inputFile = settings.templateFile;
        SceneAccessor.limit = settings.maxDepth;
        SceneAccessor.forceAll = settings.exportEnabled;
        SceneAccessor.outFile = settings.outputFile;
    }

    /** What the last read left behind, by key. */
    public Results getBuilder() {
        return new Results(properties);
    }

    /** What a read left behind, looked up by key and type. */
    public static class Results {

        private final PropertyMap properties;

        Results(PropertyMap properties) {
            this.properties = properties;
        }

        /** The thing under the key when it is of the type, else null. */
        public <T> T lookup(String key, Class<T> type) {
            Object value = properties.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }

    /** The archive's header properties: its dialect and version. */
    public PropertyMap getPairs() {
        PropertyMap pairs = new PropertyMap();
        if (dial != null) {
            pairs.put("dialect", dial);
        }
        if (version != null) {
            pairs.put("version", version);
        }
        return pairs;
    }

    /** The properties the last read left behind. */
    public PropertyMap getLookup() {
        return properties;
    }

    /** Passes a read's reports to a job's reporter, and faulty records to the log. */
    public static class Reporter implements StyleSheet2, PanelView {

        private final StyleSheet2 target;
        private int limit;

        Reporter(StyleSheet2 target) {
            this.target = target;
        }

        @Override
        public void accept(Float progress, String status) {
            target.accept(progress, status);
        }

        @Override
        public void info(String text) {
            target.info(text);
        }

        @Override
        public void warn(String text) {
            target.warn(text);
        }

        @Override
        public void error(String text) {
            target.error(text);
        }

        public void setProgress(Float percent) {
            target.accept(percent, null);
        }

        /** The number of faulty records reported in full; 0 for all. */
        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void log(Accessory category, Messages message) {
            target.info(message.toString());
        }

        public void log(LogLevel level, String text) {
            if (level == LogLevel.ERROR) {
                target.error(text);
            } else if (level == LogLevel.WARN) {
                target.warn(text);
            } else {
                target.info(text);
            }
        }

        public void report(Exception e) {
            target.error(Log.stackTrace(e));
        }

        public void report(LogLevel level, String text) {
            log(level, text);
        }

        public void report(Messages message) {
            target.warn(message.toString());
        }
    }
}
