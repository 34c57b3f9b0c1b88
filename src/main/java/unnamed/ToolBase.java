package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A pick tool of the 3D views: its button (in a tool row, a toolbar or a menu) starts it, the
 * views' picks fill its slots one by one (each typed by a {@link ClassBinding}), and when all are
 * filled it builds its result, which the done callback takes into the document.
 */
public abstract class ToolBase {

    /** The folder of the tools' icons. */
    static final String ICON_FOLDER = "icons/tools";

    /** The tool the views' picks go to, or null. */
    private static ToolBase active;
    private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    /** The picks taken so far, one a filled slot. */
    protected final List<Object> items = new ArrayList<>();
    /** The slot being filled: how many picks are taken. */
    protected int requiredCount;

    private Function<Object, ExecutionResult> doneCallback;
    private Object currentNode;
    private AbstractButton button;
    private boolean running;

    /** A tool without a button (started by code). */
    protected ToolBase() {
    }

    /** A tool whose button (of the size in pixels) joins the given list of buttons. */
    protected ToolBase(int size, List buttons) {
        buttons.add(createButton(size));
    }

    /** A tool whose item (with an icon of the size) joins the given menu items. */
    protected ToolBase(List<MenuItem> menuItems, int size) {
        menuItems.add(new MenuItem(getTitle(), IconLoader.loadIconFromDirectory(ICON_FOLDER, getIcon(), size), false,
                this::start));
    }

    /** A tool whose button (of the size in pixels) is added to the toolbar. */
    protected ToolBase(JToolBar toolBar, int size) {
        toolBar.add(createButton(size));
    }

    private AbstractButton createButton(int size) {
        button = new JToggleButton(IconLoader.loadIconFromDirectory(ICON_FOLDER, getIcon(), size));
        button.setToolTipText(getTitle().toString());
        button.setActionCommand(getHelpKey());
        button.setFocusable(false);
        button.addActionListener(e -> {
            if (button.isSelected()) {
                start();
            } else {
                stop();
            }
        });
        return button;
    }

    /** The guard holder of the tools: null keeps their normal path. */
    public static AppState[] getStates() {
        return null;
    }

    /** The running tool, or null. */
    public static ToolBase getActive() {
        return active;
    }

    /** Calls the listener whenever a tool starts, stops or takes a pick. */
    public static void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    private static void fireChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The pick slots, in the order they are filled. */
    public abstract List<ClassBinding> getBindings();

    /** The tool's name, as its button's tooltip and its menu item show it. */
    public abstract Messages getTitle();

    /** The key of the tool's help. */
    public abstract String getHelpKey();

    /** The tool's result from the filled slots: a new object, or null for none. */
    public abstract Object buildResult();

    /** The icon file of the tool's button: its name in lower case (in {@link #ICON_FOLDER}). */
    protected String getIcon() {
        return getClass().getSimpleName().toLowerCase() + ".png";
    }

    /** Whether the tool also takes selections of several points ({@link #onSelect}). */
    protected boolean isMultiSelect() {
        return false;
    }

    /** Marks the tool as running or not (its button pressed or not). */
    public void setActive(boolean value) {
        running = value;
        if (button != null && button.isSelected() != value) {
            button.setSelected(value);
        }
    }

    /** Starts the tool on the document: its results are added there. */
    public void start() {
        ItemBuilder document = AppContext5.getDocument();
        init(document, result -> addToDocument(document, result));
    }

    /** Stops the tool; the picks taken are dropped. */
    public void stop() {
        if (running) {
            release();
        }
    }

    /**
     * Starts the tool in the node (the group its results go to), with the callback that takes each
     * result. A running tool is stopped first.
     */
    public void init(Object currentNode, Function<Object, ExecutionResult> doneCallback) {
        if (active != null && active != this) {
            active.stop();
        }
        this.currentNode = currentNode;
        this.doneCallback = doneCallback;
        clearItems();
        active = this;
        setActive(true);
        fireChanged();
    }

