package unnamed;

import geometry.Matrix4;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * A page of the 4D window (a timeline group): a name and its items, a row of the Event tab with its
 * items below. It is the scene its items play in, from its start to its end.
 */
public class Controller extends Node4 implements SceneRoot, ReportSource {

    /** The intent under which a page's export writes its items' data. */
    public static final String EXPORT_INTENT = "save";

    /** The page's entries: in the 4D window, its items (a plain schedule group may hold plain nodes). */
    private final ArrayList<Node4> entries = new ArrayList<>();
    private String filePath = "";
    private SequenceType type = SequenceType.Sequenceur;
    private boolean readOnly;
    private boolean indented;

    {
        enabled = false; // a page starts unpublished: the clock plays it once it is published
    }

    public Controller(String name) {
        super(name);
    }

    /**
     * A page of the document: its name, the file it is kept in, when it starts (milliseconds; 0 for
     * now) and its place in the world.
     */
    public Controller(AppContext7 document, String name, String filePath, long start, Matrix4 transform) {
        super(null, document);
        this.name = name;
        this.filePath = filePath;
        if (start != 0) {
            startCalendar.setTimeInMillis(start);
            endCalendar.setTimeInMillis(start);
        }
        setTransform(transform);
    }

    public String getName() {
        return name;
    }

    /** The page's items, in their order (the same list as {@link #getEntries}). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList<TimelineItem> getItems() {
        return (ArrayList) entries;
    }

    /** The page's entries as the Event tab lists them under the page. */
    public ArrayList<Node4> getEntries() {
        return entries;
    }

    /** Adds an item at the end of the page. */
    public void addItem(TimelineItem item) {
        entries.add(item);
    }

    /** Adds the items at the end of the page: they become the page's. */
    public void addKeyframes(List<TimelineItem> items) {
        for (TimelineItem item : items) {
            item.owner = this;
            entries.add(item);
        }
    }

    /** The page's item of the name, or null. */
    public TimelineItem findItem(String name) {
        for (TimelineItem item : getItems()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /** Takes the item off the page; false when the page lacks it. */
    public boolean removeItem(TimelineItem item) {
        return entries.remove(item);
    }

    /** The page's place in the world: its items are placed relative to it. */
    public Matrix4 getTransform() {
        return absoluteMatrix;
    }

    public void setTransform(Matrix4 transform) {
        if (transform != null) {
            relativeMatrix = new Matrix4(transform);
            absoluteMatrix = new Matrix4(transform);
        }
    }

    public SequenceType getType() {
        return type;
    }

    public void setType(SequenceType type) {
        this.type = type;
    }

    /** The file the page is kept in. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** True for a page that cannot be changed (new items, deletion, editing are refused). */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** The page's timed entries (a text at a time), as the entry editor saves them. */
    private final ArrayList<TimedEntry> timedEntries = new ArrayList<>();
    /** The entry that the entry editor edits; null while it writes a new one. */
    private TimedEntry selectedEntry;

    public ArrayList<TimedEntry> getTimedEntries() {
        return timedEntries;
    }

    /** 1 while an entry of the page is selected (the entry editor edits it), else 0 (it writes a new one). */
    public int getMode() {
        return selectedEntry != null ? 1 : 0;
    }

    public TimedEntry getSelectedItem() {
        return selectedEntry;
    }

    public void setSelectedItem(TimedEntry entry) {
        selectedEntry = entry;
    }

    /** Keeps the entry on the page (at the end when it is new) and shows the page anew. */
    public void saveEntry(TimedEntry entry) {
        if (!timedEntries.contains(entry)) {
            timedEntries.add(entry);
        }
        refresh();
    }

    /** True when the chart draws the page's item labels indented under the page. */
    public boolean isIndented() {
        return indented;
    }

    public void setIndented(boolean indented) {
        this.indented = indented;
    }

    @Override
    public Calendar getSceneStart() {
        return getStart();
    }

    @Override
    public Calendar getSceneEnd() {
        return getEnd();
    }

    /** Lays the items out anew on the page and tells the Event tab that the page changed. */
    public void refresh() {
        for (TimelineItem item : getItems()) {
            if (item.getTiming() != null) {
                item.updateLayout();
            }
        }
        if (document != null) {
            Payload payload = new Payload();
            payload.put("document", document);
            payload.put("controller", this);
            document.getEventDispatcher().controllerUpdated(payload);
        }
    }

    /**
     * Writes the page into the archive: its own data under {@code pageEntry}, then the number of its
     * items and each item's data under {@code itemEntry}, both written as {@link #EXPORT_INTENT}.
     *
     * @param items the items to write; null for all of the page's
     * @param skipEmpty true to leave out the item entry when there are none
     * @param comment the archive's comment; null for none
     */
    public void writeTo(ArchiveWriter archive, String pageEntry, String itemEntry, Collection<? extends Node4> items,
            boolean skipEmpty, String comment) throws IOException {
        Collection<? extends Node4> written = items != null ? items : entries;
        DataOutputStream page = new DataOutputStream(archive.startEntry(pageEntry));
        writeData(page, EXPORT_INTENT, true, null);
        page.flush();
        if (!skipEmpty || !written.isEmpty()) {
            DataOutputStream out = new DataOutputStream(archive.startEntry(itemEntry));
            out.writeInt(written.size());
            for (Node4 item : written) {
                item.writeData(out, EXPORT_INTENT, false, null);
            }
            out.flush();
        }
        if (comment != null) {
            archive.setComment(comment);
        }
        archive.finish();
    }

    /** The page's menu: PageActions' page actions ({@link PageMenu}). */
    @Override
    public List<MenuItem> getContextItems(ContextMenu menu) {
        return new PageMenu(this).getContextItems(menu);
    }

    /** The page's report (its own window prints it): the page's name, then a line per item: name, start, end, target. */
    @Override
    public String buildReport() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder report = new StringBuilder(name).append('\n');
        for (TimelineItem item : getItems()) {
            report.append(item.getName()).append(", ").append(format.format(item.getStart().getTime())).append(", ")
                    .append(format.format(item.getEnd().getTime())).append(", ").append(item.getTargetName())
                    .append('\n');
        }
        return report.toString();
    }

    @Override
    public String toString() {
        return name;
    }
}
