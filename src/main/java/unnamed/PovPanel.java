package unnamed;

import annotations.Evaluated;
import annotations.NotNull;
import annotations.Nullable;

import geometry.ColorRgb;
import geometry.Point22;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import handles.OwnerHandle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Panel displaying a panoramic image
 */
public class PovPanel extends EngineOptions implements ActionListener, ItemFilter {

    public boolean matchesLocator(GeoPosition hl) {
        return hl.isHeldBy(locatorHandle);
    }

    public static PovPanel findActive() {

        if (PovPanel.activeInstance != null) {
            return activeInstance;
        }

        for (PovPanel ky : instances) {
            if (ky.isOpen()) {
                return ky;
            }
        }
        if (instances.size() > 0) {
            return instances.get(0);
        }
        return null;
    }

    /**
     * @return the history
     */
    public List<HistoryEntry> getHistory() {
        return history;
    }

    /**
     * @return the historyIndex
     */
    public int getHistoryIndex() {
        return historyIndex;
    }

    public void replaceHistoryEntry(int i, HistoryEntry hs, HistoryEntry hs2) {
        if (historyIndex == i) {
            if (!hs2.isSameAs(hs)) {
                while (history.size() > i + 1 && history.size() > 0) {
                    history.remove(history.size() - 1);
                }
                historyIndex = history.size();
                history.add(hs2);
                fireEvent(EventType.EVT_TYPE_HISTORY_CHANGE);
            }
        }
    }

    @Override
    public void navigate(HistoryEntry hs, ViewMode2 t, Defaults renderer, Transition tr) {

        GeoPosition hl = hs.getTarget();
        if (tr != null) {
            new Transition(this, TransitionKind.FADE_IN, FADE_IN_DURATION, true);
            tr.start();
        }

        GeoPosition oldLink = currentLocator;
        if (oldLink != null && oldLink != hl) {
            oldLink.release(locatorHandle);
            GeoPosition oldLinkDown = oldLink.getLinked();
            if (oldLinkDown != null) {
                oldLinkDown.release(locatorHandle);
            }
        }

        if (hl != null) {
            hl.acquire(locatorHandle);
            restoreView(hl, hs.getEye(), hs.getZoom());
            state.marker.position.set(hl.getPosition());
            getCanvas().getOverlay().setRenderer(renderer);

            trySelectGroup(hl.getGroup());
            HistoryEntry he = this.currentEntry();
            replaceHistoryEntry(historyIndex, he, hs);
        }

        this.currentLocator = hl;
        this.sceneRenderer = renderer;
        viewport.assign(hl, getLabel(), isFlipped(), t);
        resetSceneRenderer();

        updateMarker();
        checkPreferences();

        onLocatorSwitch(oldLink, hl);

        getStatus().changed = true;
        setReady(true);
        setContentReady(renderer.isLoaded());
        fireEvent(EventType.EVT_TYPE_IMAGE_OK);
        AppContext2.forEach((Consumer<AppContext2>) context -> {
            context.notifyLocatorChanged(PovPanel.this, oldLink, hl);
            context.dispatch(ActionType.AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW, PovPanel.this);
        });
        scene.setFrozen(false);
        scheduleRefresh();

        // warn if heap is low: after each rendering
        showLowMemoryWarning();

    }


    public boolean trySelectGroup(@Nullable ItemKind g) {

        if (app == null) {
            return false;
        }

        Level2 cv = app.getLevelPanel();

        if (g == null
                || ViewSettings.getInstance().getFontSize() <= 0.0f) {
            return false;
        }

        if (cv == null
                || !cv.isOpen()) {
            return false;
        }
        return app.selectGroup(g, false, false);
    }

    private HistoryEntry currentEntry() {
        HistoryEntry he = null;
        if (history.size() > historyIndex) {
            if (historyIndex >= 0) {
                he = history.get(historyIndex);
            }
        }
        return he;
    }

    private final static int FADE_OUT_DURATION = 1000;
    private final static int FADE_IN_DURATION = 200;

    private final static long serialVersionUID = 1L;
    public final static String NAME_KEY;
    public final static String TYPE_KEY;
    public final static String ID_KEY;

    OwnerHandle<GeoPosition> locatorHandle = OwnerHandle.of(this);

    /**
     * Panel View
     */
    protected ImageWidget imageView = null;
    private final static ArrayList<PovPanel> instances = new ArrayList<>();
    private final static long REFRESH_DELAY = 150_000_000;

    /**
     * History
     */
    private final List<HistoryEntry> history = new ArrayList<HistoryEntry>();
    private int historyIndex = 0;

    /**
     * Viewport controller
     */
    private ElementInfo viewport = null;

    /**
     * Renderer of the current locator
     */
    private Defaults sceneRenderer = null;

    private boolean overlayEnabled = true;
    private boolean flipped = false;
    private double fieldOfView = 135;

    private String label = "";
    private GeoPosition currentLocator;

    protected boolean lockedView;

    private int pendingCount = 0;
    private Runnable refreshTask = this::onRefresh;
    private boolean refreshScheduled = false;

    private boolean exclusiveMode;
    private static final String[] strs;
    private static PovPanel activeInstance;

    static {
        String[] table = new String[76];
        int count = unpack("Mme\u001bJrc(\u0019\u000b7Hcg-\u000f)b\u000bl|d\u0016.=\\\"~+\u0004\"\u0004\u0017`az\u001f\u000eq)d\u000c(;Jv|6@b+\u000bk`d\u0001+*Ncw=@40Du}\u0005_kg(\u0005\u0006^lf7\u0005#\u0005Xjr4\u0005\u0003Art\rBa|*\u0013h(Dt=4\u000e \u0003_ku\u0012Ba|*\u0013h(Dt>!\u0004.,\u0005r}#\u0006Hn|7\u0005#\n[mej\u000e(\u001cJvr\u000f[mej\u0006.=Gf\\\"6.=\\\u0010[mej\u000e(\u001cJvrj\u0014.,Gg\u0006\\k} \u000f0\r[mej\u000c(/fg~+\u0012>\u0003N{v\u0004Drv*\u000c\u0003l|d\u000c(;Jv|6I\ngmdd\r\"5Dpj\u0006\u0003l|*\u0005n\u0003[lt\u0010[mej\u000c(;Jv|6N41Qg\u0007[{a%\r.<\u001ahnv%\u0012.6L\"g,\u0005g4Dar0\u000f5xDd3a\u0013*gmp%\u0014(*\u000bqd-\u0014$0\u000by#9@jf\u000by\"9@+7Jfv @.6\u000by!9@*+\u0007Gmp%\u0014(*\u0007Fgr7\u00155=\u000f[mej\u0004.+[nr=-(<N\u0004Ec~!\n[mej\u0008\"1Ljg\u0006Jlp,\u000f5\u0004Qm|)\u001fhmf(\u0004g6Dv37\u00053x_jvd\u0010&6Dpr)\u0001g1Hm}\tGmp%\u0014(*bf\u0006Hc~!\u0012&\u0004Arv#\t_g~4\u000f59Y{\u0004_ku\"\u0004Drv*\u0008[m`-\u0014.7E\u000e\u0017-q+\u0004>f\u0017-{0\r+f\u000f[mej\u0003(6_gk0-\"6^\u0001!\u0005[c}!\u000c\u0008]kv3-(<N\u0003[me\u0004Ew\u007f(\u001dem37\u0003&6\u000bnr=\u00055xMmad\u0014/=\u000bn|'\u000137Y\u0007Ck`0\u000f5!\u0011[mej\u000c(;Jv|6N40Jrv\u0004Gm|/\u0003Mme\u0006hg}0\u00055\u0008H{\u007f-\u000e#=Y \u0017jg)\u000cydImw=@4,RnvyG01Ov{~Swh[z4z\u000eBa|*\u0013h4Daxj\u0010)? em3)\u000f#=G\"p+\u000e3=Sv3\"\u000f5x_jvd\u000c(;Jv|6\u0006_ca#\u00053\u0005Gcq!\u000c\u000bP2nd\u001bv%\u000by!9\u0012Ba|*\u0013h(Dt>&\u00154!\u0005r}#\"em34\u00013;C\"z*\u0006(xBl30\u0008\"xFmw!\u000cg;Dlg!\u00183\u000bMmp%\u000c\u000b=Eeg,\u0007Ygu6\u000540!hmf(\u0004g6Dv36\u0005!*Nq{d\u0014/=\u000ba|*\u0014\" _\"|\"@\u0004Gm|/\n[mej\u0008\"1Ljg\tGmp%\u0014(*bf\u0007Mk\u007f0\u00055+2\u007fjvd\u0003&5Nprd\u0001)?Gg3!\u0018$=Nf`d\u0014/=\u000bpr*\u0007\"xDd30\u0008\"x[c}+\u0012&5J\u0006Hg}0\u00055\u0004_{c!\u0008]kv3-(<N", 3, 37, table, 0);
        unpack("\"/2cEt", 6, 101, table, count);
        strs = table;
        TYPE_KEY = strs[73];
        ID_KEY = strs[24];
        NAME_KEY = strs[30];
    }

