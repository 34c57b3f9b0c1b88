package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.Background;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.ImageComponent;
import org.jogamp.java3d.ImageComponent2D;
import org.jogamp.java3d.J3DGraphics2D;
import org.jogamp.java3d.Raster;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.View;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Transform;
import geometry.Vector3;

/**
 * The canvas of a 3D view: a panel that holds the Java3D canvas (made when the panel is first
 * shown or initialized), the camera (eye, viewing direction, up and zoom as the field of view
 * in radians), the navigation, the overlay, the viewport of a panorama view and the handlers
 * that are called at each frame. The camera works without the Java3D canvas, so that a view
 * keeps its state where no 3D drawing is possible.
 */
public class ViewCanvas extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final double DEFAULT_ZOOM = Math.toRadians(70.0);
    private static final double MIN_ZOOM = Math.toRadians(5.0);
    private static final double MAX_ZOOM = Math.toRadians(150.0);

    private final ViewScene scene;
    private final Navigator navigator = new Navigator(this);
    /** The view's camera as the objects project their points through it, the view's selection. */
    private final Filter filter = new Filter("view");
    /** Makes the objects of the runner's creation mode from presses and drags. */
    private final ItemCreator creator = new ItemCreator(null, filter);
    /** The navigator's drags, left out while the creator makes an object: the camera stays as the press found it. */
    private final MouseMotionListener navigation = new MouseMotionAdapter() {
        @Override
        public void mouseDragged(MouseEvent e) {
            if (creator.getCurrent() == null) {
                navigator.mouseDragged(e);
            }
        }
    };
    /** Passes the clicks to the running pick tool. */
    private final ToolPicker picker = new ToolPicker();
    private final Overlay overlay = new Overlay(this);
    private final AppearanceRegistry appearances = new AppearanceRegistry();
    private final List<RenderHandler> renderHandlers = new CopyOnWriteArrayList<>();
    private final BranchGroup backgroundGroup = new BranchGroup();
    private final Background background = new Background();

    private final Point3d eye = new Point3d(0.0, 0.0, 0.0);
    private final Vector3d direction = new Vector3d(0.0, 0.0, 1.0);
    private final Vector3d up = new Vector3d(0.0, 1.0, 0.0);
    private double zoom = DEFAULT_ZOOM;
    private boolean orthographic;
    private boolean panoramic;
    private boolean fixedEye;
    private boolean showAxes = true;
    private boolean smooth;
    private boolean autoRepaint = true;
    private int pickMode;
    private ElementInfo viewport;

    private Canvas3D canvas3d;
    private SimpleUniverse universe;
    private boolean initFailed;
    /** Asked for by {@link #readFrame}: the next frame of the Java3D canvas, read as it is drawn; null while none is asked for. */
    private volatile CompletableFuture<BufferedImage> nextFrame;

    public ViewCanvas(ViewScene scene) {
        super(new BorderLayout());
        this.scene = scene;
        scene.setCanvas(this);
        background.setCapability(Background.ALLOW_COLOR_WRITE);
        background.setApplicationBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
        backgroundGroup.addChild(background);
        addMouseListener(navigator);
        addMouseMotionListener(navigation);
        addMouseWheelListener(navigator);
        creator.install(this);
    }

    public ViewScene getScene() {
        return scene;
    }

    /** Makes the Java3D canvas and its universe, once; false where 3D drawing is not possible. */
    public synchronized boolean initialize() {
        if (canvas3d != null) {
            return true;
        }
        if (initFailed || GraphicsEnvironment.isHeadless()) {
            return false;
        }
        try {
            GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
            canvas3d = new Canvas3D(config) {
                private static final long serialVersionUID = 1L;

                @Override
                public void preRender() {
                    fire(RenderStage.PRE_RENDER);
                }

                @Override
                public void postRender() {
                    fire(RenderStage.POST_RENDER);
                    J3DGraphics2D g = getGraphics2D();
                    overlay.paint(g, getWidth(), getHeight());
                    g.flush(false);
                    CompletableFuture<BufferedImage> asked = nextFrame;
                    if (asked != null) {
                        nextFrame = null;
                        try {
                            g.flush(true);
                            ImageComponent2D pixels = new ImageComponent2D(ImageComponent.FORMAT_RGB,
                                    new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB));
                            Raster raster = new Raster(new Point3f(), Raster.RASTER_COLOR, 0, 0, getWidth(), getHeight(), pixels, null);
                            getGraphicsContext3D().readRaster(raster);
                            asked.complete(pixels.getImage());
                        } catch (RuntimeException e) {
                            asked.completeExceptionally(e);
                        }
                    }
                }
            };
            canvas3d.addMouseListener(navigator);
            canvas3d.addMouseMotionListener(navigation);
            canvas3d.addMouseWheelListener(navigator);
            creator.install(canvas3d);
            picker.install(canvas3d);
            universe = new SimpleUniverse(canvas3d);
            universe.getViewer().getView().setBackClipDistance(1000.0);
            universe.getViewer().getView().setFrontClipDistance(0.05);
            universe.addBranchGraph(backgroundGroup);
            universe.addBranchGraph(scene.getRootGroup());
            add(canvas3d, BorderLayout.CENTER);
            updateView();
            revalidate();
            return true;
        } catch (RuntimeException | Error e) {
            initFailed = true;
            Log.log.warn("3D drawing is not available: " + e);
            return false;
        }
    }

    /** Makes the Java3D canvas once the panel is shown, after the showing is over (not during it). */
    @Override
    public void addNotify() {
        super.addNotify();
        SwingUtilities.invokeLater(() -> {
            if (isDisplayable()) {
                initialize();
            }
        });
    }

    private void fire(RenderStage stage) {
        for (RenderHandler handler : renderHandlers) {
            handler.handle(stage);
        }
    }

    public void addRenderHandler(RenderHandler handler) {
        renderHandlers.add(handler);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /** The view's filter, its camera placed as the canvas shows the scene now (kept as the press placed it while an object is made). */
    public Filter getFilter() {
        Canvas3D shown = canvas3d;
        if (creator.getCurrent() == null) {
            creator.lookFrom(this, shown != null ? shown.getWidth() : getWidth(), shown != null ? shown.getHeight() : getHeight());
        }
        return filter;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    /** The appearances of the shapes that this canvas draws. */
    public AppearanceRegistry getAppearances() {
        return appearances;
    }

    public boolean isOrthographic() {
        return orthographic;
    }

    public void setOrthographic(boolean value) {
        orthographic = value;
        updateView();
    }

    public boolean isPanoramic() {
        return panoramic;
    }

    /** A panoramic canvas shows the scene from inside a panorama: the eye stays at its centre. */
    public void setPanoramic(boolean value) {
        panoramic = value;
    }

    public boolean isFixedEye() {
        return fixedEye;
    }

    public void setFixedEye(boolean value) {
        fixedEye = value;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setShowAxes(boolean value) {
        showAxes = value;
    }

    /** Smooth (anti-aliased) drawing. */
    public void setSmooth(boolean value) {
        smooth = value;
        updateView();
    }

    /** The colour behind the scene. */
    public void setBackdrop(Color color) {
        background.setColor(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
        setBackground(color);
    }

    public ElementInfo getViewport() {
        return viewport;
    }

    public void setViewport(ElementInfo value) {
        viewport = value;
    }

    public void setAutoRepaint(boolean value) {
        autoRepaint = value;
    }

    /** The pick mode that picks in this canvas use. */
    public int getPickMode() {
        return pickMode;
    }

    public void setPickMode(int value) {
        pickMode = value;
    }

    /** Draws the view anew with its current filters. */
    public void applyFilters() {
        refreshView(null);
    }

    /** The zoom: the horizontal field of view in radians. */
    public double getZoom() {
        return zoom;
    }

    public void setZoom(double value) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
        updateView();
    }

    public double getDefaultZoom() {
        return DEFAULT_ZOOM;
    }

    /**
     * Places the camera by a camera-to-model transform (the camera looks along its +Z, its up is
     * +Y), the model placed in the world by the context when given.
     */
    public void applyTransform(Transform transform, ModelContext context, boolean animate) {
        Transform t = new Transform();
        t.set(transform);
        if (context != null) {
            t.mul(context.getFrame().getTransform(false), t);
        }
        Point3d position = new Point3d();
        t.transform(position);
        Vector3d forward = new Vector3d(0.0, 0.0, 1.0);
        Vector3d upward = new Vector3d(0.0, 1.0, 0.0);
        t.transform(forward);
        t.transform(upward);
        setCamera(position, forward, upward);
    }

    /** Puts the eye at a point of the context's model (a panorama's centre) or, with a free eye, looks at it. */
    public void setCenter(Tuple3d center, ModelContext context) {
        Point3d world = new Point3d(center);
        if (context != null) {
            context.getFrame().getTransform(false).transform(world);
        }
        if (fixedEye || panoramic) {
            eye.set(world);
        } else {
            Vector3d toCenter = new Vector3d();
            toCenter.sub(world, eye);
            if (toCenter.lengthSquared() > 0.0) {
                direction.set(toCenter);
                direction.normalize();
            }
        }
        updateView();
    }

    /** Sets the eye, the viewing direction and the up vector. */
    public void setCamera(Tuple3d newEye, Tuple3d newDirection, Tuple3d newUp) {
        if (newEye != null) {
            eye.set(newEye);
        }
        if (newDirection != null) {
            Vector3d d = new Vector3d(newDirection);
            if (d.lengthSquared() > 0.0) {
                d.normalize();
                direction.set(d);
            }
        }
        if (newUp != null) {
            Vector3d u = new Vector3d(newUp);
            if (u.lengthSquared() > 0.0) {
                u.normalize();
                up.set(u);
            }
        }
        updateView();
    }

    /**
     * Reads the camera into the given holders (any may be null): the viewing direction, the eye
     * and the up vector, in the frame of the given transform when there is one.
     */
    public void readCamera(Vector3d dir, Point3d eyeOut, Vector3d upOut, CameraTransform frame) {
        Transform toFrame = frame == null ? null : frame.getTransform(true);
        if (dir != null) {
            dir.set(direction);
            if (toFrame != null) {
                toFrame.transform(dir);
            }
        }
        if (eyeOut != null) {
            eyeOut.set(eye);
            if (toFrame != null) {
                toFrame.transform(eyeOut);
            }
        }
        if (upOut != null) {
            upOut.set(up);
            if (toFrame != null) {
                toFrame.transform(upOut);
            }
        }
    }

    /** The transform from the camera (looking along +Z, up +Y) to the world, or to the given frame. */
    public Transform getEyeTransform(CameraTransform frame) {
        Vector3d right = new Vector3d();
        right.cross(up, direction);
        if (right.lengthSquared() == 0.0) {
            right.set(1.0, 0.0, 0.0);
        }
        right.normalize();
        Vector3d trueUp = new Vector3d();
        trueUp.cross(direction, right);
        Transform t = new Transform();
        t.setIdentity();
        t.setColumn(0, right.x, right.y, right.z, 0.0);
        t.setColumn(1, trueUp.x, trueUp.y, trueUp.z, 0.0);
        t.setColumn(2, direction.x, direction.y, direction.z, 0.0);
        t.setColumn(3, eye.x, eye.y, eye.z, 1.0);
        if (frame != null) {
            t.mul(frame.getTransform(true), t);
        }
        return t;
    }

    /** The world direction of the view ray through a pixel of the canvas. */
    public Vector3 rayDirection(double x, double y) {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        double t = Math.tan(zoom / 2.0);
        double nx = 2.0 * x / w - 1.0;
        double ny = 1.0 - 2.0 * y / h;
        Transform camera = getEyeTransform(null);
        Vector3 ray = new Vector3(-nx * t, ny * t * h / w, 1.0);
        camera.transform(ray);
        ray.normalize();
        return ray;
    }

    /**
     * The point one unit along the view ray through a pixel, in the frame of the context's model
     * when given.
     */
    public geometry.Point3d unproject(int x, int y, ModelContext context) {
        Vector3 ray = rayDirection(x, y);
        geometry.Point3d point = new geometry.Point3d(eye);
        point.add(ray);
        if (context != null) {
            context.getFrame().getTransform(true).transform(point);
        }
        return point;
    }

    /** Turns the viewing direction: yaw round the up vector, then pitch. */
    void turn(double yaw, double pitch) {
        Transform3D rotation = new Transform3D();
        rotation.setRotation(new AxisAngle4d(up, yaw));
        rotation.transform(direction);
        Vector3d right = new Vector3d();
        right.cross(up, direction);
        if (right.lengthSquared() > 0.0) {
            right.normalize();
            Transform3D tilt = new Transform3D();
            tilt.setRotation(new AxisAngle4d(right, -pitch));
            Vector3d tilted = new Vector3d(direction);
            tilt.transform(tilted);
            if (Math.abs(tilted.dot(up)) < 0.99) {
                direction.set(tilted);
            }
        }
        direction.normalize();
        updateView();
    }

    /** How far ahead of the eye lies the point that it looks at and moves round. */
    static final double FOCUS_DISTANCE = 10.0;

    /** Moves the eye round the point it looks at, ten units ahead. */
    void orbit(double yaw, double pitch) {
        Point3d center = new Point3d(direction);
        center.scaleAdd(FOCUS_DISTANCE, direction, eye);
        turn(yaw, pitch);
        eye.scaleAdd(-FOCUS_DISTANCE, direction, center);
        updateView();
    }

    /** Draws the overlay anew. */
    public void repaintOverlay() {
        if (canvas3d != null) {
            canvas3d.repaint();
        }
        repaint();
    }

    /** Draws the view anew. */
    public void refreshView(Object reason) {
        updateView();
        repaintOverlay();
    }

    private void updateView() {
        if (universe == null) {
            return;
        }
        View view = universe.getViewer().getView();
        view.setProjectionPolicy(orthographic ? View.PARALLEL_PROJECTION : View.PERSPECTIVE_PROJECTION);
        view.setFieldOfView(zoom);
        view.setSceneAntialiasingEnable(smooth);
        view.setFrontClipDistance(frontClip);
        view.setBackClipDistance(backClip);
        // a parallel projection has no field of view: without its own screen scale it shows the width
        // that the zoom spans at the point it looks at (across the canvas, whatever the screen's size), and
        // its clip distances are the scene's, as that scale follows the zoom
        double seen = orthographic && screenScale <= 0.0 ? 2.0 * FOCUS_DISTANCE * Math.tan(zoom / 2.0) : 0.0;
        if (screenScale > 0.0 || seen > 0.0) {
            view.setScreenScalePolicy(View.SCALE_EXPLICIT);
            view.setScreenScale(seen > 0.0 ? canvas3d.getScreen3D().getPhysicalScreenWidth() / seen : screenScale);
        } else {
            view.setScreenScalePolicy(View.SCALE_SCREEN_SIZE);
        }
        int clipPolicy = seen > 0.0 ? View.VIRTUAL_EYE : View.PHYSICAL_EYE;
        view.setFrontClipPolicy(clipPolicy);
        view.setBackClipPolicy(clipPolicy);
        Transform3D lookAt = new Transform3D();
        Point3d target = new Point3d();
        target.add(eye, direction);
        lookAt.lookAt(eye, target, up);
        lookAt.invert();
        universe.getViewingPlatform().getViewPlatformTransform().setTransform(lookAt);
        if (!autoRepaint) {
            canvas3d.repaint();
        }
    }

    /** Lets go of the Java3D universe. */
    public synchronized void dispose() {
        if (universe != null) {
            universe.cleanup();
            universe = null;
        }
        if (canvas3d != null) {
            remove(canvas3d);
            canvas3d = null;
        }
    }

    /**
     * The frame that the Java3D canvas draws next, its overlay too, read from the canvas whatever
     * stands over it on the screen; null without a showing canvas or when no frame is drawn in time.
     * On the event thread, the events go on meanwhile (the canvas draws once its showing is handled).
     */
    public BufferedImage readFrame(long timeoutMillis) {
        Canvas3D shown = canvas3d;
        if (shown == null || !shown.isShowing() || shown.getWidth() < 1 || shown.getHeight() < 1) {
            return null;
        }
        CompletableFuture<BufferedImage> asked = nextFrame;
        if (asked == null || asked.isDone()) {
            asked = new CompletableFuture<BufferedImage>().orTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            nextFrame = asked;
        }
        shown.getView().repaint();
        if (EventQueue.isDispatchThread()) {
            SecondaryLoop events = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            asked.whenComplete((frame, e) -> EventQueue.invokeLater(events::exit));
            events.enter();
        }
        try {
            return asked.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.log.debug("No frame of the 3D canvas: " + e);
            return null;
        }
    }

    /** The Java3D canvas, or null before it is made. */
    public Canvas3D getCanvas3D() {
        return canvas3d;
    }
    // The detection window's 3D view (SceneView)

    private TransformGroup rootGroup;
    private double frontClip = 0.05;
    private double backClip = 1000.0;
    private double screenScale;
    private RenderStyle renderStyle = RenderStyle.WIREFRAME;
    private boolean autoCenter = true;

    /** The group under the scene's root that a view hangs its own objects on; made on first use, before the scene is shown. */
    public synchronized TransformGroup getRootGroup() {
        if (rootGroup == null) {
            rootGroup = new TransformGroup();
            rootGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);
            rootGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
            BranchGroup holder = new BranchGroup();
            holder.addChild(rootGroup);
            scene.getRootGroup().addChild(holder);
        }
        return rootGroup;
    }

    public void setFrontClipDistance(double distance) {
        frontClip = distance;
        updateView();
    }

    public void setBackClipDistance(double distance) {
        backClip = distance;
        updateView();
    }

    /** The explicit scale of the screen (metres of screen per unit of the scene); 0 leaves Java3D's own. */
    public void setScreenScale(double scale) {
        screenScale = scale;
        updateView();
    }

    public RenderStyle getRenderStyle() {
        return renderStyle;
    }

    public double getScreenScale() {
        return screenScale > 0.0 ? screenScale : 1.0;
    }

    /** How the view's overlays draw their boxes. */
    public void setRenderStyle(RenderStyle style) {
        renderStyle = style;
    }

    public boolean isAutoCenter() {
        return autoCenter;
    }

    /** Whether the view centres itself on what it shows (false: its owner places the camera). */
    public void setAutoCenter(boolean value) {
        autoCenter = value;
    }

    /**
     * Puts the eye at a point looking at a target with the given up vector; each may be given in
     * an object's frame (null: the world's).
     */
    public void lookAt(Tuple3d newEye, CameraTransform eyeFrame, Tuple3d target,
            CameraTransform targetFrame, Tuple3d newUp, CameraTransform upFrame, boolean point, boolean repaint) {
        Transform t = computeLookAt(newEye, eyeFrame, target, targetFrame, newUp, upFrame);
        if (t != null) {
            applyTransform(t, null, false);
        }
        if (repaint) {
            repaintOverlay();
        }
    }

    /**
     * The camera-to-world transform of an eye at {@code from} looking at {@code to} with its up
     * towards {@code upVector}; points in the given frames (null: the world's). Null when the eye is on the target.
     */
    public Transform computeLookAt(Tuple3d from, CameraTransform fromFrame, Tuple3d to,
            CameraTransform toFrame, Tuple3d upVector, CameraTransform upFrame) {
        Point3d eyeWorld = new Point3d(from);
        if (fromFrame != null) {
            eyeWorld = fromFrame.toWorld(from.x, from.y, from.z, true);
        }
        Point3d targetWorld = new Point3d(to);
        if (toFrame != null) {
            targetWorld = toFrame.toWorld(to.x, to.y, to.z, true);
        }
        Vector3d upWorld = new Vector3d(upVector);
        if (upFrame != null) {
            upWorld = new Vector3d(upFrame.toWorld(upVector.x, upVector.y, upVector.z, false));
        }
        if (eyeWorld.distanceSquared(targetWorld) == 0.0) {
            return null;
        }
        CameraTransform camera = new CameraTransform();
        camera.setPosition(eyeWorld);
        camera.lookAt(targetWorld, upWorld, false, false);
        return camera.getTransform(false);
    }
}
