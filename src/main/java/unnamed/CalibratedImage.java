package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Matrix2;
import geometry.Point22;
import geometry.Point3;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector2;
import geometry.Vector4;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import lombok.Getter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The image class for Geo-referenced images.
 *
 */
public class CalibratedImage {

    //--------------------------------------------------------------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------------------------------------------------------------

    private static final String SOURCE_NAME_KEY;
    private static final String OFFSET_KEY;
    private static final String UV_B_KEY;
    private static final String CORNER_B_KEY;
    public static final String UV_A_KEY;
    private static final String CORNER_A_KEY;
    private static final String FOOTER_KEY;
    private static final String HEADER_KEY;
    private static final String BOUNDS_HEIGHT_KEY;
    private static final String BOUNDS_WIDTH_KEY;
    private static final String RESOLUTION_KEY;
    private static final String TYPE_KEY;
    private static final String NAME_KEY;
    private static final String INDEX_KEY;
    public static final String PATH_KEY;
    public static final String STATE_KEY;
    public static final String EXTRA_KEY;
    private static final String MARKER_KEY;
    public static final String DEFAULT_TITLE;
    /**
     * Default size, in pixels, of an image
     */
    public static final int DEFAULT_SIZE = 512;
    /**
     * Default extent of an image, in map units.
     */
    public static final float DEFAULT_EXTENT = DEFAULT_SIZE / 10.0f;
    private static final double MIN_VALUE_DEFAULT = 0.0;
    private static final double MAX_VALUE_DEFAULT = 5.0;

    //--------------------------------------------------------------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------------------------------------------------------------

    private boolean active = true;
    /**
     * Whether the corners are valid.
     */
    private boolean valid = true;
    /**
     * Image name.
     */
    private String name = null;
    private String title = null;
    /**
     * Marker label.
     */
    private String label = "";
    @Nullable
    private Matrix2 forwardMatrix = null;
    @Nullable
    private Matrix2 inverseMatrix = null;
    /**
     * Filepath to be saved in the xml file.
     */
    @Nullable
    private Path path = null;
    @Nullable
    private String sourceName = null;
    /**
     * Rotation vector with magnitude representing change of scale.
     */
    @Deprecated
    @Nullable
    private Vector2 rotationVector = null;
    /**
     * Multiplies scale derived from a rotation vector
     */
    @Deprecated
    private double legacyScale = 1;
    @Deprecated
    private Point3 offset = new Point3(0, 0);
    /**
     * The corners values.
     */
    @NotNull
    private Corners corners = new Corners();
    /**
     * The optimized corners values.
     */
    @NotNull
    private Corners innerCorners = new Corners();
    /**
     * -- GETTER -- Pixel resolution.
     */
    @Getter
    private double resolution;
    /**
     * -- GETTER -- Bounds associated with the image (can be infinite).
     */
    @Getter
    private Bounds bounds;
    /**
     * -- GETTER -- Whether this img has real-world coordinates.
     */
    @Getter
    private boolean georeferenced = false;
    /**
     * -- GETTER -- Get index of img.
     */
    @Getter
    private int index = 0;
    @NotNull
    @Getter
    private ImageState state;

    {
        state = ImageState.INCOMPLETE;
        name = "";
        title = DEFAULT_TITLE;
    }

    private static String sharedName;

    private static final String[] strings;