    /**
     * Decodes the length-prefixed chunks of a packed string into the table,
     * starting at the given index, and returns the next free index.
     */
    private static int unpack(String packed, int firstLength, int key, String[] table, int index) {
        int length = packed.length();
        int chunkLength = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
                j++;
            } while (j < chars.length);
            table[index++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= length) {
                return index;
            }
            chunkLength = packed.charAt(pos);
            pos++;
        }
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 14;
            case 1:
                return 39;
            case 2:
                return 54;
            case 3:
                return 97;
            case 4:
                return 69;
            case 5:
                return 98;
            default:
                return 125;
        }
    }

    /**
     * Warn user if memory over a certain threshold
     */
    @Deprecated
    private void showLowMemoryWarning() {

        if (app == null) {
            return;
        }

        long max = Runtime.getRuntime().maxMemory();
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        if ((double) total / max > 0.8 && free < total * 0.2) {

            JFrame parent = app.getFrame();
            final JDialog dialog = new JDialog(parent, strs[20], false);
            StringBuilder text = new StringBuilder();
            text.append(strs[56]);
            text.append(Messages.get(strs[16]).replaceAll(strs[44], strs[2]));
            text.append(strs[42]);

            JLabel label = new JLabel(text.toString());

            JPanel p = new JPanel(new FlowLayout());
            p.add(label);
            dialog.add(p);
            label.setMaximumSize(new Dimension(400, 1000));
            p.setMaximumSize(new Dimension(400, 1000));
            dialog.setLocationRelativeTo(app.getFrame());
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.setUndecorated(true);
            dialog.pack();
            dialog.setVisible(true);
            System.gc();
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    public boolean remapHistory(ProjectInfo model) {

        List<HistoryEntry> history2 = new ArrayList();
        int hi = 0;
        synchronized (history) {
            history2.addAll(history);
            hi = this.historyIndex;
        }
        List<HistoryEntry> newHistory = new ArrayList();
        int index = hi;

        if (model != null) {
            int l = 0;
            for (HistoryEntry next : history2) {

                GeoPosition hl = next.getTarget();
                GeoPosition up = next.getTarget().getParent();
                if (up == null) {
                    up = hl;
                }

                boolean af = hl.isReversed();
                GeoPosition newUp = null;
                if (up != null) {
                    newUp = model.lookupId(up.getId());
                }
                GeoPosition newLink = model.lookupKey(hl.getKey());
                if (newLink == null && newUp != null) {
                    newLink = newUp;
                    if (af) {
                        newLink = newLink.getReversed();
                    }
                }

                if (newLink != null) {
                    HistoryEntry he = new HistoryEntry(this, newLink, next.getZoom(), next.getMode());
                    newHistory.add(he);
                } else {
                    if (index > 0) {
                        if (l <= hi) {
                            index--;
                        }
                    }
                }
                l++;
            }
        } else {
            index = 0;
        }

        synchronized (history) {
            history.clear();
            if (newHistory.isEmpty()) {
                this.historyIndex = index;
                return false;
            }

            if (this.historyIndex != hi
                    || index >= newHistory.size()) {
                return false;
            }
            this.historyIndex = index;
            this.history.addAll(newHistory);
            return true;
        }
    }

    public boolean canEdit() {
        if (isLinked() && !isEditable()) {
            return false;
        }
        return true;
    }

    @Override
    @Evaluated
    public String getKindName() {
        return ViewKind.POV.name();
    }

    @Override
    public boolean hasValidData() {

        if (!super.hasValidData()) {
            return false;
        }

        if (getLocator() != null && !getLocator().isReversed()) {
            Layer2 scan = getLocator().getLayer();
            if (scan == null) {
                Log.log.error(strs[49]);
                return false;
            }
            // at least one valid image
            if (scan.getFirstImage(true) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCompatible(@Nullable EngineOptions kv) {
        if (kv == null) {
            return false;
        }

        switch (kv.getViewMode()) {
            case VIEW3D:
                return false;

            case TOP_VIEW:
                return matchesSource(kv.getSourceCatalog());

            case POV:
                if (kv != this) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean matchesSource(@Nullable Catalog ss) {
        if (ss == null) {
            return false;
        }
        GeoPosition hl = getLocator();
        if (hl == null) {
            return false;
        }
        return AppContext4.getContext().contains(ss, hl);
    }


    @Override
    public BranchGroup buildScene(EngineOptions kv, BranchGroup bg) {
        if (kv instanceof Level2) {
            Level2 cv = (Level2) kv;
            return buildLocatorMarker(cv, bg);
        } else if (kv instanceof PovPanel || kv instanceof Prefs) {
            return buildPovMarker(bg);
        }
        return null;
    }

    public BranchGroup buildPovMarker(BranchGroup bg) {
        MarkerFactory markerFactory = app.getMarkerFactory();
        if (currentLocator != null) {
            if (markersEnabled && isMarkerVisible()) {
                if (!currentLocator.isReversed()) {

                    if (app.isPlanMode() || app.isMapMode()) {

                        Point3d t = state.marker.position;
                        if (state.marker.enabled) {

                            BranchGroup markerGroup = markerFactory.createMarker(getColor(), getCanvas().getEyeTransform(null), t);
                            markerGroup.setCapability(17);
                            return markerGroup;
                        }
                    }
                }
            }
        }
        return null;
    }

    public BranchGroup buildLocatorMarker(Level2 cv, BranchGroup bg) {

        if (!isVisible() || getLocator() == null
                || this.isDetached()) {
            return null;
        }

        ViewSettings setting = cv.getSettings();
        if (setting == null) {
            return null;
        }

        if (!setting.isLocatorShown() && !setting.isFieldShown()) {
            return null;
        }

        GeoPosition hl = getLocator();
        // show outline only if locator in region
        if (hl.getParent() != null) {
            hl = hl.getParent();
        }
        ItemKind grp = hl.getGroup();

        if (!isCompatible(cv)) {
            return null;
        }

        /*
         * Drawing the locator into the map
         */
        double baseylen = app.getProperties().getDouble(strs[23], 25.0);
        if (setting.getLocatorSize() != -1.0f) {
            baseylen = setting.getLocatorSize();
        }

        if (grp == null && hl.getParent() != null) {
            grp = hl.getParent().getGroup();
        }
        if (grp == null) {
            return null;
        }

        Shape gs = grp.getShape();
        SelectionState hk = SelectionState.UNSELECTED;
        if (gs.isSelected()) {
            hk = SelectionState.SELECTED;
        } else if (gs.isHovered()) {
            hk = SelectionState.HOVERED;
        }

        Vector32 up = Dynamics.worldUp();
        int width = getCanvas().getWidth();
        int height = getCanvas().getHeight();

        if (width == 0 || height == 0) {
            return null;
        }

        BranchGroup root = new BranchGroup();
        root.setCapability(17);

        // get viewport
        Vector3 dir = new Vector3();
        Point3d eye = new Point3d();
        Vector3 vup = new Vector3();
        getCanvas().readCamera(dir, eye, vup, null);
        double fov = getCanvas().getZoom();

        // get offshoot distance - window resize resp.
        double ylen = baseylen * Math.sin((float) (0.5 * fov)) / ((double) width / height);

        // visor ray
        Vector3 look = Dynamics.cross(vup, dir);

        // grid local transform
        Grid grid = new Grid();
        grid.setOrigin((Tuple3d) new Point3d(eye.x, eye.y + 100.0, eye.z));
        grid.orient(look, vup, false, false);
        Transform trafo = grid.buildTransform();
        TransformGroup transformGroup = new TransformGroup();
        transformGroup.setTransform(new Transform3D(trafo));

        // pickable on
        transformGroup.setUserData(this);
        root.setPickable(true);
        root.setUserData(this);

        // parent group
        root.addChild(transformGroup);

        Color left = getColor();

        // geometry
        Appearance app_pab = Filter.createAppearance(hk, strs[27], "", null, left, cv.getCanvas(), true);
        Appearance app_sh = Filter.createAppearance(hk, "", "", null, left, cv.getCanvas(), false);

        // shape
        String shape_esph = app.getProperties().lookup(strs[51], strs[55]);
        if (shape_esph.equals(strs[24])) {

            // two faces, tilted up and down by the visible height
            Vector3 dirLeft = new Vector3(0.0, ylen, baseylen);
            dirLeft.normalize();
            Vector3 upLeft = Dynamics.crossUp(up, dirLeft);

            Vector3 dirRight = new Vector3(0.0, -ylen, baseylen);
            dirRight.normalize();
            Vector3 upRight = Dynamics.crossUp(up, dirRight);

            Point32[] leftFaces = GeometryBuilder.buildStrip(
                new Point32(), true,
                new Vector32(dirLeft), new Vector32(upLeft),
                (float) (0.5 * fov),
                (float) baseylen, 180
            );

            Point32[] rightFaces = GeometryBuilder.buildStrip(
                new Point32(), true,
                new Vector32(dirRight), new Vector32(upRight),
                (float) (0.5 * fov),
                (float) baseylen, 180
            );

            // return if no vectors
            if (rightFaces == null || leftFaces == null) {
                return null;
            }

            Shape3D leftShape = new Shape3D();
            GeometryInfo leftInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            leftInfo.setCoordinates(leftFaces);
            int[] leftStripCounts = new int[1];
            leftStripCounts[0] = leftFaces.length;
            leftInfo.setStripCounts(leftStripCounts);
            new Triangulator().triangulate(leftInfo);
            new NormalGenerator().generateNormals(leftInfo);
            new Stripifier().stripify(leftInfo);
            leftShape.addGeometry(leftInfo.getGeometryArray());
            leftShape.setAppearance(app_pab);
            Shape3D leftLine = new Shape3D(GeometryBuilder.buildSurface(leftFaces, true, new ColorRgb(left), 0.0f));
            leftLine.setAppearance(app_sh);

            Shape3D rightShape = new Shape3D();
            GeometryInfo rightInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            rightInfo.setCoordinates(rightFaces);
            int[] rightStripCounts = new int[1];
            rightStripCounts[0] = rightFaces.length;
            rightInfo.setStripCounts(rightStripCounts);
            new Triangulator().triangulate(rightInfo);
            new NormalGenerator().generateNormals(rightInfo);
            new Stripifier().stripify(rightInfo);
            rightShape.addGeometry(rightInfo.getGeometryArray());
            rightShape.setAppearance(app_pab);
            Shape3D rightLine = new Shape3D(GeometryBuilder.buildSurface(rightFaces, true, new ColorRgb(left), 0.0f));
            rightLine.setAppearance(app_sh);

            Point32[] topTriangle = new Point32[3];
            topTriangle[0] = leftFaces[leftFaces.length - 1];
            topTriangle[1] = rightFaces[0];
            topTriangle[2] = leftFaces[0];

            Shape3D topShape = new Shape3D();
            GeometryInfo topInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            topInfo.setCoordinates(topTriangle);
            int[] topStripCounts = new int[1];
            topStripCounts[0] = topTriangle.length;
            topInfo.setStripCounts(topStripCounts);
            topShape.addGeometry(topInfo.getGeometryArray());
            topShape.setAppearance(app_pab);
            Shape3D topLine = new Shape3D(GeometryBuilder.buildSurface(topTriangle, true, new ColorRgb(left), 0.0f));
            topLine.setAppearance(app_sh);

            // Bottom Left
            Point32[] bottomTriangle = new Point32[3];
            bottomTriangle[0] = leftFaces[leftFaces.length - 1];
            bottomTriangle[1] = leftFaces[leftFaces.length - 2];
            bottomTriangle[2] = rightFaces[rightFaces.length - 2];

            Shape3D bottomShape = new Shape3D();
            GeometryInfo bottomInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            bottomInfo.setCoordinates(bottomTriangle);
            int[] bottomStripCounts = new int[1];
            bottomStripCounts[0] = bottomTriangle.length;
            bottomInfo.setStripCounts(bottomStripCounts);
            bottomShape.addGeometry(bottomInfo.getGeometryArray());
            bottomShape.setAppearance(app_pab);
            Shape3D bottomLine = new Shape3D(GeometryBuilder.buildSurface(bottomTriangle, true, new ColorRgb(left), 0.0f));
            bottomLine.setAppearance(app_sh);

            // locator group
            transformGroup.addChild(leftShape);
            transformGroup.addChild(leftLine);
            transformGroup.addChild(rightShape);
            transformGroup.addChild(rightLine);
            transformGroup.addChild(topShape);
            transformGroup.addChild(topLine);
            transformGroup.addChild(bottomShape);
            transformGroup.addChild(bottomLine);
        } else {
            int len = 180;

            Vector3 dirCylLeft = new Vector3(0.0, 0.0, baseylen);
            dirCylLeft.normalize();
            Vector3 upCylLeft = Dynamics.crossUp(up, dirCylLeft);

            Point32[] cylLeftFaces = GeometryBuilder.buildStrip(
                new Point32(), true,
                new Vector32(dirCylLeft), new Vector32(upCylLeft),
                (float) (0.5 * fov),
                (float) baseylen, len
            );

            // return if no vectors
            if (cylLeftFaces == null) {
                return null;
            }

            Shape3D cylLeftShape = new Shape3D();
            GeometryInfo cylLeftInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            cylLeftInfo.setCoordinates(cylLeftFaces);
            int[] cylLeftStripCounts = new int[1];
            cylLeftStripCounts[0] = cylLeftFaces.length;
            cylLeftInfo.setStripCounts(cylLeftStripCounts);
            Triangulator cylTriangulator = new Triangulator();
            cylTriangulator.triangulate(cylLeftInfo);
            NormalGenerator cylNormLeftGen = new NormalGenerator();
            cylNormLeftGen.generateNormals(cylLeftInfo);
            Stripifier cylStripifierLeft = new Stripifier();
            cylStripifierLeft.stripify(cylLeftInfo);
            // add to locator shape
            cylLeftShape.addGeometry(cylLeftInfo.getGeometryArray());
            cylLeftShape.setAppearance(app_pab);
            Shape3D cylLeftLineShape = new Shape3D(GeometryBuilder.buildSurface(cylLeftFaces, true, new ColorRgb(left), 0.0f));
            cylLeftLineShape.setAppearance(app_sh);

            transformGroup.addChild(cylLeftShape);
        }

        if ((markersEnabled && isMarkerVisible()) && !currentLocator.isReversed()) {
            MarkerFactory markerFactory = app.getMarkerFactory();

            Point3d t = state.marker.position;

            if (state.marker.enabled) {
                BranchGroup parentBase = markerFactory.createMarker(left, getCanvas().getEyeTransform(null), t);
                root.addChild(parentBase);
            }
        }

        return root;
    }

    public void resetSceneRenderer() {
        if (sceneRenderer == null) {
            return;
        }
        sceneRenderer.reset();
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public void setOverlayEnabled(boolean b) {
        overlayEnabled = b;
        getCanvas().repaintOverlay();
        scheduleRefresh();
    }

    public boolean isSceneVisible() {
        if (sceneRenderer != null) {
            return sceneRenderer.isShown();
        }
        return Defaults.defaultVisible;
    }

    public void setRulersHidden(boolean hidden) {
        if (sceneRenderer != null) {
            sceneRenderer.setHidden(hidden);
        }
        getDisplayOptions().rulers.visible = !hidden;
    }

    public ShaderAttributeValue getShaderAttribute(String s) {
        return null;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public double getFieldOfView() {
        return fieldOfView;
    }

    public void setLockedView(boolean lockedView) {
        this.lockedView = lockedView;
    }

    public boolean isLockedView() {
        return lockedView;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void applyLocation(ViewMode2 povTransform, boolean apply, boolean onTour) {
        if (povTransform == null) {
            Log.log.error(strs[1]);
            return;
        }

        if (!apply && getPovMode() != null
            && getPovMode().equals(povTransform)) {
                return;
        }

        povMode = povTransform;

        if (onTour) {
            return;
        }

        if (isEditable()
            && povTransform.getColorScheme() == ColorScheme.GRAY) {
            return;
        }

        synchronized (this) {
            if (sceneRenderer != null) {
                renderState.shown = sceneRenderer.isShown();
            }
        }
        boolean changed = currentLocator == null || !currentLocator.supports(povTransform, false);
        setLocator(currentLocator, null, null, changed, Double.valueOf(getCanvas().getZoom()), povTransform, null, true);
    }

    private void checkPreferences() {
        getLocator().setDirty(false);

        PatchManager ps = PatchManager.getInstance();
        if (!ps.isEnabled()) {
            return;
        }

        ModelContext mc = AppContext4.find(currentLocator, ModelContext.class);
        if (mc == null) {
            Log.log.error(strs[58]);
            return;
        }
        PatchInfo project = mc.getPatchInfo();
        if (project == null) {
            Log.log.error(strs[63]);
            return;
        }

        ps.apply(this, AppContext2.getOrDefault(AppContext2::isAutoPatch, Boolean.valueOf(false)).booleanValue() && project.isActive());
    }

    public void logCameraWarning(double angle) {
        if (!AppContext2.verbose) {
            return;
        }
        Log.log.warn(strs[71]);
    }

    public PovPanel(GeoPosition location, AppContext2 sc, boolean lock, boolean addShortCuts) {
        super(sc, addShortCuts, true, ViewMode.POV);

        imageView = new ImageWidget(null);
        add(imageView);

        getCanvas().setOrthographic(false);
        getCanvas().getNavigator().setLocked(true);
        this.displayMode = DisplayMode.DEFAULT;

        if (sc != null) {
            PropertyMap opt = sc.getProperties();
            if (opt != null) {
                this.displayMode = parseDisplayMode((String) opt.get(strs[29]));
                this.fieldOfView = (Double) opt.get(strs[13]);

                if (opt.containsKey(strs[68])) {
                    double height = (Double) opt.get(strs[31]);
                    povMode = (height == 0.0) ? ViewMode2.FLAT : ViewMode2.ELEVATED;
                }
            }
        }

        getCanvas().setPanoramic(true);
        setRotationEnabled(false);
        getCanvas().setFixedEye(true);
        setZoomEnabled(true);
        setPanEnabled(true);
        setPickEnabled(true);
        this.addAction(ScaleAction.CHANGE_CAMERA_FIELD_OF_VIEW);
        getCanvas().setShowAxes(false);
        getCanvas().setSmooth(true);
        getCanvas().setBackdrop(AppearanceRegistry.blackColor);

        BorderLayout layout = new BorderLayout();
        setLayout(layout);
        add(strs[54], getCanvas());

        viewport = new ElementInfo(location, povMode, label, lock);
        getCanvas().setViewport(viewport);
        getCanvas().applyTransform(viewport.getTransform(), location != null ? location.getContext() : null, false);

        setShape((Shape) null);

        // Use center of the locator
        if (getLocator() != null) {
            Point3d center = new Point3d(getLocator().getPosition());
            getCanvas().setCenter(center, getLocator().getContext());
        }

        try {
            final PovPanel cm = this;

            URL iconUrl = ResourceLocator.getPrefixedResource(strs[8]);
            imageView.setIcon(iconUrl);
            imageView.addMouseListener(new HoverClickListener(this, cm, AppContext4.getContext()));

        } catch (Exception ex) {
            Log.log.error(strs[34]);
            Log.log.error(Log.stackTrace(ex));
        }
        setFilter(ViewFilter.SCAN, AppContext2.scanAvailable, false);
        setFilter(ViewFilter.UHD, AppContext2.uhdAvailable, false);
        setFilter(ViewFilter.SCANUHD, (AppContext2.scanAvailable || AppContext2.uhdAvailable), false);
        getCanvas().setAutoRepaint(false);
        getCanvas().applyFilters();

        if (getOverviewMap() != null) {
            GeoPosition l = getCanvas().getViewport().getCurrent();
            if (l != null && sc != null) {
                ItemKind prev = l.getGroup();
                if (prev != null) {
                    getOverviewMap().setBounds(overviewOrigin.x, overviewOrigin.y,
                            200, 200);
                    getOverviewMap().setCatalog(prev.catalog());
                    getOverviewMap().focus(l.getPosition(), l.getContext(), 3.0f, 5.0f);
                    getOverviewMap().showCatalog(prev.catalog());
                }
            }

            if (getWidth() < 500 || getHeight() < 500) {
                getOverviewMap().setVisible(false);
            } else {
                getOverviewMap().setVisible(true);
            }
        }

        instances.add(this);
        getCanvas().addRenderHandler((RenderHandler) this::handleRenderEvent);
        this.setMotionState(MotionState.STATIONNARY);

        initToolbar();
    }

    @Override
    protected boolean handleRenderEvent(RenderStage type) {

        if (sceneRenderer != null) {
            if (type == RenderStage.PRE_RENDER) {
                sceneRenderer.beforeRender();
            }
        }

        if (Defaults.postRenderEnabled && type == RenderStage.POST_RENDER && sceneRenderer != null) {
            if (!sceneRenderer.update(getCanvas(), false) && !super.handleRenderEvent(type)) {
                return false;
            }
            return true;
        }

        return super.handleRenderEvent(type);
    }

    @Override
    public void moveSelection(int dt) {

        if (CollectionUtils.isEmpty((Collection) history)) {
            return;
        }

        int i = historyIndex + dt;
        if (i < 0) {
            i = 0;
        }
        if (i >= history.size()) {
            i = history.size() - 1;
        }

        HistoryEntry hs = null;
        if (history.size() > i) {
            hs = history.get(i);
        }

        if (hs != null) {
            PropertyMap metrics = new PropertyMap();
            metrics.put(strs[45], this);
            metrics.put(strs[59], hs.getTarget());
            metrics.put(strs[50], true);
            metrics.put(strs[17], hs.getEye());
            metrics.put(strs[33], hs.getZoom());
            if (app.perform(ActionType.SET_POV_PANEL, metrics)
                == null) {
                    return;
            }

            historyIndex = i;
            fireEvent(EventType.EVT_TYPE_HISTORY_CHANGE);
        }
    }


    @Override
    public String[] getBackNames() {

        synchronized (this) {
            int size = historyIndex;
            if (size <= 0) {
                size = 0;
            }
            String[] names = new String[size];

            for (int i = 0; i < size; i++) {
                HistoryEntry hs = history.get(historyIndex - i - 1);
                names[i] = hs.getName();
            }
            return names;
        }
    }


    @Override
    public String[] getForwardNames() {

        synchronized (this) {
            int size = history.size() - (historyIndex + 1);
            if (size <= 0) {
                size = 0;
            }
            String[] names = new String[size];

            for (int i = 0; i < size; i++) {
                HistoryEntry hs = history.get(historyIndex + i + 1);
                names[i] = hs.getName();
            }
            return names;
        }
    }


    public void removeLocator(GeoPosition hl) {
        boolean removed = false;
        for (int i = history.size() - 1; i >= 0; i--) {
            HistoryEntry hs = history.get(i);
            if (hs.getTarget().sameAs(hl)) {
                if (historyIndex >= i) {
                    historyIndex--;
                }
                history.remove(i);
                removed = true;
            }
        }

        if (removed) {
            fireEvent(EventType.EVT_TYPE_HISTORY_CHANGE);
        }
    }

    @Override
    public boolean isOrientationEnabled() {
        return this.resolveMode(getLocator());
    }

    private boolean resolveMode(GeoPosition hl) {
        if (hl != null && hl.isReversed()) {
            return GameOptions.reversedOrientation;
        }
        return GameOptions.defaultOrientation;
    }

    @Override
    public void updateIcon(boolean b) {
        if (imageView == null) {
            return;
        }

        URL path;

        if (b) {
            path = ResourceLocator.getPrefixedResource(strs[62]);
        } else {
            if (isEditable()) {
                path = ResourceLocator.getPrefixedResource(strs[10]);
            } else {
                path = ResourceLocator.getPrefixedResource(strs[57]);
            }
        }

        if (imageView.getIcon() != path) {
            imageView.setIcon(path);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(strs[65])) {
            return;
        }
    }

    @Override
    public Vector3 getUpVector() {
        Vector3 up;
        up = new Vector3(0.0, 1.0, 0.0);
        if (getCanvas().getViewport() != null) {
            if (getCanvas().getViewport().getCurrent() != null) {
                up = getCanvas().getViewport().getCurrent().getUp();
            }
        }
        return up;
    }

    @Override
    public void releaseRenderer() {
        if (sceneRenderer != null) {
            sceneRenderer.shutdown();
        }
        super.releaseRenderer();
    }


    public boolean isExclusiveMode() {
        return exclusiveMode;
    }

    @Override
    public void scheduleRefresh() {
        if (refreshScheduled) {
            return;
        }
        refreshScheduled = true;

        try {
            Retry.schedule(refreshTask, REFRESH_DELAY, 1000);
        } finally {
            refreshScheduled = false;
        }
    }

    protected void onRefresh() {
        updateIcon(!isLinked() || renderState != null && renderState.busy);

        boolean refreshRenderer = GameOptions.refreshEnabled;
        if (sceneRenderer != null && renderState != null && !renderState.busy && refreshRenderer) {
            if (isOrientationEnabled()) {
                sceneRenderer.refreshOrientation();
            }
        }

        super.scheduleRefresh();
    }


    @Override
    public void onVisibilityChanged(boolean active) {
        if (!this.isVisible()) {
            return;
        }

        if (currentLocator != null) {
            currentLocator.release(locatorHandle);
        }

        if (active) {
            applyLocation(getPovMode(), true, false);
        }

        if (sceneRenderer != null) {
            sceneRenderer.setPovMode(getPovMode());
        }
    }

    @Override
    public void onOpenChanged(boolean open) {
        boolean wasOpen = isOpen();

        super.onOpenChanged(open);

        if (open && activeInstance == null) {
            activeInstance = this;
        }

        if (!open && activeInstance == this) {
            activeInstance = null;
        }

        this.fireEvent(open ? EventType.EVT_TYPE_OPEN : EventType.EVT_TYPE_CLOSE);

        if (!open && wasOpen) {
            this.setLocator(null, null, null, false, Double.valueOf(0.0), null, null, true);
        }

        if (open && !wasOpen) {
            this.setLocator(currentLocator, null, null, false, null, null, null, true);
        }
    }

    @Override
    public void onClose() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onClose();
    }


    /** The station of the view whose state {@link #saveToXml} wrote into the element, or null. */
    public static GeoPosition findLocator(Element me) {
        return AppContext4.getContext().findById(XmlUtils.getValue(me, strs[69]));
    }

    public void loadFromXml(Element me, Event event) {
        if (me != null && app != null) {
            setTitle(XmlUtils.getAttribute(me, strs[4]));

            String outletID = XmlUtils.getValue(me, strs[69]);
            String viewStyle = XmlUtils.getValue(me, strs[74]);

            double zoomFactor = Double.parseDouble(XmlUtils.getValue(me, strs[0]));

            // x negated, y and z axis swapped
            String[] upComps = XmlUtils.getValue(me, strs[67]).split(" ");
            double rx = -Double.parseDouble(upComps[0].trim());
            double ry = Double.parseDouble(upComps[2].trim());
            double rz = Double.parseDouble(upComps[1].trim());

            String filterNames = XmlUtils.getValue(me, strs[70]);

            getCanvas().setZoom(zoomFactor);

            if (sceneRenderer != null) {
                sceneRenderer.update(getCanvas(), true);
            }

            if (viewStyle.equals(PovPanel.strs[18])) {
                onOpenChanged(true);
            } else {
                onOpenChanged(false);
                return;
            }

            if (outletID != null && !outletID.trim().equals("")) {

                if (filterNames != null) {
                    applyFilterNames(filterNames, false);
                }

                GeoPosition hl = AppContext4.getContext().findById(outletID);
                flipped = false;

                if (hl != null && hl.isReversed()) {
                    flipped = true;
                }

                Point3d eyeLocal = null;
                if (hl != null) {
                    Vector3 blea = hl.getContext().toWorld(
                           new Vector3(rx, ry, rz)
                    );

                    eyeLocal = Dynamics.offset(hl.getPosition(), blea);
                }

                setLocator(hl, eyeLocal, null, false, Double.valueOf(zoomFactor), null, null, true);
            }

            if (filterNames != null) {
                applyFilterNames(filterNames, true);
            }
        }
    }

    public void saveToXml(Document dom, Element parent) {

        Element el1 = dom.createElement(strs[47]);
        parent.appendChild(el1);

        GeoPosition ref = getCanvas().getViewport().getCurrent();
        Element flen = dom.createElement(strs[64]);
        flen.appendChild(dom.createTextNode(String.valueOf(focalLength)));
        el1.appendChild(flen);

        if (getLabel() != null && !getLabel().equals("")) {
            Element view = dom.createElement(strs[60]);
            view.appendChild(dom.createTextNode(String.valueOf(getLabel())));
            el1.appendChild(view);
        }


        String outletID = "";
        if (ref != null) {
            outletID = AppContext4.getContext().getIdOf(ref);
        }
        Element projectElement = dom.createElement(strs[35]);
        projectElement.appendChild(dom.createTextNode(outletID));
        el1.appendChild(projectElement);

        String isPano;
        if (isOpen()) {
            isPano = strs[40];
        } else {
            isPano = PovPanel.strs[11];
        }

        Element view_mode = dom.createElement(strs[46]);
        view_mode.appendChild(dom.createTextNode(isPano));
        el1.appendChild(view_mode);

        int places = 3;
        float scale = (float) (Math.round(getCanvas().getZoom() * Math.pow(10, places)) / Math.pow(10, places));
        Element zoomFactor = dom.createElement(strs[53]);
        zoomFactor.appendChild(dom.createTextNode(Float.toString(scale)));
        el1.appendChild(zoomFactor);

        Vector3 look = new Vector3();
        Vector3 up = new Vector3();
        Point3d eye = new Point3d();
        getCanvas().readCamera(look, eye, up, null);

        float lx = Math.round(look.x * 1000) / 1000.0f;
        float ly = Math.round(look.y * 1000) / 1000.0f;
        float lz = Math.round(look.z * 1000) / 1000.0f;

        // x negated, y and z axis swapped
        String upView = MessageFormat.format(strs[61], String.valueOf(-lx), String.valueOf(lz), String.valueOf(ly));

        Element up2 = dom.createElement(strs[52]);
        up2.appendChild(dom.createTextNode(upView));
        el1.appendChild(up2);
    }

    @Override
    public boolean isActionAllowed(String action) {
        boolean result = true;
        if (action.equals(strs[28])) {
            if (overlayEnabled) {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected boolean requestOpen(boolean onTop) {

        if (app == null) {
            Shape gt = (state != null) ? state.shape : null;
            if (gt != null) {
                setLocator(gt.getAnchor(), null, null, true,
                    Double.valueOf(getCanvas().getZoom()), getPovMode(), null, false);
                return true;
            }
            return false;
        }

        if (SwingUtilities.isEventDispatchThread()) {
            getExecutor().submit(() -> super.requestOpen(onTop));
            return true;
        }

        return super.requestOpen(onTop);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        super.componentResized(e);

        if (imageView != null) {
            imageView.setBounds(this.getWidth() - imageView.iconWidth - imageView.margin, imageView.margin, imageView.iconWidth, imageView.iconHeight);
        }
        if (sceneRenderer != null) {
            sceneRenderer.update(getCanvas(), true);
        }
    }

    public void onIdle() {


    }

    private void applyLocatorMode(GeoPosition hl) {
        if (GameOptions.exclusiveLocators) {
            this.exclusiveMode = true;
            this.enterExclusive((ModelContext) null);
            return;
        }

        this.exclusiveMode = false;
        this.leaveExclusive((ModelContext) null);
    }


    public void setLocator(GeoPosition hl, @Nullable Point3d tm, CameraTransform origin, boolean sameMode, Double zoom, @Nullable ViewMode2 povTransform, ProgressWidget callback, boolean applyPosition) {

        GeoPosition old = currentLocator;
        if (hl == null) {
            clearLocator();
            return;
        }

        boolean switchMode = applyPosition | (old == null);

        // switch view mode self
        GeoPosition byCur = GeoPosition.resolve(hl, povTransform == null ? isFlipped() : (hl.isReversed() && ViewMode2.REVERSED.equals(povTransform)));

        // switch due to exclusive state
        if (old != null) {
            switchMode |= old.isReversed() ^ byCur.isReversed();
        }

        povTransform = povTransform == null ? povMode : povTransform;

        // check camera
        if (byCur != null && byCur.getCameraPolicy() != null) {
            povTransform = byCur.getCameraPolicy().adjust(povTransform);
        }

        if (povTransform == null) {
            showNoDataError(byCur);
            return;
        }

        HistoryEntry cur = null;
        if (history.size() > historyIndex) {
            if (historyIndex >= 0) {
                cur = history.get(historyIndex);
            }
        }
        HistoryEntry he = new HistoryEntry(this, byCur, zoom, povTransform);

        if (!switchMode && he.isSameAs(cur)) {
            Log.log.debug(String.format(strs[3], getDisplayName(), byCur != null ? byCur.getId() : strs[48]));
            return;
        }

        // move/rot to world
        Point3d eye = tm;
        if (eye == null) {
            // viewport sync
            Vector3 look = new Vector3();
            getCanvas().readCamera(look, null, null, origin);
            eye = Dynamics.offset(byCur.getEyePosition(), look);
        }

        he.setEye(eye);

        synchronized (this) {
            povMode = povTransform;

            // clear current
            renderState.bind(sceneRenderer);

            boolean unlocked = resolveMode(byCur);
            unlocked = unlocked && GameOptions.cacheEnabled;

            Defaults renderer = createRenderer(byCur, unlocked);

            Transition blea = null;
            if (sameMode) {
                blea = new Transition(this, TransitionKind.FADE_OUT, FADE_OUT_DURATION, false);
            }
            long ms = renderer.load(he, povTransform, unlocked, blea);

            String oldName = CollectionUtils.map(old, GeoPosition::getId, strs[21]);
            String hlName = CollectionUtils.map(byCur, GeoPosition::getId, strs[19]);
            Log.timing(new StringBuilder().append(CollectionUtils.format(strs[26], new Object[]{oldName, hlName, ms})).toString(), System.currentTimeMillis());
            setReady(false);
            updateIcon(true);
            activeInstance = this;
        }
    }


    private Defaults createRenderer(GeoPosition hl, boolean unlocked) {
        return hl.newRenderer(this, unlocked);
    }

    public static void showNoDataError(GeoPosition link) {
        String msg = Messages.format(strs[12], link.getId());
        String title = Messages.get(strs[14]);
        Log.log.error(msg);
        JOptionPane.showMessageDialog(AppContext2.getInstance() == null ? null : AppContext2.getInstance().getFrame(), msg,
                title, JOptionPane.INFORMATION_MESSAGE);
    }

    private void clearLocator() {
        Log.log.debug(String.format(strs[25], this));

        synchronized (this) {
            if (sceneRenderer != null) {
                sceneRenderer.dispose();
                sceneRenderer = null;
            }
        }

        ElementInfo viewport2 = getCanvas().getViewport();
        if (viewport2 != null) {
            viewport2.clear();
            viewport2.assign(null, this.label, this.isFlipped(), this.getPovMode());
        }
        if (this.currentLocator != null) {
            this.currentLocator.release(this.locatorHandle);
        }
        this.currentLocator = null;
    }


    @Override
    public void mouseReleased(MouseEvent e) {
        activeInstance = this;
        super.mouseReleased(e);
    }


    @Override
    public void onFocusChanged(boolean focused) {
        renderState.active = true;
        setContentReady(focused);
        super.onFocusChanged(focused);
    }

    @Override
    public void onRendererUpdate(@NotNull Defaults renderer) {
        if (renderState.suspended) {
            return;
        }

        if (!renderState.tracking) {
            return;
        }

        setContentReady(renderer.isLoaded());
    }

    public static PovPanel[] getAllInstances() {
        PovPanel[] result = new PovPanel[instances.size()];
        for (int i = 0; i < instances.size(); i++) {
            result[i] = instances.get(i);
        }
        return result;
    }

    @Override
    public List<MenuItem> getContextItems(ContextMenu ct) {

        MenuItemFactory menuFactory = null;
        if (app != null) {
            menuFactory = app.getMenuFactory();
        }
        if (menuFactory != null) {

            Expressions compose = new Expressions(strs[43], menuFactory);
            Point p = new Point();
            Point mouse = getMousePosition();
            p.setLocation(mouse);
            ct.location = p;

            if (compose.evaluate(menuFactory, ct) != null) {
                return (List) compose.getItems(ct);
            }
        }

        return null;
    }

    public void onLocatorChanged(LocatorEvent e) {
        if (!Objects.equals(AppContext4.idOf((Object) getLocator()), e.getLocatorId())) {
            return;
        }
        requestClose();
    }

    private void requestClose() {
        PropertyMap metrics = new PropertyMap();
        metrics.put(strs[15], this);
        boolean notCanceled = (Boolean) app.perform(ActionType.BEFORE_CLOSE_POV_WINDOW, metrics);
        if (notCanceled) {

            app.perform(ActionType.CLOSE_POV_WINDOW, metrics);
            return;
        }
    }

    public void applyUpdate(GeoPosition hl, ImageLayer pc, boolean loaded) {
        if (hl != this.getLocator()) {
            return;
        }

        if (sceneRenderer != null) {
            sceneRenderer.onLayerLoaded(pc, loaded);
        }

        if (loaded) {
            getCanvas().refreshView(null);
        }
    }

    @Override
    protected ModelContext getDefaultInfo() {
        GeoPosition hl = getLocator();
        if (hl != null) {
            return hl.getContext();
        }
        return super.getDefaultInfo();
    }

    @Override
    public GeoPosition getLocator() {
        return currentLocator;
    }


    public void switchToLocator(Point3d t) {

        if (app == null) {
            return;
        }

        if (!isLinked()) {
            return;
        }

        PropertyMap metrics = new PropertyMap();
        metrics.put(strs[45], this);
        // no center if batch of markers
        if (t != null) {
            metrics.put(strs[72], t);
        }

        app.perform(ActionType.SWITCH_LOCATOR_SCANUHDMODE, metrics);
    }


    @Override
    public PlanElement pickEntity(int x, int y, PickFilter surfacePick, boolean p1, boolean p2, int model, boolean filtermode) {

        PlanElement pick = super.pickEntity(x, y, surfacePick, p1, p2, model, filtermode);

        PlanElement panoPick = null;

        Point22 t = null;
        Point22 mouse = new Point22(x, y);

        PickRay pickRay = new PickRay(scene, t, mouse, null);

        GeoPosition hl = getLocator();
        if (hl != null) {
            // transform ray to local
            Vector3 dir = CameraTransform.toLocal(pickRay.direction, hl.getContext());

            Point3d world = Picker.intersect(hl, dir, surfacePick);
            if (world != null) {

                // transform back to global
                world = CameraTransform.toGlobal(world, hl.getContext());

                Point22 textPoint = hl.project(dir, Math.PI);

                RouteFilter f = new RouteFilter(world);
                panoPick = new PlanElement(f);
                panoPick.setSource(hl, HitKind.PANORAMIC);
                panoPick.textPosition = textPoint;
            }
        }

        if (panoPick == null && pick == null) {
            return null;
        }

        if (panoPick == null) {
            return pick;
        }
        if (pick == null) {
            return panoPick;
        }

        double panodist = Dynamics.distance((Tuple3d) pickRay.origin, (Tuple3d) panoPick.getHitPoint());
        double objdist = Dynamics.distance((Tuple3d) pickRay.origin, (Tuple3d) pick.getHitPoint());
        if (panodist < objdist) {
            return panoPick;
        }

        return pick;
    }

    public synchronized void setEntries(List<CameraTransform> all, boolean viewPort) {

        viewportEntries = viewPort;
        if (viewPort) {
            applyEntries(all, true);
            setSceneAttached(false);
        } else {
            setSceneAttached(true);
            applyEntries(all, false);
        }
    }

    private synchronized void setSceneAttached(boolean on) {

        BranchGroup renderScene =
                CollectionUtils.map(sceneRenderer, r -> r.sceneGroup, null);
        if (renderScene == null) {
            return;
        }
        if (on) {
            if (renderScene.getParent() == null) {
                scene.getRootGroup().addChild(renderScene);
            }
        } else {
            renderScene.detach();
        }
    }

    public GeoPosition getCurrentLocator() {
        return currentLocator;
    }

    @Override
    public boolean onLoadFinished() {
        getStatus().loading = false;
        scheduleRefresh();

        long freeMemory = Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long heapLimit = Runtime.getRuntime().maxMemory();
        if (heapLimit > maxMemory * 0.80 && freeMemory < heapLimit * 0.30) {
            // request GC
            System.gc();
        }

        setContentReady((sceneRenderer != null && sceneRenderer.isLoaded()));

        this.fireEvent(EventType.EVT_TYPE_FINISHED);
        return true;
    }

    private void updateMarker() {
        OverviewMap cv = this.getOverviewMap();
        if (AppContext2.getInstance() != null && cv != null) {
            ItemKind prev = getCurrentGroup();
            Catalog curCatalog = (prev == null) ? null : prev.catalog();
            int oSize = (cv.getShownCatalog() != curCatalog) ? 1 : 0;

            if (oSize != 0) {
                cv.setCatalog(curCatalog);
            }

            if (oSize != 0) {
                cv.showCatalog(curCatalog);
            }

            if (getCurrentLocator() != null) {
                cv.focus(getCurrentLocator().getPosition(), getCurrentLocator().getContext(), 3.0f, 10.0f);
            }
        }
    }

    @Nullable
    private ItemKind getCurrentGroup() {
        return CollectionUtils.map(currentLocator, GeoPosition::getGroup, null);
    }

    public synchronized void onLocatorSwitch(GeoPosition prev, GeoPosition cur) {

        if (isSyncEnabled() && isContextReady()) {
            try {
                refreshContext((ModelContext) null);
            } catch (Exception e) {
                Log.log.error(strs[66] + getDisplayName());
                Log.log.error(Log.stackTrace(e));
            }
            return;
        }

    }


    public double getDistance(@NotNull GeoPosition hl) {
        Point pt = new Point(getMousePosition());
        return hl.distanceTo(getCanvas().unproject(pt.x, pt.y, hl.getContext()));
    }


    @Override
    protected void onTargetSet(Point3d center, ChildSelector shape, boolean show) {

        super.onTargetSet(center, null, false);
        if (show) {
            select(shape);
        }

        return;
    }


    @Override
    protected boolean handleDrop(final DropTargetDropEvent e) {

        Transferable trans = e.getTransferable();
        GroupInfo tree = null;
        try {
            tree = (GroupInfo) trans.getTransferData(GroupInfo.FLAVOR);
        } catch (Exception ex) {
            // ignore as multiple drops may occur
            Log.log.debug(Log.stackTrace(ex));
            return false;
        }

        if (!tree.isValid()) {
            return false;
        }

        final AppContext2 sc = AppContext2.getInstance();
        if (sc == null) {
            return false;
        }

        ItemKind grp = null;

        Buildable data = tree.getData();
        if (data instanceof ItemKind) {

            if (getViewMode() != ViewMode.POV) {
                return true;
            }

            grp = (ItemKind) data;
            Shape gt = grp.getShape();
            PropertyMap metrics = new PropertyMap();
            metrics.put(strs[45], this);
            metrics.put(strs[6], gt);
            metrics.put(strs[32], gt.getAnchor());
            metrics.put(strs[41], null);
            metrics.put(strs[36], null);
            boolean temp = false;
            if (AppContext2.tempCameraEnabled) {
                temp = true;
            }
            metrics.put(strs[38], temp);

            boolean apply = (Boolean) sc.perform(ActionType.BEFORE_SET_POV_PANEL, metrics);
            if (apply) {
                sc.perform(ActionType.SET_POV_PANEL, metrics);
            }
        } else if (data instanceof Element2) {
            ((Element2) data).dropOn(this);
        }

        return true;
    }


    @Override
    protected boolean handleFileDrop(DropTargetDropEvent e, List<File> files, @NotNull PanelView view) {

        final FileNameExtensionFilter f = new FileNameExtensionFilter(strs[75], strs[7], strs[37], strs[22], strs[9], strs[39]);

        final ModelContext plot = AppContext5.getModelContext();

        final GroupEditor clean = new GroupEditor(getProject(), plot);
        // position drag, then place it:
        int xd = e.getLocation().x;
        int yd = e.getLocation().y;

        State handle = Retry.locate(xd, yd,
           clean, getProject(), getCanvas(), true, false, getCanvas().getPickMode(), true);
        GeoPosition hl = getLocator();
        clean.setDate(new Date());

        String group = "";
        for (File source : files) {
            if (f.accept(source)) {
                if (group.equals("")) {
                    group = FilenameUtils.getBaseName(source.getName());
                }

                clean.addFile(source.toPath(), false, true);
            }
        }

        // set filename as group name
        clean.setName(group, false);
        clean.place(CameraTransform.toLocal(handle.normal, clean.getTargetContext()), hl, true);
        Model aml = AppContext5.forEditing(true).getModel();

        AddOptions options = new AddOptions(false, true, false);
        plot.getEditor().insert(clean, aml, options, true, -1, null);
        aml.getEvents().fire(ChangeType.GROUP_MODIFIED, aml, false);

        return true;
    }

    @Override
    public void resetCamera() {

        resetSceneRenderer();
        setCameraDirection(new Vector3(0.0, 0.0, 1.0));
    }

    public void setCameraDirection(Vector3 dir) {

        Point3d world = new Point3d();
        // get world eye
        getCanvas().readCamera(null, world, null, null);

        onTargetSet(Dynamics.offset(world, dir), null, false);
    }


    @Override
    protected List<ViewAction2> getToolbarActions() {

        List<ViewAction2> actions = new ArrayList<ViewAction2>();

        actions.add(ViewAction2.ZOOM);
        actions.add(ViewAction2.RESET_VIEW);
        actions.add(ViewAction2.SEPARATOR);

        actions.add(ViewAction2.DISPLAY_STATIONS);
        actions.add(ViewAction2.FOREIGN_STATIONS);

        actions.add(ViewAction2.LOCALIZE_ON_2D);

        if (!Feature.TOUCH_SCREEN.isEnabled()) {
            actions.add(ViewAction2.SCREENSHOT);

            actions.add(ViewAction2.SWITCH_STATIONS);
        }

        return actions;
    }

    @Override
    public void resetZoom() {
        getCanvas().setZoom(getCanvas().getDefaultZoom());
    }


    public void refreshRendererState() {
        if (sceneRenderer != null) {
            sceneRenderer.refresh();
        }
    }

    /** Goes to a station (null: none) as the user would, in the view's own way of showing. */
    public void setLocator(GeoPosition hl) {
        setLocator(hl, null, null, true, null, null, null, true);
    }

    /** True when the station shown has images changed since it was last shown: the window's title marks it. */
    public boolean isMarked() {
        return currentLocator != null && currentLocator.isDirty();
    }

    /** Turns editing of the view on or off. */
    public void edit() {
        setEditable(!isEditable());
        fireEvent(EventType.EVT_TYPE_FINISHED);
    }

    /** The runner's settings. */
    public PropertyMap getProperties() {
        return app.getProperties();
    }

    /** Shows the station in the runner's map (select: the map selects it, focus: the map window comes to front). */
    public void open(GeoPosition station, boolean select, boolean focus) {
        app.moveTo(station, select, focus);
    }

    /** The runner's main window. */
    public JFrame getFrame() {
        return app.getFrame();
    }

    /** Has the runner carry an action out now, returning its handler's answer. */
    public Object fireAction(ActionType type, Object argument) {
        return app.perform(type, argument);
    }
}
