package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.JFrame;

/**
 * The 4D schedule window's controller: its models, the tables that show them, the time and the
 * selection, and the list/map files and archives it reads and writes.
 */
public class AppContext7 {

    private final AppContext3 runner;

    public AppContext7(AppContext3 runner) {
        this.runner = runner;
        this.modelGroup = new ModelGroup(runner);
        this.eventDispatcher = new EventDispatcher(this, runner, new ArrayList<>());
    }

    /** The runner that the controller's window belongs to. */
    public AppContext3 getStore() {
        return runner;
    }

    // ---- models, tables, time, selection (MainWindow's part) ----

    private final ScheduleModel scheduleModel = new ScheduleModel(new AppContext());
    private final ModelGroup modelGroup;
    private final EventDispatcher eventDispatcher;
    private final Tracker tracker = new Tracker();
    private final SampleRegistry sampleRegistry = new SampleRegistry();
    private final TaskModel taskModel = new TaskModel();
    private final RegistryModel registryModel = new RegistryModel();
    private final TrendModel trendModel = new TrendModel();
    private final ReportModel reportModel = new ReportModel(this);
    /** The models that the window shows in its tabs: their tables show them anew when a model is loaded. */
    private final List<Object> attached = new ArrayList<>();
    private final List<PickerListener> pickerListeners = new ArrayList<>();
    /** The activities and businesses of the schedule panel, by name. */
    private final Map<String, MapValue> entities = new LinkedHashMap<>();

    private ItemTable itemTable;
    private HistoryTable historyTable;
    private ShapeTreePanel routeTable;
    private DetailTable detailTable;
    private Object selectionTarget;
    private boolean collapsed;
    private Calendar currentTime;

    /** A guard holder of the obfuscated callers: null keeps them on their normal path. */
    public static String getState() {
        return null;
    }

    /** A guard holder of the obfuscated callers: null keeps them on their normal path. */
    public static String getProjectName() {
        return null;
    }

    public void addPickerListener(PickerListener listener) {
        pickerListeners.add(listener);
    }

    public ScheduleModel getScheduleModel() {
        return scheduleModel;
    }

