package unnamed;

import java.awt.Color;
import java.util.Date;

import geometry.Transform;

/**
 * Finishes a model that a loader built: files its builder in the root model when it is not there
 * yet, marks it as just read, and logs what the read wrote and found.
 */
public class ModelProcessor {

    private final ItemBuilder builder;
    private final Units format;
    private final boolean showHidden;
    private final boolean sortByDate;
    private final Model root;
    private final AddOptions filter;
    private final Color highlight;
    private final byte[] report;
    private final boolean attach;
    private final PropertyMap pairs;
    private final PropertyMap lookup;
    private PropertyMap options = new PropertyMap();

    public ModelProcessor(ItemBuilder builder, ItemBuilder template, Units format, boolean withGroups, boolean showHidden,
            boolean keepNames, boolean sortByDate, boolean compact, Model root, Transform transform, AddOptions filter,
            Color highlight, byte[] report, boolean attach, PropertyMap pairs, PropertyMap lookup, StyleSheet2 progress) {
        this.builder = builder;
        this.format = format;
        this.showHidden = showHidden;
        this.sortByDate = sortByDate;
        this.root = root;
        this.filter = filter;
        this.highlight = highlight;
        this.report = report;
        this.attach = attach;
        this.pairs = pairs;
        this.lookup = lookup;
    }

    /** What the writer of the model's archive reports: its numbers of groups and records. */
    public void setOptions(PropertyMap options) {
        this.options = options == null ? new PropertyMap() : options;
    }

    public void run() {
        if (builder == null) {
            return;
        }
        if (attach && root != null && builder.getModelNode() == null && root.getBuilder() != null && root.getBuilder() != builder) {
            root.getBuilder().add(builder);
        }
        if (root != null && format != null) {
            root.setFormat(format.name());
        }
        builder.setModified(new Date(), false);
        Log.log.info(String.format("%s read: %d groups, %d records, %d report bytes, archive %s", builder.getName(),
                options.getInt("groups", 0), options.getInt("records", 0), report == null ? 0 : report.length, pairs));
    }
}