    static {
        String[] decrypted = new String[51];
        int count = 0;
        String data = "|z{s^XSkrxt\u0003jmV\u000c}tbtXYzzrprH\nltbh_O|~vr\u0005vus\u007fD\u0006p}qiY^\u0004qzz\u007f\u0005lovnY\u0007|tetYXp\u0007|tetYXs\u0007|tetYXs\u0005lovnY\u0007|tetYXA\u000b}tbtXYev\u007fcr\u001aVua{PCV?rz{[O\u0012lrm\u007f\u001c\u000fV?c7?X\u0004kbg\u007f\u0006Vvv}Y\n\u000c0xvvUH@~o~uR\u0005szu\u007fP\u0006Vvv}Y\n\u00013\u0003jmU\u0004ozcr\u000b}tbtXYev\u007fcr\t}tbtXY\u007f~c\u0003jmV\u0005krcvY\u0005lovnY\nm~duP_Fvty\t}tbtXY\u007fvu\nm~duP_Fvty\u0005szu\u007fP\u0006rzeqYX\u0005vus\u007fD\u0004qzz\u007f\u000c}tbtXYzzrprH\u0005?1;:\u0016\u00041ky}\u0004ozcr\u0007{~q{IFF\u0019%;yu\u001c\\Ssrs:i|\u0012p}7ySX\\zi7[\u0007|tetYXp\u0004kbg\u007f\u0003jmU";
        int dataLength = "|z{s^XSkrxt\u0003jmV\u000c}tbtXYzzrprH\nltbh_O|~vr\u0005vus\u007fD\u0006p}qiY^\u0004qzz\u007f\u0005lovnY\u0007|tetYXp\u0007|tetYXs\u0007|tetYXs\u0005lovnY\u0007|tetYXA\u000b}tbtXYev\u007fcr\u001aVua{PCV?rz{[O\u0012lrm\u007f\u001c\u000fV?c7?X\u0004kbg\u007f\u0006Vvv}Y\n\u000c0xvvUH@~o~uR\u0005szu\u007fP\u0006Vvv}Y\n\u00013\u0003jmU\u0004ozcr\u000b}tbtXYev\u007fcr\t}tbtXY\u007f~c\u0003jmV\u0005krcvY\u0005lovnY\nm~duP_Fvty\t}tbtXY\u007fvu\nm~duP_Fvty\u0005szu\u007fP\u0006rzeqYX\u0005vus\u007fD\u0004qzz\u007f\u000c}tbtXYzzrprH\u0005?1;:\u0016\u00041ky}\u0004ozcr\u0007{~q{IFF\u0019%;yu\u001c\\Ssrs:i|\u0012p}7ySX\\zi7[\u0007|tetYXp\u0004kbg\u007f\u0003jmU"
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        setSharedName("");
        decrypt:
        while (true) {
            int key = 90;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int currentKey = key;
                boolean decoded;
                if (charCount <= 1)
                    decoded = false;
                else
                    decoded = true;
                while (true) {
                    if (decoded) {
                        if (charCount <= charIndex) {
                            String value = new String(chars).intern();
                            if (currentMode == 0) {
                                decrypted[count++] = value;
                                if ((position += chunkLength) >= dataLength)
                                    break decrypt;
                                chunkLength = data.charAt(position);
                            } else {
                                decrypted[count++] = value;
                                if ((position += chunkLength) < dataLength) {
                                    chunkLength = data.charAt(position);
                                    continue decrypt;
                                }
                                data = "=\u0002\u0014\u0004?1 \u000c\u0019RL\u000e\u0002k+$\u0004\u0005\u0004M\u001e\u000be\u0007\n@\u000e$/+\r\u001e@/\u0013RL\u000e\u0002k+$\u0004\u0005\u0004M(27\u0006\t\u0012M\n\u0005\r\u0014\u0014\u001f*\u0013RL\u000e\u0002k+$\u0004\u0005\u0004M(27\u0006\t\u0012M\t\u0006\u0005\r\u0012\u0006./\n\u001b\u0003\u0015\u001f(8\u000b\t\u0001\u0005";
                                dataLength = "=\u0002\u0014\u0004?1 \u000c\u0019RL\u000e\u0002k+$\u0004\u0005\u0004M\u001e\u000be\u0007\n@\u000e$/+\r\u001e@/\u0013RL\u000e\u0002k+$\u0004\u0005\u0004M(27\u0006\t\u0012M\n\u0005\r\u0014\u0014\u001f*\u0013RL\u000e\u0002k+$\u0004\u0005\u0004M(27\u0006\t\u0012M\t\u0006\u0005\r\u0012\u0006./\n\u001b\u0003\u0015\u001f(8\u000b\t\u0001\u0005"
                                        .length();
                                chunkLength = '\b';
                                position = -1;
                            }
                            key = 45;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        decoded = false;
                        continue;
                    }
                    int targetKey = currentKey;
                    char[] target = chars;
                    int targetIndex = charIndex;
                    while (true) {
                        char current = target[targetIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 69;
                                break;
                            case 1:
                                mask = 65;
                                break;
                            case 2:
                                mask = 77;
                                break;
                            case 3:
                                mask = 64;
                                break;
                            case 4:
                                mask = 102;
                                break;
                            case 5:
                                mask = 112;
                                break;
                            default:
                                mask = 104;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (targetKey ^ mask));
                        charIndex++;
                        if (currentKey != 0) {
                            decoded = true;
                            break;
                        }
                        targetKey = currentKey;
                        target = chars;
                        targetIndex = currentKey;
                    }
                }
            }
        }
        strings = decrypted;
        BOUNDS_HEIGHT_KEY = strings[35];
        MARKER_KEY = strings[32];
        BOUNDS_WIDTH_KEY = strings[23];
        NAME_KEY = strings[34];
        HEADER_KEY = strings[0];
        PATH_KEY = strings[22];
        INDEX_KEY = strings[33];
        EXTRA_KEY = strings[47];
        STATE_KEY = strings[27];
        SOURCE_NAME_KEY = strings[3];
        RESOLUTION_KEY = strings[30];
        CORNER_B_KEY = strings[25];
        OFFSET_KEY = strings[5];
        TYPE_KEY = strings[41];
        FOOTER_KEY = strings[17];
        CORNER_A_KEY = strings[10];
        UV_B_KEY = strings[43];
        DEFAULT_TITLE = strings[44];
        UV_A_KEY = strings[11];
    }

