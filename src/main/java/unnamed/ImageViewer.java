package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import geometry.Transform;
import imaging.ExportFormat;

/**
 * The import of a panorama as a station: writes the image (at the chosen resolution) and the
 * station's file (SceneSettings' keys: name, image, place, heading, title) into a folder of the
 * chosen catalogue, and adds the station to that node of the site.
 */
public class ImageViewer {

    private final ProjectInfo project;
    private Transform transform;
    private ScanType type;
    private String imageName;
    private final boolean existing;
    private ExportFormat format;
    private boolean autoOrient;
    private String description = "";
    private String outputFolder = "";
    private ImageEntry entry;
    private final AtomicInteger pending = new AtomicInteger();
    private volatile ImportResult result;

    private ImageViewer(ProjectInfo project, Transform transform, ScanType type, String name, boolean existing) {
        this.project = project;
        this.transform = transform;
        this.type = type;
        this.imageName = name;
        this.existing = existing;
    }

    /**
     * An import into the project (its site's catalogues) of the type, placed by the transform,
     * the station named {@code name}; with {@code existing}, the re-export of that station.
     */
    public static ImageViewer create(ProjectInfo project, Transform transform, ScanType type, String name, boolean existing) {
        ImageViewer viewer = new ImageViewer(project, transform, type, name, existing);
        if (existing) {
            for (Catalog catalog : viewer.getCatalogs()) {
                for (GeoPosition station : catalog.getPositions()) {
                    if (station.getId().equals(name)) {
                        viewer.entry = new ImageEntry(station);
                    }
                }
            }
        }
        return viewer;
    }

    /** True for an image that a station can show: a full panorama, twice as wide as high. */
    public static boolean isSupported(BufferedImage image) {
        return image != null && image.getWidth() == 2 * image.getHeight();
    }

    /** True when the import re-exports a station that exists. */
    public boolean isExisting() {
        return existing;
    }

    /** The folder of the project's site (its home node's), else the working folder. */
    public Path getTargetDirectory() {
        if (project != null && project.getHomeNode() != null && project.getHomeNode().getDirectory() != null) {
            return project.getHomeNode().getDirectory();
        }
        return Paths.get("").toAbsolutePath();
    }

    /** The nodes of the project's site, the home node first. */
    public List<Catalog> getCatalogs() {
        List<Catalog> all = new ArrayList<>();
        if (project != null && project.getHomeNode() != null) {
            collect(project.getHomeNode(), all);
        }
        return all;
    }

    private static void collect(Catalog node, List<Catalog> all) {
        all.add(node);
        for (Catalog child : node.getChildren()) {
            collect(child, all);
        }
    }

    /** The folders of the site's nodes, as the catalogues are listed. */
    public List<Path> getSourcePaths() {
        List<Path> paths = new ArrayList<>();
        for (Catalog catalog : getCatalogs()) {
            paths.add(catalog.getPath(false));
        }
        return paths;
    }

    public ScanType getType() {
        return type;
    }

    public void setType(ScanType value) {
        type = value;
    }

    public String getImageName() {
        return imageName == null ? "" : imageName;
    }

    public void setImageName(String value) {
        imageName = value;
    }

    /** The resolution the image is written at; null: as it is. */
    public ExportFormat getFormat() {
        return format;
    }

    public void setFormat(ExportFormat value) {
        format = value;
    }

    /** Places the station: its centre the translation, its heading the turn about the model's up. */
    public void setTransform(Transform value) {
        transform = value;
    }

    /** Records whether the station is to be turned to the model's north by the program (kept in its file). */
    public void setAutoOrient(boolean value) {
        autoOrient = value;
    }

    /** Sets the station's title; the import itself, so that the output folder can follow. */
    public ImageViewer setDescription(String value) {
        description = value;
        return this;
    }

    /** Where an export writes its image (empty: the station's folder). */
    public ImageViewer setOutputFolder(String value) {
        outputFolder = value;
        return this;
    }

    /** The station that the import wrote (or re-exports), or null. */
    public ImageEntry getEntry() {
        return entry;
    }

    /** The number of imports and exports still running. */
    public int getPendingCount() {
        return pending.get();
    }

    /** How the last import ended; null while none ended. */
    public ImportResult getResult() {
        return result;
    }

