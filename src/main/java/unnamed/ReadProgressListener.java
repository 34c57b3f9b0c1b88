package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

/**
 * Passes an image reader's progress on to a tile export: reading the image fills the given
 * share of the progress (in percent points) from where the export stood when the read began;
 * with {@code allOrNothing} only the finished read counts.
 */
public class ReadProgressListener implements IIOReadProgressListener {

    private final TileExporter exporter;
    private final float share;
    private final Event progress;
    private final boolean allOrNothing;
    private final ImageReader reader;

    public ReadProgressListener(TileExporter exporter, float share, Event progress, boolean allOrNothing,
            ImageReader reader) {
        this.exporter = exporter;
        this.share = share;
        this.progress = progress;
        this.allOrNothing = allOrNothing;
        this.reader = reader;
    }

    @Override
    public void imageProgress(ImageReader source, float percentageDone) {
        if (!allOrNothing && source == reader) {
            exporter.updateProgress(progress, true, exporter.baseProgress, share * percentageDone, null);
        }
    }

    @Override
    public void imageComplete(ImageReader source) {
        exporter.updateProgress(progress, true, exporter.baseProgress, share * 100f, null);
        exporter.advance();
    }

    @Override
    public void readAborted(ImageReader source) {
        Log.log.warn("Image read aborted");
    }

    @Override
    public void imageStarted(ImageReader source, int imageIndex) {
    }

    @Override
    public void sequenceStarted(ImageReader source, int minIndex) {
    }

    @Override
    public void sequenceComplete(ImageReader source) {
    }

    @Override
    public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) {
    }

    @Override
    public void thumbnailProgress(ImageReader source, float percentageDone) {
    }

    @Override
    public void thumbnailComplete(ImageReader source) {
    }
}
