package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import handles.OwnerHandle;
import imaging.Handle;

import org.jogamp.vecmath.Tuple3d;

/**
 * A panorama station (a locator): where a 360 degree image was taken, with its id, its place
 * and up direction in the model, its scan layer and the group it belongs to. A station may
 * have a reversed twin (the same place seen the other way, whose parent it is) and a linked
 * station below it. Windows hold a station while they show it; jobs mark it while they run.
 */
public class GeoPosition {

    private final String id;
    private final String key;
    private GeoPosition parent;
    private GeoPosition reversed;
    private GeoPosition linked;
    private boolean isReversed;

    private final Point3d position = new Point3d();
    private final Vector3 up = new Vector3(0.0, 1.0, 0.0);
    private ModelContext context;
    private Layer2 layer;
    private ItemKind group;
    private CameraPolicy cameraPolicy;
    private int order;
    private volatile boolean dirty;

    private final Set<OwnerHandle<?>> holders = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Handle<?>> jobs = new ArrayList<>();

    public GeoPosition(String id, String key) {
        this.id = id;
        this.key = key;
    }

    /** The name of a station's file in its folder: its attributes under SceneSettings' keys. */
    public static final String FILE_NAME = "station.properties";

    private Path file;
    private double angle;
    private double scale = 1.0;
    private Resolution resolution;
    private SourceKind sourceKind;
    private Path source;
    private final ElementInfo info = new ElementInfo();

    /** A station read from its file (outside any model): see {@link #GeoPosition(Path, ModelContext)}. */
    public GeoPosition(Path file) {
        this(file, null);
    }

    /**
     * A station read from its file (SceneSettings' keys) in the station's folder, which names it;
     * the folder's channel images are its scan layer, which it has only when the folder holds a
     * colour image. A file that can't be read leaves the station at the origin (logged).
     */
    public GeoPosition(Path file, ModelContext context) {
        this(folderName(file), folderName(file));
        this.file = file;
        this.context = context;
        Layer2 images = new Layer2(this, file.toAbsolutePath().getParent());
        if (images.getFirstImage(true) != null) {
            layer = images;
            // the site node that holds the station's folder, as the site's reading gives it
            layer.setCatalog(AppContext5.getInstance().findCatalog(String.valueOf(file.toAbsolutePath().getParent().getParent())));
        }
        load(null, null, null);
    }

    private static String folderName(Path file) {
        Path folder = file.toAbsolutePath().getParent();
        return folder == null || folder.getFileName() == null ? file.toString() : folder.getFileName().toString();
    }

    /** A new station of the name, outside any folder, at the origin. */
    public static GeoPosition create(String name) {
        return new GeoPosition(name, name);
    }

    /** The station's file, or null for a station that wasn't read from one. */
    public Path getFile() {
        return file;
    }

    /** The name that the station is shown under: its id. */
    public String getName() {
        return id;
    }