    /** True when no node of the site has a station or folder of that name (no name is not taken), confirmed by the user or not. */
    public boolean checkName(boolean confirm, String name) {
        if (name == null || name.isEmpty()) {
            return true;
        }
        for (Catalog catalog : getCatalogs()) {
            for (GeoPosition station : catalog.getPositions()) {
                if (station.getId().equals(name)) {
                    return false;
                }
            }
            if (catalog.getDirectory() != null && Files.exists(catalog.getDirectory().resolve(name))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Imports the image as a station of the catalogue, in the background, once the caller's
     * event is done (the dialog applies its settings in it): refused (NAME_TAKEN) for a taken
     * name, FAILED without a catalogue, a name or an image, or when the files can't be written.
     */
    public CompletableFuture<Void> importImage(BufferedImage image, File file, Catalog catalog, boolean confirm, Progress progress) {
        pending.incrementAndGet();
        result = null;
        CompletableFuture<Void> afterEvent = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> afterEvent.complete(null));
        return afterEvent.thenRunAsync(() -> {
            try {
                result = write(image, file, catalog, confirm, progress);
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    private ImportResult write(BufferedImage image, File file, Catalog catalog, boolean confirm, Progress progress) {
        String name = getImageName();
        if (catalog == null || catalog.getDirectory() == null || name.isEmpty() || image == null) {
            return ImportResult.FAILED;
        }
        if (!checkName(confirm, name)) {
            Log.log.warn("Import refused, a station is named " + name);
            return ImportResult.NAME_TAKEN;
        }
        Path folder = catalog.getDirectory().resolve(name);
        try {
            Files.createDirectories(folder);
            BufferedImage written = format == null ? image : scale(image, format.getWidth());
            Path colour = folder.resolve(ViewMode2.COLOR.getFileName() + ImageEntry.FILE_TYPE.getExtension());
            if (!ImageWriter.write(toRgb(written), colour.toFile(), ImageEntry.FILE_TYPE)) {
                throw new IOException("cannot write " + colour);
            }
            progress.setFraction(0.8);
            writeStationFile(folder.resolve(GeoPosition.FILE_NAME), name, file);
        } catch (IOException e) {
            Log.log.error("Import of " + name + " failed: " + e);
            return ImportResult.FAILED;
        }
        GeoPosition station = new GeoPosition(folder.resolve(GeoPosition.FILE_NAME), AppContext2.getScene());
        SwingUtilities.invokeLater(() -> {
            if (station.getLayer() != null) {
                station.getLayer().setCatalog(catalog);
            }
            station.setOrder(catalog.getPositions().size());
            catalog.getPositions().add(station);
        });
        entry = new ImageEntry(station);
        progress.setFraction(1.0);
        return ImportResult.SUCCESS;
    }

    private void writeStationFile(Path target, String name, File source) throws IOException {
        Properties attributes = new Properties();
        attributes.setProperty(SceneKeys.NAME, name);
        attributes.setProperty(SceneKeys.IMAGE, ViewMode2.COLOR.getFileName());
        Transform placement = transform == null ? identity() : transform;
        attributes.setProperty(SceneKeys.X, number(placement.getM03()));
        attributes.setProperty(SceneKeys.Y, number(placement.getM13()));
        attributes.setProperty(SceneKeys.Z, number(placement.getM23()));
        GeoPosition turned = GeoPosition.create(name);
        turned.setTransform(placement);
        attributes.setProperty(SceneKeys.HEADING, number(Math.toDegrees(turned.getAngle())));
        attributes.setProperty(SceneKeys.TITLE, description == null ? "" : description);
        attributes.setProperty("autoOrient", String.valueOf(autoOrient));
        if (source != null) {
            attributes.setProperty("source", source.getAbsolutePath());
        }
        try (Writer out = Files.newBufferedWriter(target, StandardCharsets.UTF_8)) {
            attributes.store(out, type + " import");
        }
    }

    private static Transform identity() {
        Transform t = new Transform();
        t.setIdentity();
        return t;
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.6f", value);
    }

    /**
     * Writes the station's image again at the chosen resolution, in the background, as
     * {@code color_<level>.jpg} in the output folder (or the station's); nothing without a station.
     */
    public CompletableFuture<Void> export() {
        ImageEntry exported = entry;
        ExportFormat level = format == null ? ExportFormat._2K : format;
        if (exported == null || !exported.isComplete()) {
            return CompletableFuture.completedFuture(null);
        }
        pending.incrementAndGet();
        return CompletableFuture.runAsync(() -> {
            try {
                BufferedImage image = exported.getImageSource().toBufferedImage();
                Path folder = outputFolder == null || outputFolder.isEmpty()
                        ? exported.getStation().getLayer().getDirectory() : Paths.get(outputFolder);
                Files.createDirectories(folder);
                Path target = folder.resolve(ViewMode2.COLOR.getFileName() + "_" + level.getLabel() + ImageEntry.FILE_TYPE.getExtension());
                if (!ImageWriter.write(toRgb(scale(image, level.getWidth())), target.toFile(), ImageEntry.FILE_TYPE)) {
                    throw new IOException("cannot write " + target);
                }
            } catch (IOException e) {
                Log.log.error("Export failed: " + e);
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    /** The image at the width (height half of it). */
    private static BufferedImage scale(BufferedImage image, int width) {
        if (image.getWidth() == width) {
            return image;
        }
        BufferedImage scaled = new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, width / 2, null);
        g.dispose();
        return scaled;
    }

    /** JPEG takes neither alpha nor 16-bit grey: the image as plain RGB. */
    private static BufferedImage toRgb(BufferedImage image) {
        if (image.getType() == BufferedImage.TYPE_INT_RGB) {
            return image;
        }
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return rgb;
    }
}