    public ModelGroup getModelGroup() {
        return modelGroup;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** The pages of the 4D window, in their order. */
    private final ArrayList<Controller> sequences = new ArrayList<>();

    /** The pages of the 4D window (the Event tab's rows), in their order. */
    public ArrayList<Controller> getSequences() {
        return sequences;
    }

    /** Adds a page and tells the Event tab's dispatcher, which shows it as a row with its items. */
    public void addSequence(Controller page) {
        sequences.add(page);
        Payload payload = new Payload();
        payload.put("document", this);
        payload.put("controller", page);
        eventDispatcher.controllerAdded(payload);
    }

    /** A page was changed: the Event tab shows it anew. */
    public void updateSequence(Controller page) {
        Payload payload = new Payload();
        payload.put("document", this);
        payload.put("controller", page);
        eventDispatcher.controllerUpdated(payload);
    }

    /** The 4D window of this controller; null while none shows it. */
    public MainWindow getView() {
        MainWindow window = MainWindow.getInstance();
        return window != null && window.getController() == this ? window : null;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public SampleRegistry getSampleRegistry() {
        return sampleRegistry;
    }

    public TaskModel getTaskModel() {
        return taskModel;
    }

    public RegistryModel getRegistryModel() {
        return registryModel;
    }

    public TrendModel getTrendModel() {
        return trendModel;
    }

    public ReportModel getReportModel() {
        return reportModel;
    }

    public void attachSampleRegistry(SampleRegistry model) {
        attached.add(model);
    }

    public void attachEventDispatcher(EventDispatcher model) {
        attached.add(model);
    }

    public void attachTaskModel(TaskModel model) {
        attached.add(model);
    }

    public void attachRegistryModel(RegistryModel model) {
        attached.add(model);
    }

    public void attachTrendModel(TrendModel model) {
        attached.add(model);
    }

    public void attachReportModel(ReportModel model) {
        attached.add(model);
    }

    public void setItemTable(ItemTable table) {
        itemTable = table;
    }

    public ItemTable getItemTable() {
        return itemTable;
    }

    public void setHistoryTable(HistoryTable table) {
        historyTable = table;
    }

    /** The table of the route tree: it shows the routes anew with the other tables. */
    public void setRouteTable(ShapeTreePanel table) {
        routeTable = table;
    }

    public void setDetailTable(DetailTable table) {
        detailTable = table;
    }

    /** The object that a selection in the window applies to; null for none. */
    public void setSelectionTarget(Object target) {
        selectionTarget = target;
    }

    /** True when the time panel draws one row per schedule instead of one per entry. */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean value) {
        collapsed = value;
    }

    /**
     * The time panel is to be laid out anew in this geometry (TimeMath's view position and size,
     * row height and name column width): the listeners hear that the time view was reset and
     * size it anew.
     */
    public void relayout(int x, int y, int width, int height, int rowHeight, int columnWidth) {
        fire(PickerListener::onTimeReset, ModelEvent.TIME_RESET);
    }

    /** The schedules of the window. */
    public ArrayList<Schedule> getSchedules() {
        return scheduleModel.getItems();
    }

    /**
     * Shows these schedules: the schedule model takes them, the attached models take their
     * entries, bookings and entities, and the listeners hear that the model was loaded.
     */
    public void setSchedules(ArrayList<Schedule> schedules) {
        scheduleModel.setItems(new ArrayList<>(schedules));
        ArrayList<Object> entries = new ArrayList<>();
        ArrayList<Object> activities = new ArrayList<>();
        for (Schedule schedule : scheduleModel.getItems()) {
            entries.addAll(schedule.getEntries());
            for (Booking booking : schedule.getBookings()) {
                if (!activities.contains(booking.getOwner())) {
                    activities.add(booking.getOwner());
                }
            }
        }
        taskModel.setItems(entries);
        sampleRegistry.setItems(activities);
        registryModel.setItems(entities.values());
        trendModel.setItems(scheduleModel.getItems());
        fire(PickerListener::onModelLoaded, ModelEvent.MODEL_LOADED);
        // the time panel is laid out anew over the new schedules and entities
        relayout(TimeMath.viewX, TimeMath.viewY, TimeMath.viewWidth, TimeMath.viewHeight, TimeMath.rowHeight, TimeMath.columnWidth);
        // the window's clock runs over the new schedules' dates
        MainWindow window = MainWindow.getInstance();
        if (window != null && window.getController() == this) {
            window.updateDateRange();
        }
    }

    /** The activities and businesses of the schedule panel, by name. */
    public Map<String, MapValue> getEntities() {
        return entities;
    }

    /** The earliest start of the schedules; null when there are none. */
    public Calendar getFirstDate() {
        Calendar first = null;
        for (Schedule schedule : getSchedules()) {
            Calendar start = schedule.getStartTime();
            if (start != null && (first == null || start.before(first))) {
                first = start;
            }
        }
        return first;
    }

    /** The latest end of the schedules; null when there are none. */
    public Calendar getLastDate() {
        Calendar last = null;
        for (Schedule schedule : getSchedules()) {
            Calendar end = schedule.getEndTime();
            if (end != null && (last == null || end.after(last))) {
                last = end;
            }
        }
        return last;
    }

    /** The time the window shows; null until the clock set one. */
    public Calendar getCurrentTime() {
        return currentTime;
    }

    /** Sets the time the window shows and tells the listeners. */
    public void setCurrentTime(Calendar time) {
        currentTime = time;
        fire(PickerListener::onTimeChanged, ModelEvent.TIME_CHANGED);
    }

    /**
     * Moves the window to a time given as text ({@value #TIME_FORMAT}); false when the text is
     * not such a time.
     */
    public boolean select(String time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
        setCurrentTime(calendar);
        return true;
    }

    /** Shows the models anew in the tables that the window made for them; none before it made them. */
    private void refreshTables() {
        List<ModelTreeTable> tables = new ArrayList<>();
        tables.add(itemTable);
        tables.add(historyTable);
        tables.add(detailTable);
        // the Event tab's table follows its dispatcher's edits itself
        for (Object model : attached) {
            if (model instanceof ElementListModel) {
                tables.add(((ElementListModel<?>) model).getTable());
            }
        }
        for (ModelTreeTable table : tables) {
            if (table != null) {
                table.refresh();
            }
        }
        if (routeTable != null) {
            getRouteTree().rebuild(new ArrayList<>(groups));
            routeTable.getTreeModel().setBundle(getRouteTree().snapshot());
        }
    }

    /** The form of the times that {@link #select(String)} reads. */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Tells each picker listener of a change of this kind; the change. A loaded model is tracked
     * and its tables show it.
     */
    private ModelEvent fire(BiConsumer<PickerListener, ModelEvent> call, String kind) {
        ModelEvent event = new ModelEvent(this, kind);
        if (ModelEvent.MODEL_LOADED.equals(kind)) {
            tracker.add(event);
            refreshTables();
        }
        for (PickerListener listener : new ArrayList<>(pickerListeners)) {
            call.accept(listener, event);
        }
        return event;
    }

    // ---- files: list/map readers and writers, archive export (the toolbar actions' part) ----

    /** The first four bytes of a schedule list or map file ("S4DF"). */
    static final int FILE_MAGIC = 0x53344446;
    /** The kinds of file that a header names: a list of the items, a map of the schedules and their entities. */
    static final int LIST_FILE = 1, MAP_FILE = 2;
    /** A date that a schedule lacks, in a map file. */
    private static final long NO_DATE = Long.MIN_VALUE;

    /** A guard holder of the obfuscated callers: null keeps them on their normal path. */
    public static String currentPath() {
        return null;
    }

    /** Writes the header of a list file, with the items' version; the items follow, each as {@link Item#write} writes it. */
    public static void writeHeader(DataOutputStream out) throws IOException {
        out.writeInt(FILE_MAGIC);
        out.writeByte(LIST_FILE);
        out.writeInt(Item.version());
    }

    /**
     * Writes the header of a map file: the schedules with their dates, and their entries and
     * bookings by the activities' names; the map's entities follow, each as {@link MapValue#write}
     * writes it.
     */
    public static void writeHeader(DataOutputStream out, List<Schedule> schedules) throws IOException {
        out.writeInt(FILE_MAGIC);
        out.writeByte(MAP_FILE);
        out.writeInt(schedules.size());
        for (Schedule schedule : schedules) {
            out.writeUTF(schedule.getName());
            out.writeUTF(schedule.getDescription());
            out.writeBoolean(schedule.isEnabled());
            out.writeLong(schedule.getStartTime() == null ? NO_DATE : schedule.getStartTime().getTimeInMillis());
            out.writeLong(schedule.getEndTime() == null ? NO_DATE : schedule.getEndTime().getTimeInMillis());
            out.writeInt(schedule.getEntries().size());
            for (Subsection entry : schedule.getEntries()) {
                out.writeUTF(entry.getName());
            }
            out.writeInt(schedule.getBookings().size());
            for (Booking booking : schedule.getBookings()) {
                out.writeUTF(booking.getOwner().getName());
            }
        }
    }

    /** Writes a list file: the header, then each item. */
    public static void writeList(DataOutputStream out, Iterable<Item> items) throws IOException {
        writeHeader(out);
        for (Item item : items) {
            item.write(out);
        }
        out.flush();
    }

    /** Writes a map file: the header with the schedules, then each entity. */
    public static void writeMap(DataOutputStream out, List<Schedule> schedules, Collection<MapValue> map)
            throws IOException {
        writeHeader(out, schedules);
        for (MapValue entity : map) {
            entity.write(out);
        }
        out.flush();
    }

    /**
     * Loads the list or map file at the path into the window's models (see {@link #read}); a file
     * that cannot be read is logged and changes nothing.
     */
    public void load(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            read(new StreamReader(in), path);
        } catch (IOException | RuntimeException e) {
            Log.log.error("Could not load " + path + ": " + Log.stackTrace(e));
        }
    }