    /**
     * Reads the station's file again: its place, heading, scale and properties, through
     * SceneSettings. A camera frame, when given, places the station in the model (its place and
     * up are taken as the frame's local ones); a map, when given, receives the file's attributes.
     * The owner (the part that shows the station; none for a job's own reading) takes no part in
     * the reading. False when there is no file, or it can't be read or holds a bad number (logged).
     */
    public boolean load(Accessory owner, CameraTransform frame, Map<String, String> attributes) {
        if (file == null || !Files.isRegularFile(file)) {
            Log.log.warn("No station file: " + file);
            return false;
        }
        Map<String, String> read = new HashMap<>();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Properties properties = new Properties();
            properties.load(in);
            properties.stringPropertyNames().forEach(name -> read.put(name, properties.getProperty(name)));
        } catch (IOException e) {
            Log.log.warn("Cannot read the station file " + file + ": " + e);
            return false;
        }
        if (attributes != null) {
            attributes.putAll(read);
        }
        SceneSettings settings;
        try {
            settings = new SceneSettings(read, file.toAbsolutePath().getParent(), new String[] {file.toString()});
        } catch (SettingsException e) {
            Log.log.warn("Bad station file " + file + ": " + e.getMessage());
            return false;
        }
        GeoPosition station = settings.scene;
        title = settings.title;
        position.set(station.position);
        up.set(station.up);
        if (frame != null) {
            position.set(frame.toWorld(position.x, position.y, position.z, true));
            setUp(frame.toWorld(up.x, up.y, up.z, false));
        }
        angle = station.angle;
        scale = station.scale;
        resolution = station.resolution;
        sourceKind = station.sourceKind;
        source = station.source;
        label = station.label;
        text = station.text;
        region = station.region;
        count = station.count;
        info.putAll(station.info);
        return true;
    }

    /** The station's heading: its turn about its up direction, in radians. */
    public double getAngle() {
        return angle;
    }

    /**
     * The panorama angles of a pixel of the station's colour image: x the longitude and y the
     * latitude, in radians (the image spans the full turn across and half of it down).
     */
    public Point22 getPointAt(int x, int y) {
        Dimension size = layer == null ? null : layer.getSize();
        int width = size == null || size.width <= 0 ? 1 : size.width;
        return new Point22((width - 1 - x) * Math.PI * 2.0 / width, Math.PI * (0.5 - y / (width / 2.0)));
    }

    public void setAngle(double value) {
        angle = value;
    }

    /** The scale of the station's images against the model (1: metres). */
    public double getScale() {
        return scale;
    }

    /** Sets the scale; marks the station changed when {@code modified}. */
    public void setScale(double value, boolean modified) {
        scale = value;
        dirty |= modified;
    }

    /** Sets the resolution that the station's images were taken at. */
    public void setResolution(Resolution value) {
        resolution = value;
    }

    /** Sets the source image and its kind; marks the station changed when {@code modified}. */
    public void setSource(SourceKind kind, Path value, boolean modified) {
        sourceKind = kind;
        source = value;
        dirty |= modified;
    }

    /** The station's other attributes (dates, summary...), by name. */
    public ElementInfo getInfo() {
        return info;
    }

    /**
     * Sets a property that the station keeps itself: its heading (degrees), label, text, region
     * or count. False for any other name (and leaves the station as it is).
     */
    public boolean applyProperty(String name, String value) {
        switch (name) {
            case SceneKeys.HEADING:
                angle = Math.toRadians(IntParser.parse(value).doubleValue());
                return true;
            case SceneKeys.LABEL:
                label = value;
                return true;
            case SceneKeys.TEXT:
                text = value;
                return true;
            case SceneKeys.REGION:
                region = value;
                return true;
            case PropertyKey.STREET_COUNT_PROPERTY:
                count = IntParser.parse(value, 0);
                return true;
            default:
                return false;
        }
    }

    // What a tiling of the station's panorama records on it (TileExporter), and an import's resolution and source.
    private ViewFilter viewFilter;
    private boolean tiled;
    private int compression;
    private int columns = 1;
    private int opacity = 0xFF;
    private String keywords;
    private String title;
    private String baseName;

    /** The station's place among its node's stations, as the tiles' descriptor numbers it: its order. */
    public int getPageIndex() {
        return order;
    }

    /** The name that the station's tiles and descriptor are filed under: its id. */
    public String getFileName() {
        return id;
    }

    /** The panorama image that tiles are cut from: the source image when there is one, else the colour image, else the source's path (null for none). */
    public Path getImagePath() {
        if (source != null && Files.isRegularFile(source)) {
            return source;
        }
        return layer == null || layer.getFirstImage(true) == null ? source : layer.getFirstImage(true).getPath();
    }

    /** The station's folder (its scan layer's, else its file's), or null. */
    public Path getProjectPath() {
        if (layer != null) {
            return layer.getDirectory();
        }
        return file == null ? null : file.toAbsolutePath().getParent();
    }

    /** Where the station's tiles start from in the model: its centre. */
    public Point3d getOrigin() {
        return getPosition();
    }

    /** How the files of the station's tiles are named. */
    public static final TileNaming NAMING = new TileNaming();

    private final Settings settings = new Settings();

    /** The settings that the station's panorama is tiled with. */
    public Settings getSettings() {
        return settings;
    }

    /** A line that describes the station for its tiles' descriptor: its name, place and heading. */
    public static String describe(GeoPosition station) {
        Point3d p = station.getPosition();
        return String.format(Locale.ROOT, "%s at %.3f %.3f %.3f, heading %.1f", station.getName(), p.x, p.y, p.z,
                Math.toDegrees(station.getAngle()));
    }

    /** Sets what the station's window shows on top of its image (UHD once tiled). */
    public void setViewFilter(ViewFilter value) {
        viewFilter = value;
    }

    /**
     * Places the station by a matrix of its frame: its centre the translation, its up the Y
     * column, its heading the turn of the X column about that up.
     */
    public void setTransform(Transform value) {
        position.set(value.getM03(), value.getM13(), value.getM23());
        setUp(new Vector3(value.getM01(), value.getM11(), value.getM21()));
        angle = 0.0;
        Transform plain = getTransform();
        double cos = value.getM00() * plain.getM00() + value.getM10() * plain.getM10() + value.getM20() * plain.getM20();
        double sin = -(value.getM00() * plain.getM02() + value.getM10() * plain.getM12() + value.getM20() * plain.getM22());
        angle = Math.atan2(sin, cos);
    }

    /** True when the station's panorama is cut into tiles (its window then shows them). */
    public boolean isTiled() {
        return tiled;
    }

    public void setTiled(boolean value) {
        tiled = value;
    }

    public void setCompression(int value) {
        compression = value;
    }

    /** Sets the number of columns that the tiles' overview is laid out in. */
    public void setColumns(int value) {
        columns = value;
    }

    /** Sets the opacity of the tiles, 0 to 255. */
    public void setOpacity(int value) {
        opacity = value;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    /** The station's title (its file's {@code title}), or null. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setDate(Date value) {
        date = value;
    }

    /** Sets the base name of the station's tile files. */
    public void setBaseName(String value) {
        baseName = value;
    }

    /** Marks the station changed or unchanged. */
    public void setModified(boolean value) {
        dirty = value;
    }

    /**
     * Ends the building of a station from attributes: the folder of its source image becomes its
     * scan layer when it holds a colour image, and the station counts as unchanged.
     */
    public void commit() {
        if (source != null && source.toAbsolutePath().getParent() != null) {
            Layer2 images = new Layer2(this, source.toAbsolutePath().getParent());
            if (images.getFirstImage(true) != null) {
                layer = images;
            }
        }
        dirty = false;
    }

    public String getId() {
        return id;
    }

    /** The key that names the station across projects. */
    public String getKey() {
        return key;
    }

    // What the stations' table (RecordQueries) keeps of the station beside its id.
    private String label;
    private String text;
    private String region;
    private Integer value = 0;
    private Integer count = 0;
    private Date date = new Date();

    /** The node of the site tree that the station belongs to (its scan layer's), or null. */
    public Catalog getCatalog() {
        return layer == null ? null : layer.getCatalog();
    }

    /** The node whose page shows the station, whose title the stations' table keeps as its source. */
    public Catalog getSource() {
        return getCatalog();
    }

    /** The station's state for the stations' table: BUSY while a job runs on it, MODIFIED when changed, else READY. */
    public String getStatus() {
        return isBusy() ? "BUSY" : dirty ? "MODIFIED" : "READY";
    }

    /** When the station was made. */
    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /** The station whose reversed twin this one is; null for a normal station. */
    public GeoPosition getParent() {
        return parent;
    }

    public boolean isReversed() {
        return isReversed;
    }

    /** The reversed twin of this station, made when first asked for. */
    public synchronized GeoPosition getReversed() {
        if (isReversed) {
            return this;
        }
        if (reversed == null) {
            reversed = new GeoPosition(id, key);
            reversed.isReversed = true;
            reversed.parent = this;
            reversed.position.set(position);
            reversed.up.set(up);
            reversed.context = context;
            reversed.layer = layer;
            reversed.group = group;
            reversed.order = order;
            reversed.angle = angle;
        }
        return reversed;
    }

    /** The station linked below this one, or null. */
    public GeoPosition getLinked() {
        return linked;
    }

    public void setLinked(GeoPosition value) {
        linked = value;
    }

    /**
     * The form of the station that the view asks for: its reversed twin when {@code reversed}
     * is set, else the normal station.
     */
    public static GeoPosition resolve(GeoPosition position, boolean reversed) {
        if (position == null) {
            return null;
        }
        if (reversed) {
            return position.getReversed();
        }
        return position.isReversed && position.parent != null ? position.parent : position;
    }

    /** True for the same station (the same id and key and form). */
    public boolean sameAs(GeoPosition other) {
        return other != null && Objects.equals(id, other.id) && Objects.equals(key, other.key)
                && isReversed == other.isReversed;
    }

    /** The centre of the panorama in model space. */
    public Point3d getPosition() {
        return new Point3d(position);
    }

    public void setPosition(Tuple3d value) {
        position.set(value);
    }

    /** Where the eye is when the panorama is shown: its centre. */
    public Point3d getEyePosition() {
        return getPosition();
    }

    /** The up direction of the panorama in model space. */
    public Vector3 getUp() {
        return new Vector3(up);
    }

    public void setUp(Tuple3d value) {
        up.set(value);
        up.normalize();
    }

    /** The point one metre ahead of the station, along its heading (the panoramas' longitude 0, its frame's +Z). */
    public Point3d getTarget() {
        Point3d ahead = new Point3d(0, 0, 1);
        getTransform().transform(ahead);
        return ahead;
    }

    /** The transform from the station's frame (origin at its centre, its up as +Y, turned by its heading) to model space. */
    public Transform getTransform() {
        Transform t = new Transform();
        t.setIdentity();
        Vector3 y = getUp();
        Vector3 x = Dynamics.cross(y, new Vector3(0.0, 0.0, 1.0));
        if (x.lengthSquared() == 0.0) {
            x = new Vector3(1.0, 0.0, 0.0);
        }
        x.normalize();
        Vector3 z = Dynamics.cross(x, y);
        if (angle != 0.0) {
            // the heading turns the frame about its up direction
            double c = Math.cos(angle);
            double s = Math.sin(angle);
            Vector3 turnedX = new Vector3(c * x.x - s * z.x, c * x.y - s * z.y, c * x.z - s * z.z);
            z = new Vector3(s * x.x + c * z.x, s * x.y + c * z.y, s * x.z + c * z.z);
            x = turnedX;
        }
        t.setColumn(0, x.x, x.y, x.z, 0.0);
        t.setColumn(1, y.x, y.y, y.z, 0.0);
        t.setColumn(2, z.x, z.y, z.z, 0.0);
        t.setColumn(3, position.x, position.y, position.z, 1.0);
        return t;
    }

    /** The model that the station belongs to. */
    public ModelContext getContext() {
        return context;
    }

    public void setContext(ModelContext value) {
        context = value;
    }

    /** The scan layer that holds the station's images. */
    public Layer2 getLayer() {
        return layer;
    }

    public void setLayer(Layer2 value) {
        layer = value;
    }

    /** The group of objects that the station belongs to (a station of a site node has its own, made at the first ask), or null. */
    public ItemKind getGroup() {
        if (group == null && layer != null && layer.getCatalog() != null) {
            group = new ItemKind(id, layer.getCatalog());
        }
        return group;
    }

    public void setGroup(ItemKind value) {
        group = value;
    }

    /** The policy that limits how the station may be shown, or null. */
    public CameraPolicy getCameraPolicy() {
        return cameraPolicy;
    }

    public void setCameraPolicy(CameraPolicy value) {
        cameraPolicy = value;
    }

    /** The station's order among the stations that a patch treats. */
    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        order = value;
    }

    /** True when a way of showing is possible: the reversed form needs a reversed twin, any other the colour image. */
    public boolean supports(ViewMode2 mode, boolean strict) {
        if (mode == ViewMode2.REVERSED) {
            return isReversed || !strict;
        }
        return layer != null && layer.getFirstImage(strict) != null;
    }

    /** True when the station's images changed since it was last shown. */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    /** A window takes hold of the station. */
    public synchronized void acquire(OwnerHandle<?> handle) {
        holders.add(handle);
    }

    /** A window lets go of the station. */
    public synchronized void release(OwnerHandle<?> handle) {
        holders.remove(handle);
    }

    public synchronized boolean isHeldBy(OwnerHandle<?> handle) {
        return holders.contains(handle);
    }

    /** True while a window holds the station. */
    public synchronized boolean isHeld() {
        return !holders.isEmpty();
    }

    /** Marks a job as running on the station. */
    public synchronized void track(Handle<?> job) {
        jobs.add(job);
    }

    public synchronized void untrack(Handle<?> job) {
        jobs.remove(job);
    }

    /** True while a job runs on the station. */
    public synchronized boolean isBusy() {
        return !jobs.isEmpty();
    }

    /** A renderer that shows this station's panorama in the view: its tiles once it is tiled, else its image on a sphere. */
    public Defaults newRenderer(EngineOptions view, boolean cached) {
        return isTiled() ? new TextureTileGrid(cached, view, this) : new Defaults(this, view, cached);
    }

    private TileFactory tileFactory;

    /** The textures of the station's tiles; null while the station isn't tiled. */
    public synchronized TileFactory getTileFactory() {
        if (!isTiled()) {
            return null;
        }
        if (tileFactory == null) {
            tileFactory = new TileFactory(this);
        }
        return tileFactory;
    }

    /** A renderer begins to show the station: its images count as shown (no longer dirty). */
    public void attach(Defaults renderer) {
        dirty = false;
    }

    /**
     * Where a direction (in the station's frame) meets the panorama image, as fractions of its
     * width and height: longitude across the full turn, latitude across the vertical range.
     */
    public Point22 project(Vector3 direction, double verticalRange) {
        double length = direction.length();
        if (length == 0.0) {
            return new Point22(0.5, 0.5);
        }
        double longitude = Math.atan2(direction.x, direction.z);
        double latitude = Math.asin(Math.max(-1.0, Math.min(1.0, direction.y / length)));
        double u = (longitude + Math.PI) / (2.0 * Math.PI);
        double v = 0.5 - latitude / verticalRange;
        return new Point22(u, Math.max(0.0, Math.min(1.0, v)));
    }

    /** The distance from the station's centre to a point of model space. */
    public double distanceTo(Tuple3d point) {
        return point == null ? Double.POSITIVE_INFINITY : Dynamics.distance(position, point);
    }

    /** True when the object's box comes within the distance of the station's centre. */
    public boolean overlaps(Bounds2 bounds, float distance) {
        org.jogamp.vecmath.Point3d min = bounds.getMin();
        org.jogamp.vecmath.Point3d max = bounds.getMax();
        if (min == null || max == null) {
            return false;
        }
        double dx = Math.max(Math.max(min.x - position.x, 0.0), position.x - max.x);
        double dy = Math.max(Math.max(min.y - position.y, 0.0), position.y - max.y);
        double dz = Math.max(Math.max(min.z - position.z, 0.0), position.z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= distance;
    }

    @Override
    public String toString() {
        return isReversed ? id + " (reversed)" : id;
    }

    private final Map<PropertyKey, Object> properties = new EnumMap<>(PropertyKey.class);

    /** A property of the station (such as the view it is seen in, which a panorama window's title names), or null. */
    public Object getProperty(PropertyKey key) {
        return properties.get(key);
    }

    public void setProperty(PropertyKey key, Object value) {
        properties.put(key, value);
    }
}