    /**
     * Set the position state (perfect, raw, ...).
     *
     * @param state data state
     */
    public void setState(@NotNull ImageState state) {
        this.state = state;
    }

    /**
     * Set whether this img is active.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Whether this img is active.
     */
    public boolean isActive() {
        return active;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Whether the corners are valid.
     */
    public boolean isValid() {
        return valid;
    }

    public boolean needsSetup() {
        return !isValid() || getState() == ImageState.INCOMPLETE;
    }

    public boolean isRaw() {
        return getState() == ImageState.RAW;
    }

    public boolean isPublished() {
        return getState() == ImageState.PUBLISHED;
    }

    /**
     * Get the scale.
     */
    public double getScale() {
        return getScaleFactor(forwardMatrix);
    }

    /**
     * Get the width, fixed to the default extent.
     */
    public double getSizeX() {
        return DEFAULT_EXTENT;
    }

    /**
     * Get the height, fixed to the default extent.
     */
    public double getSizeY() {
        return DEFAULT_EXTENT;
    }

    /**
     * First corner.
     */
    public Point32 getCornerA() {
        return corners.cornerA;
    }

    /**
     * UV of corner A.
     */
    public Point3 getUvA() {
        return corners.uvA;
    }

    /**
     * *Second* corner.
     */
    public Point32 getCornerB() {
        return corners.cornerB;
    }

    /**
     * UV of corner B.
     */
    public Point3 getUvB() {
        return corners.uvB;
    }

    /**
     * First optimized corner.
     */
    public Point32 getInnerCornerA() {
        return innerCorners.cornerA;
    }

    /**
     * *Second optimized* corner.
     */
    public Point32 getInnerCornerB() {
        return innerCorners.cornerB;
    }

    /**
     * UV optimized of corner A.
     */
    public Point3 getInnerUvA() {
        return innerCorners.uvA;
    }

    /**
     * UV optimized of corner B.
     */
    public Point3 getInnerUvB() {
        return innerCorners.uvB;
    }

    /**
     * Set optimized corner A.
     *
     * @param cornerA optimized 3D corner A
     */
    public void setInnerCornerA(Point32 cornerA) {
        this.innerCorners.setCornerA(cornerA);
    }

    /**
     * Set optimized corner B.
     *
     * @param cornerB optimized 3D corner B
     */
    public void setInnerCornerB(Point32 cornerB) {
        this.innerCorners.setCornerB(cornerB);
    }

    /**
     * Set optimized UV of corner A.
     *
     * @param uvA optimized UV of corner A
     */
    public void setInnerUvA(Point3 uvA) {
        this.innerCorners.setUvA(uvA);
    }

    /**
     * Set optimized UV of corner B.
     *
     * @param uvB optimized UV of corner B
     */
    public void setInnerUvB(Point3 uvB) {
        this.innerCorners.setUvB(uvB);
    }

    public boolean hasPath() {
        return path != null;
    }

    /**
     * Return the internal name.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the external name.
     */
    public String getTitle() {
        return title;
    }

    public String getSourceNameValue() {
        return sourceName;
    }

    /**
     * Set path.
     *
     * @param path Path
     */
    public void setPath(Path path) {
        setPath(path, null);
    }

    public void setPath(Path path, Catalog catalog) {
        this.path = path;
        loadDimensions(catalog);
    }

    public Path getPath() {
        return path;
    }

    @Nullable
    public Path resolvePath(@Nullable Catalog catalog) {
        return switch (state) {
            case INCOMPLETE -> getPath();
            case RAW, PUBLISHED -> catalog == null ? null : catalog.resolve(getPath(), state);
            default -> null;
        };
    }

    @Nullable
    public String getFileName() {
        return hasPath() ? path.getFileName().toString() : null;
    }

    @Nullable
    public String getBaseName() {
        return hasPath() ? DefaultPaths.removeSuffix(path.getFileName().toString(), strings[37]) : null;
    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------------------------------------------

    public CalibratedImage() {
        String sharedName = getSharedName();
        georeferenced = false;
        index = 0;
        rotationVector = new Vector2(1.0f, 0);
        index = 0;
        georeferenced = false;
        String sharedNameCopy = sharedName;
        bounds = new Bounds(MIN_VALUE_DEFAULT, MAX_VALUE_DEFAULT);
        resolution = bounds.getWidth();
        setDefaultSize();
        if (AppState.current() != null)
            setSharedName("");
    }

    private boolean setDefaultSize() {
        return setSize(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public boolean loadDimensions(@Nullable Catalog catalog) {
        if (catalog == null)
            return false;
        Path path = resolvePath(catalog);
        if (CollectionUtils.isNull(path))
            return false;
        Dimension size = ImageWriter.readSize(path.toFile());
        if (size == null)
            return setDefaultSize();
        return setSize(size.width, size.height);
    }

    private boolean setSize(int width, int height) {
        if (width > 0 && height > 0) {
            float newWidth = width / 10f;
            float newHeight = height / 10f;
            corners.uvA = new Point3(0, 0);
            corners.cornerA = new Point32(0, (float) this.resolution, 0);
            corners.uvB = new Point3(width - 1.0f, height - 1.0f);
            corners.cornerB = new Point32(-newWidth, (float) this.resolution, -newHeight);
            updateMatrices(true);
            return true;
        }
        Log.log.error(String.format(strings[14], width, height));
        return false;
    }

    // -------------------------------------------------------------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------------------------------------------------------------

    /**
     * Set to this img the traits of another img.
     */
    public CalibratedImage(CalibratedImage image) {
        georeferenced = false;
        index = 0;
        copyFrom(image);
    }

    public static CalibratedImage copyOf(CalibratedImage image) {
        CalibratedImage result = new CalibratedImage();
        result.copyFrom(image);
        return result;
    }

    public void copyFrom(CalibratedImage image) {
        // filenames and state
        name = image.name;
        title = image.title;
        path = image.path;
        sourceName = image.sourceName;
        // points and rotation
        rotationVector = new Vector2(image.rotationVector);
        offset = new Point3(image.offset);
        corners = new Corners(image.corners);
        innerCorners = new Corners(image.innerCorners);
        bounds = new Bounds(image.bounds);
        // state
        active = image.active;
        valid = image.valid;
        legacyScale = image.legacyScale;
        resolution = image.resolution;
        index = image.index;
        georeferenced = image.georeferenced;
        state = image.state;
        updateMatrices(true);
    }

    private String[] parseTokens(String strTkns) {
        String sharedName = getSharedName();
        String trimmed = strTkns.trim();
        String guard = sharedName;
        String text = trimmed.replaceAll(" +", " ");
        boolean checkSeparator;
        if (guard == null)
            checkSeparator = false;
        else
            checkSeparator = true;
        while (true) {
            if (checkSeparator) {
                if (!text.contains(strings[20])) {
                    String[] tokens;
                    if (text.contains("\t")) {
                        tokens = text.split("\t");
                        if (guard != null)
                            return tokens;
                    }
                    tokens = text.split(" ");
                    return tokens;
                }
                checkSeparator = false;
                continue;
            }
            text = text.replaceAll(strings[36], " ");
            checkSeparator = true;
        }
    }

    public void readXml(Element element) {
        // filenames and index
        name = XmlUtils.getValue(element, strings[6]);
        title = XmlUtils.getValue(element, strings[26]);
        index = XmlUtils.getInt(element, strings[4]);
        // paths
        String strPath = XmlUtils.getValue(element, strings[38]);
        // state
        String strTemp = XmlUtils.getValue(element, strings[7]);
        state = CollectionUtils.enumValue(ImageState.class, strTemp, ImageState.PUBLISHED);
        if (!CollectionUtils.isEmpty(strPath))
            setPath(Paths.get(strPath));
        // label
        Element markerElem = (Element) element.getElementsByTagName(PATH_KEY).item(0);
        if (markerElem != null && markerElem.hasAttribute(strings[15]) && markerElem.getAttribute(strings[42]).equals(strings[49]) && markerElem.hasAttribute(strings[31]))
            setLabel(markerElem.getAttribute(strings[18]));

        // corners & matrices

        valid = false;
        valid = readCorners(element);
        if (valid)
            refreshMatrices();
        // bounds
        double minX = XmlUtils.getDouble(element, strings[13], Double.NaN);
        if (Double.isNaN(minX))
            minX = XmlUtils.getDouble(element, strings[29], Double.NaN);
        double maxX = XmlUtils.getDouble(element, strings[2], Double.NaN);
        if (Double.isNaN(maxX))
            maxX = XmlUtils.getDouble(element, strings[24], Double.NaN);
        georeferenced = false;
        if (Double.isFinite(minX) && Double.isFinite(maxX)) {
            bounds = new Bounds(minX, maxX);
            georeferenced = true;
        }
        // res
        resolution = XmlUtils.getDouble(element, strings[28], Double.NaN);
        if (Double.isNaN(resolution) && bounds != null)
            resolution = bounds.getWidth();
        String sourceName = XmlUtils.getValue(element, strings[50]);
        if (sourceName != null) setSourceName(sourceName);
    }

    public void refreshMatrices() {
        updateMatrices(true);
    }

    private boolean readCorners(Element elem) {
        String sharedName = getSharedName();
        Point32 cornerA = parsePoint3(XmlUtils.getValue(elem, strings[10]));
        String guard = sharedName;
        if (cornerA != null) {
            corners.cornerA = cornerA;
            if (guard != null) {
                Point3 uvA = parsePoint2(XmlUtils.getValue(elem, strings[25]));
                if (uvA != null) {
                    corners.uvA = uvA;
                    if (guard != null) {
                        Point32 cornerB = parsePoint3(XmlUtils.getValue(elem, strings[41]));
                        if (cornerB != null) {
                            corners.cornerB = cornerB;
                            if (guard != null) {
                                Point3 uvB = parsePoint2(XmlUtils.getValue(elem, strings[43]));
                                if (uvB != null) {
                                    corners.uvB = uvB;
                                    if (guard != null)
                                        return true;
                                }
                                Log.log.error(strings[19] + name + strings[45]);
                                return false;
                            }
                        }
                        Log.log.error(strings[19] + name + strings[48]);
                        return false;
                    }
                }
                Log.log.error(strings[19] + name + strings[40]);
                return false;
            }
        }

        Log.log.error(strings[16] + name + strings[46]);
        return false;
    }

    private Point32 parsePoint3(String strPoint32) {
        String[] tokens = strPoint32 != null ? parseTokens(strPoint32) : null;
        if (CollectionUtils.isEmpty(tokens))
            return null;
        Point32 point = new Point32();
        point.x = Float.parseFloat(tokens[0].trim());
        point.y = Float.parseFloat(tokens[1].trim());
        if (tokens.length > 2)
            point.z = Float.parseFloat(tokens[2].trim());
        return ChangeBuilder.convert(point);
    }

    private Point3 parsePoint2(String strPoint3) {
        String[] tokens = strPoint3 != null ? parseTokens(strPoint3) : null;
        if (tokens == null || tokens.length <= 1)
            return null;
        Point3 point3 = new Point3();
        point3.x = Float.parseFloat(tokens[0].trim());
        point3.y = Float.parseFloat(tokens[1].trim());
        return point3;
    }

    public void writeXml(Document doc, Element elem, int index) {
        if (path != null || needsSetup()) {
            XmlWriter.addElement(doc, elem, INDEX_KEY, String.valueOf(index));
            if (!CollectionUtils.isEmpty(name))
                XmlWriter.addElement(doc, elem, NAME_KEY, name);
            XmlWriter.addElement(doc, elem, MARKER_KEY, strings[39]);
            XmlWriter.addElement(doc, elem, PATH_KEY, getPath());
            if (state != ImageState.PUBLISHED)
                XmlWriter.addElement(doc, elem, UV_A_KEY, state.name());
            if (Double.isFinite(this.resolution))
                XmlWriter.addElement(doc, elem, RESOLUTION_KEY, String.valueOf(this.resolution));
            // bounds are saved even if image is not georeferenced
            if (bounds != null && Double.isFinite(getBounds().getWidth()))
                XmlWriter.addElement(doc, elem, BOUNDS_WIDTH_KEY, String.valueOf(getBounds().getWidth()));
            if (bounds != null && Double.isFinite(getBounds().getHeight()))
                XmlWriter.addElement(doc, elem, BOUNDS_HEIGHT_KEY, String.valueOf(getBounds().getHeight()));
            // corners
            if (sourceName == null) {
                int precision = 3;
                String cornerAStr = ProjectInfo.format(getCornerA());
                XmlWriter.addElement(doc, elem, strings[9], cornerAStr);
                float x = (float) (Math.round(getUvA().x * Math.pow(10, precision)) / Math.pow(10, precision));
                float y = (float) (Math.round(getUvA().y * Math.pow(10, precision)) / Math.pow(10, precision));
                String uvAStr = (int) x + " " + (int) y;
                XmlWriter.addElement(doc, elem, strings[1], uvAStr);
                String cornerBStr = ProjectInfo.format(getCornerB());
                XmlWriter.addElement(doc, elem, strings[8], cornerBStr);
                float x2 = (float) (Math.round(getUvB().x * Math.pow(10, precision)) / Math.pow(10, precision));
                float y2 = (float) (Math.round(getUvB().y * Math.pow(10, precision)) / Math.pow(10, precision));
                String uvBStr = (int) x2 + " " + (int) y2;
                XmlWriter.addElement(doc, elem, strings[21], uvBStr);
                doc.createElement(strings[12]);
                String offsetStr = (int) offset.x + " " + (int) offset.y;
                XmlWriter.addElement(doc, elem, OFFSET_KEY, offsetStr);
            }
        }
        if (sourceName != null)
            XmlWriter.addElement(doc, elem, SOURCE_NAME_KEY, sourceName);
    }

    /**
     * Set marker label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get label of markers.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get the absolute rotation value.
     */
    public double getRotation() {
        return rotationVector.y > 0 ? Math.atan2(rotationVector.y, rotationVector.x) : Math.atan2(-rotationVector.y, rotationVector.x);
    }

    /**
     * Reset the optimize corners to the pre-optimized state.
     */
    public void resetOffset() {
        innerCorners.reset();
    }

    /**
     * Apply the optimized corners to the original corners.
     */
    public void applyInner() {
        corners.copyFrom(innerCorners);
        resetOffset();
        updateMatrices(true);
    }

    @Override
    public boolean equals(Object obj2) {
        if (this == obj2) return true;
        if (obj2 == null || getClass() != obj2.getClass()) return false;
        return equalsContent((CalibratedImage) obj2);
    }

    public boolean equalsContent(CalibratedImage img) {
        if (img == null) return false;
        if (!CollectionUtils.equal(active, img.active)) return false;
        if (!CollectionUtils.equal(valid, img.valid)) return false;
        if (!CollectionUtils.equal(offset, img.offset)) return false;
        if (!CollectionUtils.equal((Object) name, (Object) img.name)) return false;
        if (!CollectionUtils.equal((Object) title, (Object) img.title)) return false;
        if (!CollectionUtils.equal(path, img.path)) return false;
        if (!CollectionUtils.equal((Object) sourceName, (Object) img.sourceName)) return false;
        if (!CollectionUtils.equal(rotationVector, img.rotationVector)) return false;
        if (!CollectionUtils.equal(legacyScale, img.legacyScale)) return false;
        if (!CollectionUtils.equal(corners, img.corners)) return false;
        if (!CollectionUtils.equal(innerCorners, img.innerCorners)) return false;
        if (!CollectionUtils.equal(resolution, img.resolution)) return false;
        if (!CollectionUtils.equal(bounds, img.bounds)) return false;
        return CollectionUtils.equal(index, img.index);
    }

    @Override
    public int hashCode() {
        return Objects.hash(active, valid, offset, name, title, path, sourceName, rotationVector, legacyScale, corners, innerCorners, resolution, bounds, index);
    }

    public Path resolveFile(Catalog catalog) {
        var path = resolvePath(catalog);
        if (CollectionUtils.isNull(path)) return null;
        return path.isAbsolute() ? path : catalog.getDirectory().resolve(path);
    }

    public boolean deleteFile(Catalog catalog) {
        try {
            if (getState() == ImageState.INCOMPLETE)
                return true;
            var toDelete = resolvePath(catalog);
            if (CollectionUtils.isNull(toDelete))
                return false;
            Files.delete(toDelete);
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    @NotNull
    public void updateMatrices(boolean doInverse) {
        if (doInverse || forwardMatrix == null) {
            forwardMatrix = computeMatrix(getUvA(), getUvB(), getCornerA(), getCornerB());
            inverseMatrix = MatrixUtils.invert(forwardMatrix);
        }
    }

    /**
     * Builds the similarity transform fitted to the two pairs of UV and corner points.
     */
    @NotNull
    protected static Matrix2 computeMatrix(Point3 uvA, Point3 uvB, Point32 cornerA, Point32 cornerB) {
        Transform rotationMatrix = new Transform();
        rotationMatrix.m00 = cornerA.getX();
        rotationMatrix.m01 = -cornerA.getZ();
        rotationMatrix.m02 = 1.0;
        rotationMatrix.m10 = cornerA.getZ();
        rotationMatrix.m11 = cornerA.getX();
        rotationMatrix.m13 = 1.0;
        rotationMatrix.m20 = cornerB.getX();
        rotationMatrix.m21 = -cornerB.getZ();
        rotationMatrix.m22 = 1.0;
        rotationMatrix.m30 = cornerB.getZ();
        rotationMatrix.m31 = cornerB.getX();
        String string = getSharedName();
        rotationMatrix.m33 = 1.0;
        Transform inverse = MatrixUtils.invertTransform(rotationMatrix);
        Vector4 dimension = new Vector4(uvA.getX(), uvA.getY(), uvB.getX(), uvB.getY());
        Vector4 destination = new Vector4(dimension);
        inverse.transform(destination);
        Matrix2 forwardMatrix = new Matrix2();
        forwardMatrix.m00 = destination.x;
        forwardMatrix.m01 = -destination.y;
        forwardMatrix.m02 = destination.z;
        forwardMatrix.m10 = destination.y;
        forwardMatrix.m11 = destination.x;
        forwardMatrix.m12 = destination.w;
        forwardMatrix.m22 = 1;
        if (string == null) AppState.check(new AppState[2]);
        return forwardMatrix;
    }

    public double getScaleFactor() {
        return getScaleFactor(forwardMatrix);
    }

    private static double getScaleFactor(Matrix2 matrix) {
        double m00 = matrix.m00;
        double m10 = matrix.m10;
        return Math.sqrt(m00 * m00 + m10 * m10);
    }

    /**
     * Maps a point through the inverse matrix, returning it in the x/z plane.
     */
    @NotNull
    public Point3d toImagePoint(double x, double y) {
        Point3d copyPoint3d;
        if (inverseMatrix == null)
            copyPoint3d = new Point3d();
        else {
            Point3d point3d = new Point3d(x, y, 1);
            copyPoint3d = new Point3d();
            updateMatrices(false);
            inverseMatrix.transform(point3d);
            copyPoint3d.x = point3d.x;
            copyPoint3d.y = 0;
            copyPoint3d.z = point3d.y;
        }
        return copyPoint3d;
    }


    /**
     * Maps a point through the forward matrix.
     */
    public Point22 toPlanePoint(Point3d voxel) {
        Point3d originalVoxel;
        originalVoxel = ChangeBuilder.toHomogeneous(voxel);
        // apply forward matrix
        if (forwardMatrix != null) forwardMatrix.transform(originalVoxel);
        // return result
        return new Point22(originalVoxel.x, originalVoxel.y);
    }

    /**
     * Maps a plane point through the inverse matrix.
     */
    public Point3d fromImagePoint(Point22 t2D) {
        Point3d point3d = new Point3d(t2D.x, t2D.y, 1);
        if (inverseMatrix != null)
            inverseMatrix.transform(point3d);
        return ChangeBuilder.fromHomogeneous(point3d);
    }


    public static void setSharedName(String name) {
        sharedName = name;
    }

    public static String getSharedName() {
        return sharedName;
    }
}
