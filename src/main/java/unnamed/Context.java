package unnamed;

import geometry.Transform;

import java.awt.Color;
import java.io.File;

/** One file's import job: the file, the model it goes into and the options its loader takes. */
public class Context {

    private final AppContext3 host;
    private final File file;
    private Model model;
    private boolean showHidden;
    private boolean sortByDate;
    private AddOptions rootFilter;
    private Color highlightColor;

    public Context(AppContext3 host, File file) {
        this.host = host;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** The file's folder, whose name the loader's log lines start with. */
    public File getBundle() {
        File folder = file.getAbsoluteFile().getParentFile();
        return folder == null ? file : folder;
    }

    /** The model the file is read into. */
    public Model getModel() {
        return model;
    }

    public void setTargetModel(Model model) {
        this.model = model;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean isSortByDate() {
        return sortByDate;
    }

    public void setSortByDate(boolean sortByDate) {
        this.sortByDate = sortByDate;
    }

    public AddOptions getRootFilter() {
        return rootFilter;
    }

    public void setRootFilter(AddOptions rootFilter) {
        this.rootFilter = rootFilter;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    // The import dialog's job

    private final ImportLog log = new ImportLog();
    private Transform transform;
    private ItemBuilder result;
    private boolean intoCurrentFolder;
    private boolean intoImportFolder;
    private boolean showDialog;
    private boolean autoSelect;
    private boolean autoExpand;
    private boolean autoOpen;
    private boolean zoomToResult;
    private boolean runInBackground;
    private boolean createGroup;
    private boolean recordHistory;
    private boolean mergeLayers;
    private boolean replaceExisting;
    private boolean formatOption;
    private Boolean formatOptionOverride;
    private boolean nameCaseChanged;

    /** The format that reads the file: the registry's for its extension, else the "none" format, which reads nothing. */
    public Node2 getFormat() {
        Node2 format = Compression.GROUP.find(new EntryFilterImpl(file.getName()));
        return format != null ? format : new EmptyResource();
    }

    /** What happened to the file while it was imported. */
    public ImportLog getLog() {
        return log;
    }

    /** The transform the file's content is placed with (unit x coordinate system, and the axis swap). */
    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    /** The group the file was read into; null until it is read. */
    public ItemBuilder getResult() {
        return result;
    }

    public void setResult(ItemBuilder result) {
        this.result = result;
    }

    /** The number of groups read (below the read group, all levels). */
    public int getComponentTotal() {
        if (result == null) {
            return 0;
        }
        int[] count = { 0 };
        result.forEachItem(item -> count[0]++);
        return count[0];
    }

    /** The number of files that brought something in: 1 when the file was read, else 0. */
    public int getEffectiveCount() {
        return result == null ? 0 : 1;
    }

    public boolean isIntoCurrentFolder() {
        return intoCurrentFolder;
    }

    public void setIntoCurrentFolder(boolean value) {
        intoCurrentFolder = value;
    }

    public boolean isIntoImportFolder() {
        return intoImportFolder;
    }

    public void setIntoImportFolder(boolean value) {
        intoImportFolder = value;
    }

    public void setShowDialog(boolean value) {
        showDialog = value;
    }

    /** Whether the read items are selected, expanded in the tree and opened once they are in. */
    public void setAutoActions(boolean select, boolean expand, boolean open) {
        autoSelect = select;
        autoExpand = expand;
        autoOpen = open;
    }

    public void setZoomToResult(boolean value) {
        zoomToResult = value;
    }

    public void setRunInBackground(boolean value) {
        runInBackground = value;
    }

    public void setCreateGroup(boolean value) {
        createGroup = value;
    }

    public void setRecordHistory(boolean value) {
        recordHistory = value;
    }

    public void setMergeLayers(boolean value) {
        mergeLayers = value;
    }

    public void setReplaceExisting(boolean value) {
        replaceExisting = value;
    }

    public boolean isFormatOption() {
        return formatOptionOverride != null ? formatOptionOverride.booleanValue() : formatOption;
    }

    public void setFormatOption(boolean value) {
        formatOption = value;
    }

    public void setFormatOptionOverride(Boolean value) {
        formatOptionOverride = value;
    }

    /** True when the file's name differs in case from the name it was tracked under. */
    public boolean isNameCaseChanged() {
        return nameCaseChanged;
    }

    public void setNameCaseChanged(boolean value) {
        nameCaseChanged = value;
    }
}
