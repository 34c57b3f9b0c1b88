package unnamed;

import geometry.Point3d;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.PickInfo;
import org.jogamp.java3d.utils.pickfast.PickCanvas;
import org.jogamp.vecmath.Vector3d;

import ui.ToolPanelView;

/**
 * The base of the program's 3D views (the 3D view, the plan view and the panorama view): a
 * panel around a Java3D canvas, with the view's mode, its open state and its title.
 */
public abstract class EngineOptions extends JPanel implements ComponentListener, MouseListener, PanelView,
        MouseMotionListener, MouseWheelListener {

    private static final long serialVersionUID = 1L;

    /** The runner of the program that the view belongs to; null for a view on its own. */
    protected final AppContext2 app;

    private final ViewMode viewMode;
    protected DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean open;
    private String title = "";

    protected EngineOptions(AppContext2 app, boolean addShortCuts, boolean pickable, ViewMode viewMode) {
        this.app = app;
        this.viewMode = viewMode;
        this.pickEnabled = pickable;
        addComponentListener(this);
        addMouseListener(this);
        overviewMap.setVisible(false);
        add(overviewMap);
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent e) {
                onDrop(e);
            }
        }, true);
        rebuildObjects();
    }

    /** The display mode that a setting names; the default one for an unknown or missing name. */
    public static DisplayMode parseDisplayMode(String name) {
        if (name != null) {
            for (DisplayMode mode : DisplayMode.values()) {
                if (mode.name().equalsIgnoreCase(name.trim())) {
                    return mode;
                }
            }
        }
        return DisplayMode.DEFAULT;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean isOpen() {
        return open;
    }

    /** Called when the view is opened or closed. */
    public void onOpenChanged(boolean open) {
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    private volatile boolean upToDate;
    private int sampleLevel = 15;
    private boolean smoothing = true;
    private boolean active = true;

    /** True while the view's picture shows its current state; false when it must be drawn anew. */
    public boolean isUpToDate() {
        return upToDate;
    }

    public void setUpToDate(boolean value) {
        upToDate = value;
    }

    /** Draws the view anew. */
    public void refresh() {
        setUpToDate(false);
        repaint();
    }

    /** The map control panel that holds the view; null when the view stands on its own. */
    public MapControlPanel getControlPanel() {
        return (MapControlPanel) SwingUtilities.getAncestorOfClass(MapControlPanel.class, this);
    }

    /** The number of samples (1 to 15) that the view draws transparent surfaces with. */
    public int getSampleLevel() {
        return sampleLevel;
    }

    public void setSampleLevel(int level) {
        sampleLevel = Math.max(1, Math.min(15, level));
        refresh();
    }

    /** True when the view smooths its edges. */
    public boolean isSmoothing() {
        return smoothing;
    }

    public void setSmoothing(boolean value) {
        smoothing = value;
        refresh();
    }

    /** True while the view draws; an active view draws anew with the current render settings. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
        if (value) {
            refresh();
        }
    }

    // ------------------------------------------------------------------
    // The 3D view: scene, canvas, camera and what the view shows
    // ------------------------------------------------------------------

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "view-job");
        t.setDaemon(true);
        return t;
    });

    /** The view's scene graph. */
    protected final ViewScene scene = new ViewScene();
    private final ViewCanvas canvas = new ViewCanvas(scene);
    /** What the view shows: its shape and its marker. */
    protected final ViewState state = new ViewState();
    /** The state of the view's renderer. */
    protected final RenderState renderState = new RenderState();
    /** The way the view shows a panorama. */
    protected ViewMode2 povMode = ViewMode2.DEFAULT;
    /** The focal length of the view's camera, in millimetres (as on 35 mm film). */
    protected double focalLength = 24.0;
    /** Whether the view draws its marker into the other views. */
    protected boolean markersEnabled = true;
    /** Where the overview map sits in the view. */
    protected final Point overviewOrigin = new Point(10, 10);
    /** Whether the view's camera entries are shown in its viewport (true) or in its scene. */
    protected boolean viewportEntries;

    private final OverviewMap overviewMap = new OverviewMap();
    private final ViewStatus status = new ViewStatus();
    private final DisplayOptions displayOptions = new DisplayOptions();
    private final ViewCursors cursors = new ViewCursors();
    private final PovSelection povSelection = new PovSelection();
    private final Set<ViewFilter> filters = EnumSet.noneOf(ViewFilter.class);
    private final Set<ScaleAction> actions = EnumSet.noneOf(ScaleAction.class);
    private final List<BiConsumer<EngineOptions, EventType>> viewListeners = new CopyOnWriteArrayList<>();
    private List<CameraTransform> entries = new ArrayList<>();
    private MotionState motionState = MotionState.MOVING;
    private ToolPanelView toolbar;
    private Color color = Color.ORANGE;
    private ChildSelector selected;
    private ModelContext exclusiveContext;
    private boolean exclusive;
    private boolean pickEnabled;
    private boolean ready;
    private boolean contentReady;
    private boolean hovered;
    private boolean focused;
    private boolean linked = true;
    private boolean editable;
    private boolean markerVisible = true;
    private boolean detached;
    private boolean syncEnabled;
    private boolean selectionLocked;
    private boolean disposed;

    /** The canvas that draws the view. */
    public ViewCanvas getCanvas() {
        return canvas;
    }

    /** The selection filter the view draws the document's objects through. */
    private final Filter objectFilter = new Filter("view");
    /** The branch of the scene that holds the document's objects, or null before the view is built. */
    private BranchGroup objectsGroup;

    /** The branch of the scene that holds the document's objects: a node per object. */
    public BranchGroup getObjectsGroup() {
        return objectsGroup;
    }

    /**
     * Draws the objects of the document ({@link AppContext5#getDocument}) anew: each object adds its
     * drawing ({@link ModelNode#addToScene}) under a node of its own, in a branch that replaces the last one; the
     * canvas draws its overlay of the objects anew.
     */
    public synchronized void rebuildObjects() {
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        ItemBuilder document = AppContext5.getDocument();
        if (document != null) {
            document.forEachChild(child -> {
                if (child instanceof ModelNode) {
                    BranchGroup node = new BranchGroup();
                    node.setUserData(child);
                    ((ModelNode) child).addToScene(node, objectFilter, new ViewContext());
                    group.addChild(node);
                }
            });
        }
        if (objectsGroup != null) {
            objectsGroup.detach();
        }
        canvas.getRootGroup().addChild(group);
        objectsGroup = group;
        canvas.repaintOverlay();
    }

    /** The cursors of a view by name. */
    public static ViewCursors getPovContext(EngineOptions view) {
        return view.cursors;
    }

    /** Registers a listener of the view's events. */
    public void addViewListener(BiConsumer<EngineOptions, EventType> listener) {
        viewListeners.add(listener);
    }

    public void removeViewListener(BiConsumer<EngineOptions, EventType> listener) {
        viewListeners.remove(listener);
    }

    /** Tells the view's listeners what happened. */
    public void fireEvent(EventType type) {
        for (BiConsumer<EngineOptions, EventType> listener : viewListeners) {
            listener.accept(this, type);
        }
    }

    /** The kind of view, as saved layouts name it. */
    public String getKindName() {
        return getViewMode().name();
    }

    /** The name that the user sees: the title, else the kind. */
    public String getDisplayName() {
        return getTitle().isEmpty() ? getKindName() : getTitle();
    }

    /** The label of the view: its title. */
    public String getLabel() {
        return getTitle();
    }

    /** True when the view is ready to draw what it shows. */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    /** True when what the view shows is loaded. */
    public boolean isContentReady() {
        return contentReady;
    }

    public void setContentReady(boolean value) {
        contentReady = value;
        getCanvas().repaintOverlay();
    }

    /** Whether the view changed and is loading. */
    public ViewStatus getStatus() {
        return status;
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    /** True when the view follows the program's selection. */
    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean value) {
        linked = value;
    }

    /** True when the user may edit what the view shows. */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean value) {
        editable = value;
    }

    /** True when the view's marker shows in the other views. */
    public boolean isMarkerVisible() {
        return markerVisible;
    }

    public void setMarkerVisible(boolean value) {
        markerVisible = value;
    }

    /** The colour of the view's marker. */
    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }

    /** True when the view lives in a window of its own. */
    public boolean isDetached() {
        return detached;
    }

    public void setDetached(boolean value) {
        detached = value;
    }

    public ViewMode2 getPovMode() {
        return povMode;
    }

    public void setRotationEnabled(boolean value) {
        canvas.getNavigator().setRotateEnabled(value);
    }

    public void setZoomEnabled(boolean value) {
        canvas.getNavigator().setZoomEnabled(value);
    }

    public void setPanEnabled(boolean value) {
        canvas.getNavigator().setPanEnabled(value);
    }

    public void setPickEnabled(boolean value) {
        pickEnabled = value;
    }

    public boolean isPickEnabled() {
        return pickEnabled;
    }

    /** Lets the user carry an action out on the view's camera. */
    public void addAction(ScaleAction action) {
        actions.add(action);
    }

    public boolean hasAction(ScaleAction action) {
        return actions.contains(action);
    }

    /** The shape that the view shows, or null. */
    public void setShape(Shape shape) {
        state.shape = shape;
    }

    /** Shows or hides what a filter lets through, drawing the view anew with {@code refresh}. */
    public void setFilter(ViewFilter filter, boolean on, boolean refresh) {
        if (on) {
            filters.add(filter);
        } else {
            filters.remove(filter);
        }
        if (refresh) {
            getCanvas().applyFilters();
        }
    }

    public boolean isFilterOn(ViewFilter filter) {
        return filters.contains(filter);
    }

    /** Turns on exactly the filters that the comma-separated names name. */
    public void applyFilterNames(String names, boolean refresh) {
        filters.clear();
        for (String name : names.split(",")) {
            for (ViewFilter filter : ViewFilter.values()) {
                if (filter.name().equalsIgnoreCase(name.trim())) {
                    filters.add(filter);
                }
            }
        }
        if (refresh) {
            getCanvas().applyFilters();
        }
    }

    /** The small map of the view's surroundings. */
    public OverviewMap getOverviewMap() {
        return overviewMap;
    }

    public MotionState getMotionState() {
        return motionState;
    }

    public void setMotionState(MotionState value) {
        motionState = value;
        getCanvas().getNavigator().setLocked(value == MotionState.STATIONNARY);
    }

    /** The actions of the view's toolbar; none here. */
    protected List<ViewAction2> getToolbarActions() {
        return List.of();
    }

    /** Builds the view's navigation panel from its actions, at the top of the view. */
    protected void initToolbar() {
        if (toolbar != null) {
            remove(toolbar);
        }
        toolbar = new ToolPanelView(NavigationPanel.create(this, getToolbarActions()));
        if (getLayout() instanceof BorderLayout) {
            add(toolbar, BorderLayout.NORTH);
        } else {
            add(toolbar);
        }
        revalidate();
    }

    /** Carries out an action of the toolbar. */
    protected void performToolbarAction(ViewAction2 action) {
        switch (action) {
            case ZOOM:
                getCanvas().setZoom(getCanvas().getZoom() / 1.25);
                break;
            case RESET_VIEW:
                resetCamera();
                resetZoom();
                break;
            case DISPLAY_STATIONS:
                markersEnabled = !markersEnabled;
                scheduleRefresh();
                break;
            case FOREIGN_STATIONS:
                setFilter(ViewFilter.SCAN, !isFilterOn(ViewFilter.SCAN), true);
                break;
            case LOCALIZE_ON_2D:
                getOverviewMap().setVisible(!getOverviewMap().isVisible());
                break;
            case SCREENSHOT:
                saveScreenshot();
                break;
            case SWITCH_STATIONS:
                setFilter(ViewFilter.UHD, !isFilterOn(ViewFilter.UHD), true);
                break;
            default:
                break;
        }
    }

    /** Saves a picture of the view to a PNG file that the user chooses. */
    protected void saveScreenshot() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase(Locale.ROOT).endsWith(".png")) {
            file = new File(file.getParentFile(), file.getName() + ".png");
        }
        try {
            ImageIO.write(InfoDialog3.viewImage(this), "png", file);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** Called at each stage of a frame; true when the view did something. */
    protected boolean handleRenderEvent(RenderStage stage) {
        if (stage == RenderStage.POST_RENDER && status.changed) {
            status.changed = false;
            return true;
        }
        return false;
    }

    /** The node of the site tree that the view shows; none here. */
    public Catalog getSourceCatalog() {
        return null;
    }

    /** True when the view has something to show. */
    public boolean hasValidData() {
        return !disposed;
    }

    /** True when this view can draw itself into the other one; none here. */
    public boolean isCompatible(EngineOptions other) {
        return false;
    }

    /** What this view draws into another view's scene; nothing here. */
    public BranchGroup buildScene(EngineOptions other, BranchGroup group) {
        return null;
    }

    /** Lets go of the view's 3D drawing. */
    public void releaseRenderer() {
        disposed = true;
        canvas.dispose();
    }

    /** Draws the view anew soon, on the event thread. */
    public void scheduleRefresh() {
        SwingUtilities.invokeLater(() -> getCanvas().refreshView(null));
    }

    /** The view is closed for good. */
    public void onClose() {
        if (isOpen()) {
            onOpenChanged(false);
        }
        fireEvent(EventType.EVT_TYPE_CLOSE);
    }

    /** Opens the view (and brings it to the front with {@code onTop}); true when it is open. */
    protected boolean requestOpen(boolean onTop) {
        if (!isOpen()) {
            onOpenChanged(true);
        }
        if (onTop) {
            SwingUtilities.invokeLater(this::requestFocusInWindow);
        }
        return isOpen();
    }

    /** Where the view runs its jobs off the event thread. */
    public ExecutorService getExecutor() {
        return executor;
    }

    /** The view holds the model alone (for a tour): the other views leave it alone meanwhile. */
    public void enterExclusive(ModelContext context) {
        exclusive = true;
        exclusiveContext = context;
    }

    public void leaveExclusive(ModelContext context) {
        exclusive = false;
        exclusiveContext = null;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** The view got or lost the focus. */
    public void onFocusChanged(boolean value) {
        focused = value;
        getCanvas().repaintOverlay();
    }

    public boolean isFocused() {
        return focused;
    }

    /** The model that the view shows by default: the runner's. */
    protected ModelContext getDefaultInfo() {
        return exclusiveContext != null ? exclusiveContext : AppContext2.getScene();
    }

    /** The model that the view shows. */
    public ModelContext getModelContext() {
        return getDefaultInfo();
    }

    /** The project that the view belongs to: the active camera's. */
    public ProjectInfo getProject() {
        Camera camera = AppContext4.getContext().getActiveCamera();
        return camera == null ? null : camera.getProject();
    }

    /**
     * Picks the nearest object of the scene under the pixel; null when nothing is there (or the
     * view does not pick, or cannot draw in 3D).
     */
    public PlanElement pickEntity(int x, int y, PickFilter filter, boolean objects, boolean surfaces, int model, boolean filterMode) {
        Canvas3D canvas3d = getCanvas().getCanvas3D();
        if (!pickEnabled || canvas3d == null || !scene.getRootGroup().isLive()) {
            return null;
        }
        try {
            PickCanvas pick = new PickCanvas(canvas3d, scene.getRootGroup());
            pick.setMode(PickInfo.PICK_GEOMETRY);
            pick.setFlags(PickInfo.NODE | PickInfo.CLOSEST_INTERSECTION_POINT);
            pick.setShapeLocation(x, y);
            PickInfo info = pick.pickClosest();
            if (info == null || info.getClosestIntersectionPoint() == null) {
                return null;
            }
            org.jogamp.vecmath.Point3d hit = info.getClosestIntersectionPoint();
            if (info.getLocalToVWorld() != null) {
                info.getLocalToVWorld().transform(hit);
            }
            Point3d eye = new Point3d();
            getCanvas().readCamera(null, eye, null, null);
            if (filter != null && !filter.accepts(eye.distance(hit))) {
                return null;
            }
            PlanElement element = new PlanElement(new RouteFilter(hit));
            element.setSource(info.getNode() == null ? null : info.getNode().getUserData(), HitKind.OBJECT);
            element.shape = this;
            return element;
        } catch (RuntimeException e) {
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
    }

    /** The cameras placed in the view; in its viewport with {@code inViewport}, else in its scene. */
    public void applyEntries(List<CameraTransform> cameras, boolean inViewport) {
        entries = new ArrayList<>(cameras);
        viewportEntries = inViewport;
        scheduleRefresh();
    }

    public List<CameraTransform> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    /** True when the view follows the other views' changes. */
    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean value) {
        syncEnabled = value;
    }

    /** True when the view has a model to show. */
    public boolean isContextReady() {
        return getDefaultInfo() != null;
    }

    /** Draws the view anew from its model (or the given one). */
    public void refreshContext(ModelContext context) {
        if (context != null) {
            exclusiveContext = exclusive ? context : exclusiveContext;
        }
        getCanvas().refreshView(context);
    }

    /** Turns the camera to the point (with a free eye it looks at it), selecting the thing there with {@code show}. */
    protected void onTargetSet(Point3d center, ChildSelector selection, boolean show) {
        if (center != null) {
            Point3d eye = new Point3d();
            getCanvas().readCamera(null, eye, null, null);
            Vector3 dir = new Vector3();
            dir.sub(center, eye);
            if (dir.lengthSquared() > 0.0) {
                getCanvas().setCamera(null, dir, null);
            }
        }
        if (show && selection != null) {
            select(selection);
        }
    }

    /** Selects a thing of the object tree in the view. */
    public void select(ChildSelector selection) {
        selected = selection;
        getCanvas().repaintOverlay();
    }

    public ChildSelector getSelected() {
        return selected;
    }

    /** Selects an item of the view; null clears the selection. */
    public void select(PovSelection.Item item) {
        if (povSelection.set(item)) {
            getCanvas().repaintOverlay();
            SelectionManager.getInstance().setSelection(item == null ? List.of() : List.of(item));
        }
    }

    public PovSelection getPovSelection() {
        return povSelection;
    }

    /** True when the user may change the view's selection. */
    public boolean canChange() {
        return !selectionLocked;
    }

    public void setSelectionLocked(boolean value) {
        selectionLocked = value;
    }

    public boolean isHovered() {
        return hovered;
    }

    /** The mouse is over (or left) a part of the view that reacts to clicks. */
    public void setHovered(boolean value) {
        hovered = value;
    }

    /** The component whose cursor the view sets: the 3D canvas when there is one. */
    public Component getCursorComponent() {
        Component canvas3d = getCanvas().getCanvas3D();
        return canvas3d != null ? canvas3d : getCanvas();
    }

    private void onDrop(DropTargetDropEvent e) {
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        boolean done = false;
        try {
            Transferable transfer = e.getTransferable();
            if (transfer.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                @SuppressWarnings("unchecked")
                List<File> files = (List<File>) transfer.getTransferData(DataFlavor.javaFileListFlavor);
                done = handleFileDrop(e, files, this);
            } else {
                done = handleDrop(e);
            }
        } catch (UnsupportedFlavorException | IOException ex) {
            Log.log.debug(Log.stackTrace(ex));
        }
        e.dropComplete(done);
    }

    /** Something of the program was dropped on the view; true when the view took it. */
    protected boolean handleDrop(DropTargetDropEvent e) {
        return false;
    }

    /** Files were dropped on the view; true when the view took them. */
    protected boolean handleFileDrop(DropTargetDropEvent e, List<File> files, PanelView view) {
        return false;
    }

    /** Shows a station's panorama: the eye at its centre looking at the point (when given), at the zoom (when given). */
    protected void restoreView(GeoPosition position, org.jogamp.vecmath.Point3d lookAt, Double zoom) {
        Point3d center = position.getPosition();
        Vector3 dir = null;
        if (lookAt != null) {
            dir = new Vector3();
            dir.sub(lookAt, center);
        }
        getCanvas().setCamera(center, dir, position.getUp());
        if (zoom != null && zoom > 0.0) {
            getCanvas().setZoom(zoom);
        }
    }

    /** The view moves to a step of its history; views without history ignore it. */
    public void navigate(HistoryEntry entry, ViewMode2 mode, Defaults renderer, Transition transition) {
    }

    /** Shows the view's panorama in a way; with {@code onTour} only notes it. */
    public void applyLocation(ViewMode2 mode, boolean apply, boolean onTour) {
        povMode = mode;
    }

    /** Moves by steps through the view's history; views without history ignore it. */
    public void moveSelection(int steps) {
    }

    /** The names of the steps back in the view's history, nearest first. */
    public String[] getBackNames() {
        return new String[0];
    }

    /** The names of the steps forward in the view's history, nearest first. */
    public String[] getForwardNames() {
        return new String[0];
    }

    /** True when the user may turn what the view shows. */
    public boolean isOrientationEnabled() {
        return true;
    }

    /** Shows the view's state icon as busy (or not); views without one ignore it. */
    public void updateIcon(boolean busy) {
    }

    /** The up direction of the view. */
    public Vector3 getUpVector() {
        return new Vector3(0.0, 1.0, 0.0);
    }

    /** The view was shown or hidden. */
    public void onVisibilityChanged(boolean visible) {
    }

    /** True when the action (by its command name) may be carried out in the view. */
    public boolean isActionAllowed(String action) {
        return true;
    }

    /** A renderer of the view has new content. */
    public void onRendererUpdate(Defaults renderer) {
        setContentReady(renderer.isLoaded());
    }

    /** The station that the view shows; none here. */
    public GeoPosition getLocator() {
        return null;
    }

    /** The view finished loading; true when it took note. */
    public boolean onLoadFinished() {
        status.loading = false;
        return true;
    }

    /** Turns the camera back to its start: looking along +Z, up +Y. */
    public void resetCamera() {
        getCanvas().setCamera(null, new Vector3(0.0, 0.0, 1.0), new Vector3(0.0, 1.0, 0.0));
    }

    public void resetZoom() {
        getCanvas().setZoom(getCanvas().getDefaultZoom());
    }

    /** Turns the camera to look the given way (straight up or down with +Z as up). */
    public void setViewDirection(ViewDirection direction) {
        double yaw = Math.toRadians(direction.getYaw());
        double pitch = Math.toRadians(direction.getPitch());
        Vector3d dir = new Vector3d(
                Math.sin(yaw) * Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vector3d up = pitch == 0.0 ? new Vector3d(0.0, 1.0, 0.0)
                : new Vector3d(0.0, 0.0, -Math.signum(pitch));
        getCanvas().setCamera(null, dir, up);
    }

    /** Turns the camera by the given degrees: to the right, then downwards (kept short of straight up or down). */
    public void turn(double yawDegrees, double pitchDegrees) {
        Vector3d dir = new Vector3d();
        getCanvas().readCamera(dir, null, null, null);
        double yaw = Math.atan2(dir.x, dir.z) + Math.toRadians(yawDegrees);
        double pitch = Math.asin(Math.max(-1.0, Math.min(1.0, dir.y))) - Math.toRadians(pitchDegrees);
        pitch = Math.max(-Math.toRadians(85.0), Math.min(Math.toRadians(85.0), pitch));
        getCanvas().setCamera(null, new Vector3d(
                Math.sin(yaw) * Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)),
                new Vector3d(0.0, 1.0, 0.0));
    }

    /** Goes on to the next station (the switch stations button). */
    public void zoomIn() {
        moveSelection(1);
    }

    /** Goes back to the previous station (the switch stations button). */
    public void zoomOut() {
        moveSelection(-1);
    }

    /** The station the view stands at, shown on the map by the localize button. */
    public GeoPosition getPosition() {
        return getLocator();
    }

    /** Resets the view: camera and zoom back to their start. */
    public void processInput() {
        resetCamera();
        resetZoom();
    }

    public Projection getProjection() {
        return getCanvas().isOrthographic() ? Projection.ORTHOGRAPHIC : Projection.PERSPECTIVE;
    }

    public void setProjection(Projection projection) {
        getCanvas().setOrthographic(projection == Projection.ORTHOGRAPHIC);
    }

    /** Whether the view draws the station markers. */
    public boolean isGridVisible() {
        return markersEnabled;
    }

    /** Shows or hides the station markers, drawing the view anew when asked. */
    public void setGridVisible(boolean visible, boolean refresh) {
        markersEnabled = visible;
        if (refresh) {
            scheduleRefresh();
        }
    }

    public boolean isView3d() {
        return getViewMode() == ViewMode.VIEW3D;
    }

    /** What the view shows, as its header says it: the title of its node, else its kind. */
    public String getDescription() {
        Catalog source = getSourceCatalog();
        return source != null ? source.getTitle() : getKindName();
    }

    /** The actions of the view's runner (the current runner for a view on its own); null without one. */
    public ActionManager getActionManager() {
        AppContext2 runner = app != null ? app : AppContext2.getInstance();
        return runner == null ? null : runner.getActionManager();
    }

    /** Carries a command out on what the view shows. */
    public void execute(ViewAction action) {
        switch (action) {
            case CLEAR:
                select((ChildSelector) null);
                select((PovSelection.Item) null);
                refresh();
                break;
            default:
                throw new IllegalArgumentException(String.valueOf(action));
        }
    }

    /** Marks the view changed since it was last drawn; a changed view is drawn anew. */
    public void setChanged(boolean value) {
        status.changed = value;
        if (value) {
            refresh();
        }
    }

    /** What a view shows besides its scene: its shape and its marker. */
    public static class ViewState {

        public final Marker marker = new Marker();
        public Shape shape;
    }

    /** The marker of a view: where it is and whether it is drawn. */
    public static class Marker {

        public final Point3d position = new Point3d();
        public boolean enabled = true;
    }

    /** The state of a view's renderer. */
    public static class RenderState {

        public volatile boolean shown = true;
        public volatile boolean busy;
        public volatile boolean active = true;
        public volatile boolean suspended;
        public volatile boolean tracking = true;
        private Defaults renderer;

        /** Follows a renderer (the current one; null for none): its state while it loads. */
        public void bind(Defaults value) {
            renderer = value;
            busy = value != null && !value.isLoaded();
            shown = value == null ? Defaults.defaultVisible : value.isShown();
        }

        public Defaults getRenderer() {
            return renderer;
        }
    }

    /** Whether a view changed since it was last drawn, and whether it is loading. */
    public static class ViewStatus {

        public volatile boolean changed;
        public volatile boolean loading;
    }

    /** What a view draws over its image. */
    public static class DisplayOptions {

        public final Rulers rulers = new Rulers();
    }

    /** The rulers along a view's edges. */
    public static class Rulers {

        public boolean visible = true;
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
        onShown();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (popupMenuEnabled && e.isPopupTrigger() && this instanceof ItemFilter) {
            new ContextMenu(this, (ItemFilter) this, e.getPoint()).show();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /** The guard holder of the navigation toolbar: null, so that its steps end where they should. */
    public static AppState[] getAppStates() {
        return null;
    }

    /** The colour of the frame drawn round the view's collapsed toolbar. */
    public Color getBorderColor() {
        return getBackground().darker();
    }
    // The settings of the detection window's 3D view (SceneView)

    /** Whether the view follows the program's selection by itself. */
    protected InteractionMode interactionMode = InteractionMode.AUTOMATIC;
    /** The tool mode the view's gestures use; null for plain picking. */
    protected Mode activeTool;
    private boolean popupMenuEnabled = true;
    private boolean snapEnabled = true;
    private boolean dragEnabled = true;
    private boolean wheelEnabled = true;
    private boolean keysEnabled = true;
    private String settingsKey;

    /** The tool mode of the view's gestures. */
    public Mode currentTool() {
        return activeTool;
    }

    /** The tool mode a gesture uses; null when there is none. */
    protected Mode resolveTool(ToolHint hint) {
        return hint == null ? null : currentTool();
    }

    /** Whether a right click opens the view's context menu. */
    public void setPopupMenuEnabled(boolean value) {
        popupMenuEnabled = value;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    /** Whether picked points snap to the objects' corners and edges. */
    public void setSnapEnabled(boolean value) {
        snapEnabled = value;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** Whether a drag moves what the tool mode moves. */
    public void setDragEnabled(boolean value) {
        dragEnabled = value;
    }

    /** Whether the mouse wheel carries out the view's scale action. */
    public void setWheelEnabled(boolean value) {
        wheelEnabled = value;
    }

    public boolean isKeysEnabled() {
        return keysEnabled;
    }

    /** Whether the view's keyboard shortcuts work. */
    public void setKeysEnabled(boolean value) {
        keysEnabled = value;
    }

    public String getSettingsKey() {
        return settingsKey;
    }

    /** The name the view keeps its settings under. */
    public void setSettingsKey(String key) {
        settingsKey = key;
    }

    /** The panel above the view: its navigation toolbar, or null when it has none. */
    public JComponent getHeaderPanel() {
        return toolbar;
    }

    /** Called when the view is shown on screen. */
    protected void onShown() {
        getCanvas().refreshView(null);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    /** The wheel scales the screen by a tenth a notch when the view has that action. */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (wheelEnabled && hasAction(ScaleAction.CHANGE_SCREEN_SCALE)) {
            getCanvas().setScreenScale(getCanvas().getScreenScale() * Math.pow(1.1, -e.getWheelRotation()));
        }
    }
}
