package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * A shared document (an .sdx file) as the downloads table lists it: its file, where it comes from,
 * its name, origin and date as the file records them, its remote validation, and what the user
 * chose for it (selected, ignored, subscribed).
 */
public class DownloadEntry {

    /** The keys of a shared document's file. */
    static final String NAME_KEY = "name", OWNER_KEY = "owner", DATE_KEY = "date", STATUS_KEY = "status", NOTES_KEY = "notes";
    /** The key that starts an entry's line in the downloads report. */
    static final String LINE_KEY = "entry";
    /** The attribute of an item that holds the path of its document. */
    static final String PATH_ATTRIBUTE = "path";
    private static final String FIELD_SEPARATOR = "\t";

    private Path path;
    private DataType type;
    private String name;
    private String origin = "";
    private Date date;
    private TaskStatus taskStatus;
    private String details = "";
    private EntryState state = EntryState.UNDEFINED;
    private boolean selected, ignored, hidden, subscribed;
    private Camera camera;

    private DownloadEntry(Path path, DataType type) {
        this.path = path.toAbsolutePath();
        this.type = type;
        this.name = baseName(path);
    }

    /** The entry of a document's file, read from the file; a file that cannot be read gives an entry without a date. */
    public static DownloadEntry create(Path path, DataType type) {
        DownloadEntry entry = new DownloadEntry(path, type);
        entry.refresh();
        return entry;
    }

    /** The entry that a line of the downloads report records, or null when the line records none. */
    public static DownloadEntry fromLine(String line, Camera camera) {
        if (line == null || !line.startsWith(LINE_KEY)) {
            return null;
        }
        String[] fields = line.substring(LINE_KEY.length() + 1).split(FIELD_SEPARATOR, -1);
        if (fields.length < 8) {
            return null;
        }
        try {
            DownloadEntry entry = new DownloadEntry(Paths.get(fields[0]), DataType.valueOf(fields[1]));
            entry.state = EntryState.valueOf(fields[2]);
            entry.taskStatus = TaskStatus.parse(fields[3]);
            entry.name = fields[4];
            entry.origin = fields[5];
            entry.date = fields[6].isEmpty() ? null : new Date(Long.parseLong(fields[6]));
            entry.ignored = Boolean.parseBoolean(fields[7]);
            entry.subscribed = fields.length > 8 && Boolean.parseBoolean(fields[8]);
            entry.camera = camera;
            return entry;
        } catch (IllegalArgumentException e) {
            Log.log.warn(line + ": " + e);
            return null;
        }
    }

    /** The entry's line in the downloads report, its key and its fields after the separator. */
    public String toLine(String separator) {
        return LINE_KEY + separator + String.join(FIELD_SEPARATOR, path.toString(), type.name(), state.name(),
                taskStatus == null ? "" : taskStatus.name(), name, origin, date == null ? "" : Long.toString(date.getTime()),
                Boolean.toString(ignored), Boolean.toString(subscribed));
    }

