/*
 * Collects a tiled panorama's layout and details into a Properties table and stores it as an XML
 * properties file beside the given descriptor path. Layout numbers and both sizes are written on
 * every call, while text details pass through put, which drops null or empty values, so a reader
 * must treat a missing key as unset. A write failure is logged and returned as false instead of
 * thrown.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

import geometry.Transform;
import types.ImageKind;

/**
 * Writes a tiled panorama's descriptor: what a viewer needs to read its tiles back (sizes,
 * tile rows, gutter, placement) and its details, as an XML properties file.
 */
public class Exporter {

    /** The extension that the descriptor's file name gets. */
    public static final String EXTENSION = ".xml";

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private Exporter() {
    }

    /**
     * Writes the descriptor to {@code descriptor} plus {@link #EXTENSION}; false (logged) when it
     * can't be written. Null details are left out.
     */
    public static boolean export(int pageIndex, ViewFilter filter, Path descriptor, String fileName, Transform placement,
            Dimension sourceSize, Dimension imageSize, int tileRows, int gutter, double skew, int undo, boolean tiled,
            String source, String type, int compression, int columns, int opacity, String keywords, String title,
            int orientation, String description, Date date, Path preview, Settings settings, String baseName,
            ImageKind kind, String comment) {
        Properties p = new Properties();
        p.setProperty("page", String.valueOf(pageIndex));
        // String.valueOf turns a null filter into the text "null" instead of leaving the key out.
        p.setProperty("filter", String.valueOf(filter));
        p.setProperty("name", fileName);
        if (placement != null) {
            p.setProperty("placement", MatOps.format(placement));
        }
        // Sizes are stored as width "x" height, e.g. a 4096 by 2048 image gives 4096x2048.
        p.setProperty("sourceSize", sourceSize.width + "x" + sourceSize.height);
        p.setProperty("imageSize", imageSize.width + "x" + imageSize.height);
        p.setProperty("tileRows", String.valueOf(tileRows));
        p.setProperty("gutter", String.valueOf(gutter));
        p.setProperty("skew", String.valueOf(skew));
        p.setProperty("undo", String.valueOf(undo));
        p.setProperty("tiled", String.valueOf(tiled));
        p.setProperty("compression", String.valueOf(compression));
        p.setProperty("columns", String.valueOf(columns));
        p.setProperty("opacity", String.valueOf(opacity));
        p.setProperty("orientation", String.valueOf(orientation));
        put(p, "source", source);
        put(p, "type", type);
        put(p, "keywords", keywords);
        put(p, "title", title);
        put(p, "description", description);
        // The date is kept as epoch milliseconds, so reading it back needs no date format.
        put(p, "date", date == null ? null : String.valueOf(date.getTime()));
        put(p, "preview", preview == null ? null : preview.toString());
        put(p, "baseName", baseName);
        put(p, "kind", kind == null ? null : kind.name());
        put(p, "comment", comment);
        // The extension is appended to the last name element in the same folder, e.g. /out/pano
        // becomes /out/pano.xml.
        Path file = descriptor.resolveSibling(descriptor.getFileName() + EXTENSION);
        // newOutputStream creates the file or truncates an existing one, and the stream is closed
        // before either return.
        try (OutputStream out = Files.newOutputStream(file)) {
            p.storeToXML(out, "tiles of " + fileName);
            return true;
        } catch (IOException e) {
            Log.log.error(file + ": " + Log.stackTrace(e));
            return false;
        }
    }

    /**
     * An empty string counts as absent, so the key is only present when it has text.
     */
    private static void put(Properties p, String key, String value) {
        if (value != null && !value.isEmpty()) {
            p.setProperty(key, value);
        }
    }
}
