package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import imaging.DoubleImage;
import imaging.ImageKey;
import imaging.LoadMode;
import imaging.Source;
import imaging.SourceFactory;

/**
 * The images of a panorama layer by channel: the files of the layer's folder, images that a
 * job put in memory, and the patch's results, which it writes to the layer's cache folder.
 */
public class LayerImages {

    private final Layer2 layer;
    private final Map<ViewMode2, Source> channels = new EnumMap<>(ViewMode2.class);

    public LayerImages(Layer2 layer) {
        this.layer = layer;
    }

    /** The source of a channel: one put in memory, else the layer's file. */
    public synchronized Source getChannel(ViewMode2 channel) {
        return channels.computeIfAbsent(channel, c -> SourceFactory.factory.create(layer.keyOf(c)));
    }

    /** Puts an image source in the place of a channel. */
    public synchronized void put(ViewMode2 channel, Source source) {
        channels.put(channel, source);
    }

    /** The source of a channel; with PRELOAD its reading begins now. */
    public Source load(ViewMode2 channel, LoadMode mode) {
        Source source = getChannel(channel);
        if (mode == LoadMode.PRELOAD) {
            source.request(this);
        }
        return source;
    }

    /** A channel's image as values 0..1, or null when it has none. */
    public DoubleImage getDoubleImage(ViewMode2 channel) {
        BufferedImage pixels = getChannel(channel).getPixels();
        return pixels == null ? null : DoubleImage.fromImage(pixels);
    }

    /**
     * Keeps the patch's results: the masks and the front and behind images go to the cache
     * folder, and the front and behind images become the PRIMARY and SECONDARY channels.
     */
    public void store(DoubleImage mask, DoubleImage featheredMask, DoubleImage weights, BufferedImage front, BufferedImage behind) {
        put(ViewMode2.PRIMARY, SourceFactory.factory.register(front));
        put(ViewMode2.SECONDARY, SourceFactory.factory.register(behind));
        Path dir = getCacheDirectory();
        try {
            Files.createDirectories(dir);
            ImageIO.write(mask.toImage(), "png", dir.resolve(ViewMode2.MASK.getFileName() + ".png").toFile());
            ImageIO.write(featheredMask.toImage(), "png", dir.resolve(ViewMode2.FC2.getFileName() + ".png").toFile());
            ImageIO.write(weights.toImage(), "png", dir.resolve(ViewMode2.WC2.getFileName() + ".png").toFile());
            ImageIO.write(front, "png", dir.resolve(ViewMode2.PRIMARY.getFileName() + ".png").toFile());
            ImageIO.write(behind, "png", dir.resolve(ViewMode2.SECONDARY.getFileName() + ".png").toFile());
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** Drops the read pixels of every channel; they are read again when asked for. */
    public synchronized void refresh() {
        channels.values().forEach(Source::flush);
    }

    /** Lets go of every channel. */
    public synchronized void release() {
        for (Source source : channels.values()) {
            source.unbind(this);
            source.flush();
        }
    }

    /** Forgets the channels, so that they are looked up anew (in the cache folder first). */
    public synchronized void reset() {
        release();
        channels.clear();
        Path dir = getCacheDirectory();
        for (ViewMode2 channel : new ViewMode2[] {ViewMode2.PRIMARY, ViewMode2.SECONDARY}) {
            Path file = dir.resolve(channel.getFileName() + ".png");
            if (Files.isRegularFile(file)) {
                channels.put(channel, SourceFactory.factory.create(ImageKey.of(file)));
            }
        }
    }

    /** The layer's folder. */
    public Path getPath() {
        return layer.getDirectory();
    }

    /** Where the patch's results are kept. */
    public Path getCacheDirectory() {
        return getPath().resolve(ImageLayer.cachePath);
    }
}