    /**
     * Reads a list or map file from the stream into the window's models: a list's items become
     * the model group's (the Detail tab's table), a map's schedules and entities become the schedule
     * panel's (the schedules' dates give the time range). Nothing changes when the stream does not
     * hold a whole list or map.
     *
     * @param source what the stream reads, for the log; null for nothing named
     * @return true once the models hold what the stream held
     */
    public boolean read(StreamReader in, Object source) throws IOException {
        int kind = in.readHeader();
        if (kind == LIST_FILE) {
            int version = in.readInt();
            if (version != Item.version()) {
                throw new IOException("A list of version " + version + ", not " + Item.version());
            }
            ArrayList<Item> items = new ArrayList<>();
            while (in.hasMore()) {
                items.add(Item.read(in));
            }
            modelGroup.setItems(items);
            fire(PickerListener::onModelLoaded, ModelEvent.MODEL_LOADED);
            Log.log.info("Read " + items.size() + " items" + (source == null ? "" : " from " + source));
            return true;
        }
        if (kind != MAP_FILE) {
            throw new IOException("Not a schedule list or map: kind " + kind);
        }
        int count = in.readInt();
        ArrayList<Schedule> schedules = new ArrayList<>();
        // [schedule][0] the entries' names, [1] the booked activities' names
        List<List<List<String>>> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Schedule schedule = new Schedule(null);
            schedule.setName(in.readUTF());
            schedule.setDescription(in.readUTF());
            schedule.setEnabled(in.readBoolean());
            schedule.setStartTime(calendar(in.readLong()));
            schedule.setEndTime(calendar(in.readLong()));
            List<String> entries = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                entries.add(in.readUTF());
            }
            List<String> booked = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                booked.add(in.readUTF());
            }
            schedules.add(schedule);
            names.add(List.of(entries, booked));
        }
        Map<String, MapValue> map = new LinkedHashMap<>();
        while (in.hasMore()) {
            MapValue.read(in, map);
        }
        for (int i = 0; i < count; i++) {
            for (String name : names.get(i).get(0)) {
                schedules.get(i).addEntry(activity(map, name));
            }
            for (String name : names.get(i).get(1)) {
                schedules.get(i).addBooking(new Booking(activity(map, name)));
            }
        }
        entities.clear();
        entities.putAll(map);
        setSchedules(schedules);
        Log.log.info("Read " + count + " schedules and " + map.size() + " entities" + (source == null ? "" : " from " + source));
        return true;
    }

    /**
     * Writes the window's list and map into the archive, each as an entry of the name given, and
     * leaves the archive open for more.
     *
     * @param items the items of the list; null for the model group's
     * @param skipEmpty true to leave out a list without items and a map without schedules and entities
     * @param map the entities of the map; null for the schedule panel's
     * @param comment the archive's comment; null for none
     */
    public void export(ArchiveWriter archive, String listEntry, String mapEntry, Collection<Item> items, boolean skipEmpty,
            Map<String, MapValue> map, String comment) throws IOException {
        Collection<Item> listed = items != null ? items : modelGroup.getNodes();
        Map<String, MapValue> mapped = map != null ? map : entities;
        if (!skipEmpty || !listed.isEmpty()) {
            writeList(new DataOutputStream(archive.startEntry(listEntry)), listed);
        }
        if (!skipEmpty || !mapped.isEmpty() || !getSchedules().isEmpty()) {
            writeMap(new DataOutputStream(archive.startEntry(mapEntry)), getSchedules(), mapped.values());
        }
        if (comment != null) {
            archive.setComment(comment);
        }
    }

    private static Calendar calendar(long millis) {
        if (millis == NO_DATE) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The activity of the name that a map read; an IOException when the map has none. */
    private static Subsection activity(Map<String, MapValue> map, String name) throws IOException {
        if (map.get(name) instanceof Subsection activity) {
            return activity;
        }
        throw new IOException("The map has no activity " + name);
    }

    // ---- routes: the list of routes and the items that follow them (the route editors' part) ----

    /** The routes of the window, in the order they were added. */
    private final ArrayList<Group2> groups = new ArrayList<>();

    /** The routes of the window. */
    public ArrayList<Group2> getGroups() {
        return groups;
    }

    /** Adds a new route to the window's list. */
    public void addGroup(Group2 route) {
        if (!groups.contains(route)) {
            groups.add(route);
        }
        refresh();
    }

    /** A route of the list was changed: the tables show it anew. */
    public void updateGroup(Group2 route) {
        refresh();
    }

    /** Shows the models anew in the window's tables. */
    public void refresh() {
        refreshTables();
    }

    /**
     * The items of the window's pages that follow the route.
     *
     * @param runningOnly true for only the items that run along the route at the window's current time (from
     *        their start to their end: the route is in use)
     * @param firstOnly true to stop at the first such item
     */
    public List<TimelineItem> collect(Group2 route, boolean runningOnly, boolean firstOnly) {
        List<TimelineItem> found = new ArrayList<>();
        long now = currentTime == null ? Long.MIN_VALUE : currentTime.getTimeInMillis();
        for (Controller page : getSequences()) {
            for (TimelineItem item : page.getItems()) {
                if (item.getTiming() != route
                        || runningOnly && (now < item.getStart().getTimeInMillis() || now > item.getEnd().getTimeInMillis())) {
                    continue;
                }
                found.add(item);
                if (firstOnly) {
                    return found;
                }
            }
        }
        return found;
    }

    /** The route's place in the window's list; -1 when the list lacks it. */
    public int findEntry(Group2 route) {
        return groups.indexOf(route);
    }

    /** Takes the route at this place out of the list (none for -1); with {@code refresh} the tables show it. */
    public void removeEntry(int index, boolean refresh) {
        if (index >= 0) {
            groups.remove(index);
        }
        if (refresh) {
            refresh();
        }
    }

    /** Takes the route out of the window's list. */
    public void removeGroup(Group2 route) {
        removeEntry(findEntry(route), true);
    }

    // ---- the scene's object tree and the route tree (the control frame's and the route tree's part) ----

    private SceneEditor editor;
    private TreeEventSource routeTree;

    /** What places the scene's objects in the groups of its object tree: the open model's (one of its own while none is open). */
    public SceneEditor getEditor() {
        ModelContext open = AppContext2.getScene();
        ItemBuilder root = open == null ? null : open.getModel().getWorkspace().getRoot();
        if (editor == null || root != null && editor.getRoot() != root) {
            editor = new SceneEditor(root != null ? root : new ItemBuilder(null));
        }
        return editor;
    }

    /** The tree of the window's routes, which the route tree tables show. */
    public TreeEventSource getRouteTree() {
        if (routeTree == null) {
            routeTree = new TreeEventSource(this, runner, new ArrayList<>(groups));
        }
        return routeTree;
    }

    /** Shows these routes in place of the window's: the route tree is built anew and its listeners hear it. */
    public void loadGroups(List<Group2> routes) {
        groups.clear();
        groups.addAll(routes);
        EventData loaded = new EventData();
        loaded.put(EventData.DOCUMENT, this);
        loaded.put(EventData.ROUTES, new ArrayList<>(groups));
        getRouteTree().onLoad(loaded);
        refresh();
    }

    // ---- the scene's objects (the object combos of the route and item editors) ----

    /** The objects of the scene that items and routes can take as their target, in the order they were added. */
    private final ArrayList<SceneObject> sceneObjects = new ArrayList<>();
    /** The groups of the open model's object tree that the objects held when last asked. */
    private List<ItemBuilder> modelGroups = new ArrayList<>();

    /**
     * The objects of the scene; the editors list them by name, a loader or a launcher adds to it.
     * The groups of the open model's object tree are among them as the tree stands: a group that
     * an import adds joins them, one that the tree lost leaves them.
     */
    public ArrayList<SceneObject> getItems() {
        ModelContext open = AppContext2.getScene();
        List<ItemBuilder> groups = new ArrayList<>();
        if (open != null) {
            open.getModel().getWorkspace().getRoot().forEachItem(groups::add);
        }
        sceneObjects.removeIf(object -> modelGroups.contains(object) && !groups.contains(object));
        for (ItemBuilder group : groups) {
            if (!sceneObjects.contains(group)) {
                sceneObjects.add(group);
            }
        }
        modelGroups = groups;
        return sceneObjects;
    }

    // ---- pages: PageActions' part (sections, the object selection, editor frames, page changes) ----

    /** The objects of the object tree selected for the pages. */
    private final PageSelection pageSelection = new PageSelection();
    /** The editor frames opened over the window's pages, until they close. */
    private final List<JFrame> dialogs = new ArrayList<>();

    /** The sections that pages are filed under: each business of the schedule panel, with its activities. */
    public ArrayList<Section2> getSections() {
        ArrayList<Section2> sections = new ArrayList<>();
        for (MapValue entity : entities.values()) {
            if (entity.getType() != EntityType.BUSINESS) {
                continue;
            }
            List<Subsection> activities = new ArrayList<>();
            for (MapValue other : entities.values()) {
                if (other instanceof Subsection && ((Subsection) other).getParent() == entity) {
                    activities.add((Subsection) other);
                }
            }
            sections.add(new Section2(entity, activities));
        }
        return sections;
    }

    /** The objects of the object tree selected for the pages. */
    public PageSelection getSelection() {
        return pageSelection;
    }

    /** Keeps an editor frame opened over the pages until it closes. */
    public void addDialog(JFrame dialog) {
        if (dialogs.contains(dialog)) {
            return;
        }
        dialogs.add(dialog);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                dialogs.remove(dialog);
            }
        });
    }

    /** The editor frames open over the pages. */
    public List<JFrame> getDialogs() {
        return dialogs;
    }

    /** Takes an item out of its page, which the Event tab shows anew. */
    public void removeItem(TimelineItem item) {
        Controller page = (Controller) item.getOwner();
        page.removeItem(item);
        updateSequence(page);
    }

    /** Deletes a page from the window, or an item from its page. */
    public void deleteItem(Node4 node) {
        if (node instanceof TimelineItem) {
            removeItem((TimelineItem) node);
            return;
        }
        Controller page = (Controller) node;
        sequences.remove(page);
        MainWindow view = getView();
        if (view != null) {
            view.getClockTask().remove(page);
        }
        Payload payload = new Payload();
        payload.put("document", this);
        payload.put("controller", page);
        eventDispatcher.controllerRemoved(payload);
    }

    /** A new page with the page's name, file, mode, place, state and items. */
    public Node4 copyNode(Controller page) {
        Controller copy = new Controller(this, page.getName(), page.getFilePath(), 0L, page.getTransform());
        copy.setType(page.getType());
        copy.setReadOnly(page.isReadOnly());
        copy.setEnabled(page.isEnabled());
        copy.addKeyframes(new ArrayList<>(page.getItems()));
        return copy;
    }

    /**
     * Puts a page in the window: in the place of the page of its name (which leaves the clock), or
     * at the end when {@code added} or none has its name.
     */
    public void updatePage(Controller page, boolean added) {
        int index = -1;
        for (int i = 0; i < sequences.size() && !added; i++) {
            if (sequences.get(i).getName().equals(page.getName())) {
                index = i;
            }
        }
        if (index < 0) {
            addSequence(page);
            return;
        }
        Controller old = sequences.set(index, page);
        MainWindow view = getView();
        if (view != null) {
            view.getClockTask().remove(old);
        }
        updateSequence(page);
    }

    /** Lets the clock play a published page (an enabled one). */
    public void registerPage(Controller page) {
        MainWindow view = getView();
        if (view != null && page.isEnabled()) {
            view.getClockTask().add(page);
        }
    }

    /** The page's items whose target an item of another published page moves too. */
    public List<TimelineItem> getLinkedItems(Controller page) {
        List<TimelineItem> linked = new ArrayList<>();
        for (TimelineItem item : page.getItems()) {
            for (Controller other : sequences) {
                if (other == page || !other.isEnabled()) {
                    continue;
                }
                for (TimelineItem otherItem : other.getItems()) {
                    if (item.getTarget() != null && item.getTarget() == otherItem.getTarget() && !linked.contains(item)) {
                        linked.add(item);
                    }
                }
            }
        }
        return linked;
    }

    /** Lays a page's items out before a view of its own shows them. */
    public void prepareView(Controller page) {
        page.refresh();
    }
}
