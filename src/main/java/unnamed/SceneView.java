package unnamed;

import geometry.Point22;
import geometry.Point3d;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.TransformGroup;

public class SceneView extends EngineOptions
        implements ActionListener, SceneListener, PickSource {

    public static final String defaultLabel;
    public static final int MAX_SCENE_ITEMS = 5;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int MODE_PRIMARY_ALT = 1;
    public static final int MODE_SECONDARY_ALT = 2;
    public static final String keyName;
    public static final double SCREEN_SCALE = 0.250;

    /**
     * Distance of the camera from the selection along its normal.
     */
    private static final double MOVE_STEP = 10;
    /*
     * Location (top-left corner) of the panel, in pixels
     */
    private int[] bounds = new int[2];
    private int width = 500, height = 500;

    private TransformGroup rootTransform;
    private BranchGroup pickGroup;

    private OverlayNode overlay;
    PropertyPanel listener;
    private ToolBarPanel toolBarPanel;
    private MainFrame2 editor;
    private ViewEventListener viewListener;
    private ModelNode selected = null;
    private int displayMode = MODE_PRIMARY_ALT, colorMode = MODE_PRIMARY_ALT,
            shapeMode = MODE_SECONDARY_ALT;
    private boolean showEdges = true, showFaces = true, showLabels = false,
            showAxes = false, detailed = false;

    /**
     * Returns client-provided hint that this view is detailed.
     */
    public boolean isDetailed() {
        return detailed;
    }

    /**
     * Hint to renderer that this view is detailed.
     */
    public void setDetailed(boolean isDetailed) {
        if (this.detailed == isDetailed) // no change
        {
            return;
        }
        this.detailed = isDetailed;
        // Update overlay
        this.updateOverlay();
        // Re-center
        this.centerOnSelection();
    }

    public ModelNode getSelectedNode() {
        return selected;
    }

    /**
     * Returns the shared global flag.
     */
    public boolean isGlobalFlag() {
        return SimConfig.globalFlag;
    }

    public boolean isShowEdges() {
        return showEdges;
    }

    public boolean isShowFaces() {
        return showFaces;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public int getDisplayModeIndex() {
        return displayMode;
    }

    public int getColorMode() {
        return colorMode;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShowEdges(boolean showEdges) {
        this.showEdges = showEdges;
    }

    public void setShowFaces(boolean showFaces) {
        this.showFaces = showFaces;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowAxes(boolean showAxes) {
        this.showAxes = showAxes;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    public void setListener(PropertyPanel listener) {
        this.listener = listener;
    }

    public void setGlobalFlag(boolean isGlobalFlag) {
        SimConfig.globalFlag = isGlobalFlag;
        if (selected != null) {
            selected.invalidate();
        }
        editor.lookAtShape(selected);
    }

    public boolean isOverlayActive() {
        if (this.overlay != null) {
            if (overlay.isActive()) {
                return true;
            }
        }
        return false;
    }

    public OverlayNode getOverlay() {
        return this.overlay;
    }

    //
    // Constructors
    //
    public SceneView(MainFrame2 editor, AppContext2 appContext,
                     boolean withToolBar) {
        super(appContext, false, true, ViewMode.VIEW3D);
        setRotationEnabled(false);
        setZoomEnabled(false);
        setPanEnabled(false);
        setPopupMenuEnabled(false);
        AppState[] mTexture = ToolBarPanel.getInstances();
        //
        // interaction mode
        //
        setSnapEnabled(false);
        setGridVisible(false, false);
        interactionMode = InteractionMode.MANUAL;
        setTitle(stringPool[16]);
        setSettingsKey(stringPool[0]);
        activeTool = null;
        this.editor = editor;
        //
        // Setup properties
        //
        PropertyMap mSettings = app.getProperties();
        bounds = mSettings.getObject(stringPool[2], int[].class, bounds);
        width = mSettings.getInt(stringPool[12], 500);
        height = mSettings.getInt(stringPool[7], 500);
        //
        getCanvas().setRenderStyle(RenderStyle.ESON);
        getCanvas().setAutoRepaint(false);
        setPickEnabled(true);
        setDragEnabled(false);
        setWheelEnabled(true);
        setKeysEnabled(false);
        //
        addAction(ScaleAction.CHANGE_SCREEN_SCALE);
        //
        viewListener = new ViewEventListener(this);
        AppContext4.getContext().addViewListener(viewListener);
        initScene(withToolBar);
        //
        setBounds(bounds[0], bounds[1], width, height);
        setViewDirection(ViewDirection.UP);
        //
        if (AppState.current() != null) {
            ToolBarPanel.setInstances(new AppState[3]);
        }

    }

    private void initScene(boolean withToolBar) {
        //
        // Base elements
        //
        TransformGroup jRoot = getCanvas().getRootGroup();
        // First-level group, attached directly to the universe root
        //
        rootTransform = Loader.createGroup(stringPool[6], true);
        rootTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        AppState[] mTexture = ToolBarPanel.getInstances();
        jRoot.addChild(rootTransform);
        //
        pickGroup = new BranchGroup();
        pickGroup.setPickable(true);
        pickGroup.setCapability(BranchGroup.ALLOW_DETACH);
        pickGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        pickGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        rootTransform.addChild(pickGroup);
        //
        overlay = new OverlayNode();
        pickGroup.addChild(overlay);
        //
        // Front and back clip distance.
        //
        getCanvas().setFrontClipDistance(0.01);
        getCanvas().setBackClipDistance(1000.0);
        //
        // Set background color
        //
        getCanvas().setBackdrop(SimConfig.accentColor);
        //
        setProjection(Projection.ORTHOGRAPHIC);
        //
        getCanvas().setScreenScale(SCREEN_SCALE);
        getCanvas().setAutoCenter(
                false);
        getCanvas().initialize();
        //
        toolBarPanel = new ToolBarPanel(this);
        //
        // Construct layout
        //
        if (withToolBar) {
            setLayout(new BorderLayout());
            JToolBar toolbar = toolBarPanel.getToolBar();
            add(stringPool[11], toolbar);
            add(stringPool[10], getCanvas());
            toolBarPanel.refresh();
        }
        // Plain layout, also used when no toolbar instances are registered
        if (!withToolBar || mTexture == null) {
            setLayout(new BorderLayout());
            add(stringPool[9], getCanvas());
        }
        //
        if (getHeaderPanel() != null) {
            getHeaderPanel().setVisible(false);
        }
        //
        toolBarPanel.refresh();
        //
        // Enable mouse actions
        //
        getCanvas().addMouseListener(this);
        getCanvas().addMouseMotionListener(this);
        getCanvas().addMouseWheelListener(this);
        // Show the grid
        Grid grid = new Grid();
        grid.orient(new Vector3(1, 0, 0), new Vector3(0, 0, -1), false, false);
        getCanvas().applyTransform(grid.buildTransform(), null, false);

        //
        // Align the camera
        //
        Point3d render = new Point3d(); // center
        Vector3 jsTransform = new Vector3(); // forward
        Vector3 global = new Vector3(); // up

        getCanvas().readCamera(jsTransform, render, global, null);
        // Forward-axis
        Point3d properties = new Point3d(render);
        properties.add(jsTransform);

        global.z = 1;

        getCanvas().lookAt(render, null, properties, null, global, null, true,
                true);

    }

    @Override
    public Mode currentTool() {
        return Mode.TRANSLATE;
    }

    @Override
    protected Mode resolveTool(ToolHint hint) {
        if (hint == null) {
            return null;
        } else {

            return Mode.TRANSLATE;
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
    }

    public void addSelectionToList() {
        if (selected == null) {
            return;
        }
        if (editor == null) {
            return;
        }
        if (!selected.hasFlag((byte) 2)) {
            return;
        }
        ArrayList<ModelNode> mShapes = new ArrayList<ModelNode>();
        mShapes.add(selected);
        editor.loadShapes(mShapes);
    }

    public void addSelection() {
        if (selected == null) {
            return;
        }
        if (editor == null) {
            return;
        }
        if (!selected.hasFlag((byte) 2)) {
            return;
        }
        editor.refreshIfChanged(selected);
    }

    public void removeSelected() {
        if (selected == null) {
            return;
        }
        if (editor == null) {
            return;
        }
        if (!selected.hasFlag((byte) 2)) {
            return;
        }
        editor.refreshIfEditable(selected);
    }

    public void releaseSelected() {
        if (selected == null) {
            return;
        }
        if (selected.isHeld()) {
            selected.release();
        }
    }

    public void confirmDelete() {
        if (selected == null) {
            return;
        }
        Messages message = new Messages(stringPool[14]);
        Messages title = new Messages(stringPool[3]);
        if (JOptionPane.showConfirmDialog(this, message.toString(),
                title.toString(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            selected.setDeleted(true);
        }
    }

    public void resetView() {
        setProjection(Projection.ORTHOGRAPHIC);
        this.updateOverlay();
        this.centerOnSelection();
        if (this.listener != null) {
            listener.setModel(selected);
        }
    }

    public void refreshView() {
        this.updateOverlay();
        this.centerOnSelection();
    }

    public void updateOverlay() {
        overlay.update(selected, currentModeName(),
                this.isShowFaces(), this.isShowAxes(), this.isShowLabels(),
                this.isDetailed());
    }

    public void commitOverlay() {
        overlay.rebuild(selected, currentModeName(),
                this.isShowFaces(), this.isShowAxes(), this.isShowLabels(),
                this.isDetailed());
        toolBarPanel.refresh();
        if (this.listener != null) {
            listener.setModel(selected);
        }
        if (selected != null) {
            AppContext5.setSelector(selected);
        }
    }

    public String currentModeName() {
        if (colorMode == MODE_PRIMARY) {
            if (displayMode == MODE_PRIMARY) {
                return stringPool[5];
            } else {
                return stringPool[4];
            }
        } else {
            if (shapeMode == MODE_SECONDARY) {
                return stringPool[13];
            } else {
                return stringPool[15];
            }
        }
    }

    private void alignTo(Point3d from, Point3d to) {
        if (selected == null) {
            return;
        }
        Grid grid = SelectionBuilder.buildFrame(selected, currentModeName(), isDetailed());
        if (grid == null) {
            return;
        }
        Vector3 offset = new Vector3(grid.secondAxis());
        Transform transform = getCanvas().computeLookAt(from, null, to, null, offset, selected.getLocalTransform());
        if (transform == null) {
            return;
        }
        getCanvas().applyTransform(transform, null, false);
    }

    public void centerOnSelection() {
        if (selected == null) {
            return;
        }
        Grid grid = SelectionBuilder.buildFrame(selected, currentModeName(), isDetailed());
        if (grid == null) {
            return;
        }
        Point32 location = grid.getOrigin();
        Vector32 direction = grid.getZAxis();

        Point3d vX = new Point3d(location);
        Point3d target = CameraTransform.toWorldPoint(location, selected.getLocalTransform());
        Point3d vY = CameraTransform.toWorld(vX, selected.getLocalTransform());
        Vector3 vZ = CameraTransform.toWorldDirection(direction, selected.getLocalTransform());
        //
        vY.x += MOVE_STEP * vZ.x;
        vY.y += MOVE_STEP * vZ.y;
        vY.z += MOVE_STEP * vZ.z;
        //
        alignTo(vY, new Point3d(target));
    }

    @Override
    public void onModelEvent(ChangeEvent2 e) {
    }

    @Override
    public PlanElement pickEntity(int jx, int jy, PickFilter jsState, boolean width, boolean spriteNode, int node, boolean j) {
        SelectionBuilder xW = new SelectionBuilder(getCanvas());
        if (!xW.isReady())
            return null;
        ModelNode targetNode = null;
        Point22 mousePosition = new Point22(jx, jy);
        if (overlay == null)
            return null;
        if (selected == null)
            return null;
        PropertyMap request = overlay.pick(getCanvas(),
                jx, jy);
        if (request == null)
            return null;
        if (!request.getBoolean(stringPool[17],
                false))
            return null;
        Point3d location = (Point3d) request.get(stringPool[8]);
        location = CameraTransform.toWorld(location, selected.getLocalTransform());
        return new PlanElement(new RouteFilter(location));
    }

    @Override
    protected void onShown() {
        super.onShown();
        SwingUtilities.invokeLater(new ShownTask(this));
    }

    @Override
    public void onSelectionEvent(ViewChangeEvent mChange) {
        ViewChangeKind xChange = mChange.getKind();
        switch (xChange) {
            default:
                break;
            case SELECTION_CHANGED: {
                Bounds2 xNewSelection = CollectionUtils.first(mChange.getItems());
                selected = (xNewSelection instanceof ModelNode) ? (ModelNode) xNewSelection
                        : null;
                updateOverlay();
                centerOnSelection();
                toolBarPanel.refresh();
                if (listener != null) {
                    listener.setModel(selected);
                }
                editor.updateSelection();
                break;
            }
        }
    }

    @Override
    public void onViewEvent(ViewEvent event) {
        ModelNode shape = event.getModel();
        if (selected != shape)
            return;
        switch (event.getKind()) {
            default:
                break;
            case DETECTION_FINISHED:
                overlay.rebuild(selected, this.currentModeName(), this
                        .isShowFaces(), this.isShowAxes(), this.isShowLabels(),
                        this.isDetailed());
                //
                this.centerOnSelection();
                break;
        }
    }

    private static final String[] stringPool;

    // Decodes the string table
    static {
        String[] pool = new String[18];
        int count = 0;
        String data = "\u0002\u00049A2\u0014\u0011\t\u000fcR8\u0005\u000fU\u0005";
        int dataLength = "\u0002\u00049A2\u0014\u0011\t\u000fcR8\u0005\u000fU\u0005".length();
        int segmentLength = 16;
        int position = -1;
        int seed = 55;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 87;
                        break;
                    default:
                        mask = 79;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            pool[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u00117\nr\u0001'\":<^a\u000b6<f6\u001617\nr\u0001'\":<(~\u0007$e9=\u001dv\u0016:$;\u0016&1\u001by\u0007\u0005\"0%Ps\u0007?.!7Pc\u000b''0\u0008&&\u001fc\u0017 x1\u0006&&\u001fc\u0017 \t&1\u001by\u0007\u0001$:&\u001417\nr\u0001'\":<(~\u0007$e=7\u0017p\n'\u00089=\u001dv\u0016:$;\u0006\u00167\u0010c\u0007!\u0006\u00167\u0010c\u0007!\u0005\u001b=\u000cc\n\u001317\nr\u0001'\":<(~\u0007$e\";\u001ac\n\u0005&:\u001fg\u0007\u0018&1\u001by\u0007\u0005\"0%Ps\u0007?.!7Pz\u0007 845\u001b\u0007:'\n{\u000b=.\u000e\u00117\nr\u0001'\":<^a\u000b6<\u0003=;\n";
            dataLength = "\u00117\nr\u0001'\":<^a\u000b6<f6\u001617\nr\u0001'\":<(~\u0007$e9=\u001dv\u0016:$;\u0016&1\u001by\u0007\u0005\"0%Ps\u0007?.!7Pc\u000b''0\u0008&&\u001fc\u0017 x1\u0006&&\u001fc\u0017 \t&1\u001by\u0007\u0001$:&\u001417\nr\u0001'\":<(~\u0007$e=7\u0017p\n'\u00089=\u001dv\u0016:$;\u0006\u00167\u0010c\u0007!\u0006\u00167\u0010c\u0007!\u0005\u001b=\u000cc\n\u001317\nr\u0001'\":<(~\u0007$e\";\u001ac\n\u0005&:\u001fg\u0007\u0018&1\u001by\u0007\u0005\"0%Ps\u0007?.!7Pz\u0007 845\u001b\u0007:'\n{\u000b=.\u000e\u00117\nr\u0001'\":<^a\u000b6<\u0003=;\n".length();
            segmentLength = 16;
            position = -1;
            seed = 4;
            lastBlock = true;
        }
        stringPool = pool;
        defaultLabel = pool[1];
        keyName = pool[0];
    }

}