    /** Reads the document's name, origin, date, validation, notes and its other keys from its file again; the date is null when the file cannot be read. */
    public void refresh() {
        Properties values = new Properties();
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            date = null;
            return;
        }
        name = values.getProperty(NAME_KEY, baseName(path));
        origin = values.getProperty(OWNER_KEY, "");
        taskStatus = TaskStatus.parse(values.getProperty(STATUS_KEY));
        details = values.getProperty(NOTES_KEY, "");
        createdBy = values.getProperty(CREATED_BY_KEY);
        modifiedBy = values.getProperty(MODIFIED_BY_KEY);
        ownerId = values.getProperty(OWNER_ID_KEY);
        dataType = values.getProperty(TYPE_KEY);
        version = values.getProperty(VERSION_KEY, "").matches("\\d+") ? Integer.parseInt(values.getProperty(VERSION_KEY)) : 0;
        try {
            date = new Date(Long.parseLong(values.getProperty(DATE_KEY)));
        } catch (NumberFormatException e) {
            date = new Date(path.toFile().lastModified());
        }
    }

    private static String baseName(Path path) {
        String file = path.getFileName().toString();
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** Takes the document's data from another entry of the same file; its kind stays, and its date stays that of the version the entry has, which its file gives when read. */
    public void copyFrom(DownloadEntry other) {
        name = other.name;
        origin = other.origin;
        taskStatus = other.taskStatus;
        details = other.details;
    }

    public Path getPath() {
        return path;
    }

    public String getPathString() {
        return path.toString();
    }

    /** The name of the entry's file. */
    public String getFileName() {
        return path.getFileName().toString();
    }

    public String getName() {
        return name;
    }

    /** Who published the document. */
    public String getOrigin() {
        return origin;
    }

    /** The document's date; {@code fromFile} reads the file's again first. */
    public Date getDate(boolean fromFile) {
        if (fromFile) {
            refresh();
        }
        return date;
    }

    /** Sets the date of the version that the entry has. */
    public void setDate(Date value) {
        date = value;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    /** The document's notes. */
    public String getDetails() {
        return details;
    }

    public EntrySection getSection() {
        return type == null ? null : new EntrySection(type);
    }

    public EntryState getState() {
        return state;
    }

    /** Sets the state as the table's review found it. */
    public void assignState(EntryState value) {
        state = value;
    }

    /** Sets the state that a change of the file gives (a deleted file). */
    public void markState(EntryState value) {
        state = value;
    }

    /** Sets the state that a remote change gives. */
    public void updateState(EntryState value) {
        state = value;
    }

    public boolean isNew() {
        return state == EntryState.NEW;
    }

    /** True when the entry can be listed: it has a file name and a kind. */
    public boolean isValid() {
        return type != null && path.getFileName() != null;
    }

    /** True when the document's file is gone. */
    public boolean isRemoved() {
        return state == EntryState.DELETED && !Files.exists(path);
    }

    /**
     * True when the entry is left out of a review: always when the user ignores it; with
     * {@code ignoredOnly} false also when the project knows it already (it is subscribed).
     */
    public boolean isFiltered(boolean ignoredOnly) {
        return ignored || (!ignoredOnly && subscribed);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean value) {
        subscribed = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean value) {
        ignored = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera value) {
        camera = value;
    }

    /**
     * The model that the document applies to: the open project's, or null when none is open; with
     * {@code create} its object tree is made ready for documents to merge into (its catalog and merger).
     */
    public Model getModel(boolean create) {
        AppContext5 context = AppContext5.getInstance();
        Model model = context == null ? null : context.getModel();
        if (create && model != null && model.getContext() != null) {
            model.getWorkspace().getRoot();
            model.getContext().getCatalog();
        }
        return model;
    }

    /** The item of the project that holds the document, or null. */
    public ItemBuilder getItem(boolean create) {
        Model model = getModel(create);
        return model == null ? null : model.getBuilder();
    }

    /** The keys of a published document's file that the publish form writes besides the ones above. */
    static final String CREATED_BY_KEY = "createdBy", MODIFIED_BY_KEY = "modifiedBy", OWNER_ID_KEY = "ownerId", TYPE_KEY = "type", VERSION_KEY = "version";

    private String createdBy, modifiedBy, ownerId, dataType;
    private int version;

    /** The entry of a document that is about to be published into the path, for the model's project. */
    public static DownloadEntry create(Path path, DataType type, ModelContext context) {
        DownloadEntry entry = create(path, type);
        entry.camera = context == null ? null : context.getCamera();
        return entry;
    }

    /** The name the document is shown under. */
    public String getLabel() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /** Sets who publishes the document. */
    public void setOwner(String value) {
        origin = value;
    }

    public void setCreatedBy(String value) {
        createdBy = value;
    }

    public void setModifiedBy(String value) {
        modifiedBy = value;
    }

    public void setOwnerId(String value) {
        ownerId = value;
    }

    /** Sets the kind of data the document holds (the program that wrote it). */
    public void setDataType(String value) {
        dataType = value;
    }

    public String getNotes() {
        return details;
    }

    public void setNotes(String value) {
        details = value == null ? "" : value;
    }

    public void setState(EntryState value) {
        state = value;
    }

    /** Sets the remote validation; with {@code store}, a document file that exists already gets it written. */
    public void setStatus(TaskStatus value, boolean store) {
        taskStatus = value;
        if (store && Files.isRegularFile(path)) {
            writeFile();
        }
    }

    /** How many times the document's file was written. */
    public int getVersion() {
        return version;
    }

    /** True when the document's file is written. */
    public boolean isComplete() {
        return date != null && Files.isRegularFile(path);
    }

    /** The lines that name the published group's groups, written first into a document's file that has none. */
    private final List<String> groupLines = new ArrayList<>();

    /** Names the published group's groups (the group itself under {@code path}, unless null) as the document's only group lines. */
    public void setGroupLines(ItemBuilder group, String path) {
        groupLines.clear();
        addGroupLines(group, path);
    }

    /** Names the published group's groups (the group itself under {@code path}, unless null) as the document's group lines. */
    public void addGroupLines(ItemBuilder group, String path) {
        if (path != null) {
            groupLines.add(path);
        }
        group.forEachChild(child -> {
            if (child instanceof ItemBuilder sub) {
                addGroupLines(sub, path == null ? sub.getName() : path + "/" + sub.getName());
            }
        });
    }

    /**
     * Writes the entry's data (name, owner, date, validation, notes, ...) into the document's file,
     * keeping its other properties and, first, the lines that name its groups, one version further; false when the file cannot be written.
     */
    public boolean writeFile() {
        Properties values = new Properties();
        List<String> groups = new ArrayList<>(); // the lines that name the document's groups stay lines
        if (Files.isRegularFile(path)) {
            try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                values.load(in);
                for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                    if (ModelMerger.namesGroup(line)) {
                        groups.add(line);
                        values.remove(line.trim().split("\\s+")[0]);
                    }
                }
                version = Math.max(version, Integer.parseInt(values.getProperty(VERSION_KEY, "0")));
            } catch (IOException | NumberFormatException e) {
                Log.log.warn(path + ": " + e);
            }
        }
        if (groups.isEmpty()) {
            groups.addAll(groupLines);
        }
        date = new Date();
        version++;
        values.setProperty(NAME_KEY, name);
        values.setProperty(OWNER_KEY, origin);
        values.setProperty(DATE_KEY, Long.toString(date.getTime()));
        values.setProperty(NOTES_KEY, details);
        values.setProperty(VERSION_KEY, Integer.toString(version));
        String[][] optional = {{STATUS_KEY, taskStatus == null ? null : taskStatus.name()}, {CREATED_BY_KEY, createdBy},
                {MODIFIED_BY_KEY, modifiedBy}, {OWNER_ID_KEY, ownerId}, {TYPE_KEY, dataType}};
        for (String[] pair : optional) {
            if (pair[1] != null) {
                values.setProperty(pair[0], pair[1]);
            }
        }
        try {
            Files.createDirectories(path.getParent());
            try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                out.write(groups.stream().map(line -> line + System.lineSeparator()).collect(Collectors.joining()));
                values.store(out, null);
            }
            return true;
        } catch (IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
            return false;
        }
    }

    /** The document as an item: named and pathed after the entry, with its file's lines when {@code withContent}. */
    public ItemBuilder toItemBuilder(boolean withContent) {
        ItemBuilder item = withContent && Files.isRegularFile(path) ? ItemBuilder.load(null, path) : new ItemBuilder(name);
        item.setProperty(PropertyKey.PATH, path.toString());
        item.setProperty(PropertyKey.NAME, name);
        item.setOwner(origin);
        item.setStatusText(taskStatus == null ? null : (type == DataType.ValidationProcess ? "IN" : "OUT") + taskStatus.name());
        item.setRules(new DocumentRules(type == null ? DataType.NULL : type));
        return item;
    }

    @Override
    public String toString() {
        return name + " (" + path + ")";
    }

    /** The entry of a file of that kind as its file tells it; null when there is no such file. */
    public static DownloadEntry find(Path path, DataType type) {
        return path != null && Files.isRegularFile(path) ? create(path, type) : null;
    }
}
