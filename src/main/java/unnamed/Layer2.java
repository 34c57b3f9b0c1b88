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
}
