package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import imaging.DoubleImage;
import imaging.ImageKey;
import imaging.LoadMode;
import imaging.LoadedImage;

/**
 * The scan layer of a panorama station: the folder that holds the station's channel images
 * (colour, overlay, depth, the patch's fronts and behinds), one file per channel named
 * {@code <channel>.png} or {@code .jpg}. It reads the depth map and derives the patch's masks.
 */
public class Layer2 {

    private static final String[] EXTENSIONS = {".png", ".jpg"};

    private final GeoPosition position;
    private final Path directory;

    public Layer2(GeoPosition position, Path directory) {
        this.position = position;
        this.directory = directory;
    }

    /** The station that the layer belongs to. */
    public GeoPosition getPosition() {
        return position;
    }

    public Path getDirectory() {
        return directory;
    }

    /** The file of a channel: the one that exists, else the PNG file it would be. */
    public Path getFile(ViewMode2 channel) {
        for (String extension : EXTENSIONS) {
            Path file = directory.resolve(channel.getFileName() + extension);
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        return directory.resolve(channel.getFileName() + EXTENSIONS[0]);
    }

    public boolean hasChannel(ViewMode2 channel) {
        return Files.isRegularFile(getFile(channel));
    }

    /** The key of a channel's image. */
    public ImageKey keyOf(ViewMode2 channel) {
        return ImageKey.of(getFile(channel));
    }

    /** The colour image of the layer (with {@code existing}, only when its file exists); else null. */
    public ImageKey getFirstImage(boolean existing) {
        for (ViewMode2 channel : new ViewMode2[] {ViewMode2.COLOR, ViewMode2.PRIMARY}) {
            if (!existing || hasChannel(channel)) {
                return keyOf(channel);
            }
        }
        return null;
    }

    /** The size of the colour image, read from its header; 0 x 0 when there is none. */
    public Dimension getSize() {
        ImageKey key = getFirstImage(true);
        if (key == null) {
            return new Dimension();
        }
        Dimension size = ImageWriter.readSize(key.getPath().toFile());
        return size == null ? new Dimension() : size;
    }

    /** The horizontal field of view of the images: a full turn. */
    public double getFieldOfView() {
        return 2.0 * Math.PI;
    }

    /** The first of the two channels that the layer has, else the second. */
    public ViewMode2 selectChannel(ViewMode2 first, ViewMode2 second) {
        return hasChannel(first) ? first : second;
    }

    /**
     * The channel's image at the size of the target, its columns shifted by the offset
     * (wrapping round, as a panorama does); the target itself when the channel has no file.
     */
    public BufferedImage extract(BufferedImage target, ViewMode2 channel, int offset) {
        BufferedImage image = read(channel);
        if (image == null) {
            return target;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        if (offset == 0) {
            return scaled;
        }
        BufferedImage shifted = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                shifted.setRGB(Math.floorMod(x + offset, w), y, scaled.getRGB(x, y));
            }
        }
        return shifted;
    }

    /**
     * A mask transformed for a channel: FC2 feathers its edges (a 5 x 5 box average), WC2 gives
     * the weights of the front image (the complement); other channels copy it.
     */
    public DoubleImage transform(DoubleImage mask, ViewMode2 channel) {
        int w = mask.getWidth();
        int h = mask.getHeight();
        DoubleImage result = new DoubleImage(w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double value;
                if (channel == ViewMode2.FC2) {
                    double sum = 0;
                    int n = 0;
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            int yy = y + dy;
                            if (yy >= 0 && yy < h) {
                                sum += mask.get(Math.floorMod(x + dx, w), yy);
                                n++;
                            }
                        }
                    }
                    value = sum / n;
                } else if (channel == ViewMode2.WC2) {
                    value = 1.0 - mask.get(x, y);
                } else {
                    value = mask.get(x, y);
                }
                result.set(x, y, value);
            }
        }
        return result;
    }

    /** Reads the depth channel (16-bit grey in millimetres) into the buffer in metres; false when it cannot. */
    public boolean load(DepthBuffer buffer, boolean wait) {
        BufferedImage depth = read(ViewMode2.DEPTH);
        if (depth == null) {
            return false;
        }
        int w = depth.getWidth();
        int h = depth.getHeight();
        buffer.resize(w, h);
        Raster raster = depth.getRaster();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                buffer.getData().put(y * w + x, raster.getSample(x, y, 0) / 1000f);
            }
        }
        return true;
    }

    /** The channel's image as read now (whatever the mode; none in it when the channel has no readable file). */
    public LoadedImage load(ViewMode2 channel, LoadMode mode) {
        return new LoadedImage(read(channel));
    }

    /** How many 2:1 panoramas the overlay image stacks one under the other (1 without an overlay). */
    public int slotCount() {
        BufferedImage overlay = read(ViewMode2.OVERLAY);
        return overlay == null ? 1 : Math.max(1, overlay.getHeight() / Math.max(1, overlay.getWidth() / 2));
    }

    private BufferedImage read(ViewMode2 channel) {
        File file = getFile(channel).toFile();
        if (!file.isFile()) {
            return null;
        }
        try {
            return ImageIO.read(file);
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(directory);
    }

    private Catalog catalog;

    /** The node of the site tree whose folder holds the station's images. */
    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog value) {
        catalog = value;
    }

    // what a tile export records of the images (see TileExporter)
    private Dimension imageSize;
    private Dimension sourceSize;
    private int tileRows;
    private int gutter;
    private double skew;
    private int undo;
    private String type;

    /** The size of the tiled image (the source scaled to whole tiles), or null before a tiling. */
    public Dimension getImageSize() {
        return imageSize;
    }

    public void setImageSize(Dimension value) {
        imageSize = value;
    }

    /** The size of the source panorama that was tiled, or null. */
    public Dimension getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(Dimension value) {
        sourceSize = value;
    }

    /** How many tiles a row of the tiled image has (twice the rows); 0 when it isn't tiled. */
    public int getTileRows() {
        return tileRows;
    }

    public void setTileRows(int value) {
        tileRows = value;
    }

    /** The width of the mirrored border around each tile, in pixels. */
    public int getGutter() {
        return gutter;
    }

    public void setGutter(int value) {
        gutter = value;
    }

    public double getSkew() {
        return skew;
    }

    public void setSkew(double value) {
        skew = value;
    }

    public int getUndo() {
        return undo;
    }

    public void setUndo(int value) {
        undo = value;
    }

    /** The kind of images the layer holds after a tiling (as the tile descriptor names it). */
    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    /** The name of a channel's image of a tiled panorama: the channel's, after the panorama's name when {@code named}. */
    public static String imageName(ViewMode2 channel, String name, boolean named) {
        return named ? name + "_" + channel.getFileName() : channel.getFileName();
    }

    /** The file of one tile (row and column counted from the image's bottom right): in the folder, [label_]name_channel_row_column with the suffix. */
    public static Path tilePath(int row, int column, Path folder, String label, String suffix, String name,
            ViewMode2 channel) {
        String prefix = label == null || label.isEmpty() ? "" : label + "_";
        return folder.resolve(prefix + imageName(channel, name, true) + "_" + row + "_" + column + suffix);
    }
}