    /** Stops the tool. */
    protected void release() {
        clearItems();
        doneCallback = null;
        currentNode = null;
        if (active == this) {
            active = null;
        }
        setActive(false);
        fireChanged();
    }

    /** The node the tool works in. */
    public Object getCurrentNode() {
        return currentNode;
    }

    private void clearItems() {
        items.clear();
        requiredCount = 0;
    }

    /** The prompt of the slot being filled, or "" when none is. */
    public String getPrompt() {
        List<ClassBinding> bindings = getBindings();
        if (!running || requiredCount >= bindings.size() || bindings.get(requiredCount).getPrompt() == null) {
            return "";
        }
        return bindings.get(requiredCount).getPrompt().toString();
    }

    /**
     * A pick of a view: with {@code multi} (a selection of several points) it goes to
     * {@link #onSelect}; else the pick, or what it hit, fills the slot being filled when the slot
     * takes it. When the last slot is filled the result is built and given to the done callback.
     * Answers whether the pick was taken.
     */
    public boolean pick(PlanElement hit, boolean multi) {
        if (!running) {
            return false;
        }
        if (multi && isMultiSelect()) {
            boolean taken = onSelect(hit);
            fireChanged();
            return taken;
        }
        List<ClassBinding> bindings = getBindings();
        if (requiredCount >= bindings.size()) {
            return false;
        }
        Class<?> type = bindings.get(requiredCount).getType();
        Object candidate = type.isInstance(hit) ? hit : hit.getSource();
        if (type == TargetPoint.class && !(candidate instanceof TargetPoint) && hit.getHitPoint() != null) {
            candidate = new TargetPoint(null, hit.getHitPoint()); // a pick on a point: that point as the target
        }
        if (!isValidItem(candidate) || !isValid(candidate)) {
            return false;
        }
        boolean taken = candidate == hit ? onAdd(hit) : addItem(candidate);
        if (taken && requiredCount == bindings.size()) {
            complete();
        }
        fireChanged();
        return taken;
    }

    private void complete() {
        Function<Object, ExecutionResult> callback = doneCallback;
        Object result = buildResult();
        clearItems();
        if (result != null && callback != null) {
            callback.apply(result);
        }
    }

    /** Whether the object can fill the slot being filled: it is of the slot's kind. */
    public boolean isValid(Object ob) {
        List<ClassBinding> bindings = getBindings();
        return requiredCount < bindings.size() && bindings.get(requiredCount).getType().isInstance(ob);
    }

    /** Whether the object can be picked at all: it is something, and not taken already. */
    protected boolean isValidItem(Object item) {
        return item != null && !items.contains(item);
    }

    /** Takes a pick of the views (one that the slot takes as it is); answers whether it was taken. */
    protected boolean onAdd(PlanElement hit) {
        return addItem(hit);
    }

    /** Takes a point of a selection of several; answers whether it was taken (by default not). */
    protected boolean onSelect(PlanElement hit) {
        return false;
    }

    /** Fills the slot being filled with the item. */
    protected boolean addItem(Object item) {
        items.add(item);
        requiredCount = items.size();
        return true;
    }

    /** Adds the result (a new object, or an array of them) to the document unless it is there already. */
    static ExecutionResult addToDocument(ItemBuilder document, Object result) {
        Object[] results = result instanceof Object[] ? (Object[]) result : new Object[] { result };
        ExecutionResult done = ExecutionResult.NOTHING;
        for (Object object : results) {
            if (object instanceof RouteResult && document != null) {
                RouteResult node = (RouteResult) object;
                if (!contains(document, node)) {
                    node.applyChange(document, (String) null);
                }
                done = ExecutionResult.DONE;
            }
        }
        return done;
    }

    private static boolean contains(ItemBuilder document, Object node) {
        boolean[] found = new boolean[1];
        document.forEachChild(child -> found[0] |= child == node);
        return found[0];
    }
}
