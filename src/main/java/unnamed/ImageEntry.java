package unnamed;

import geometry.Transform;
import imaging.ImageDecoder;
import imaging.LoadedImage;

/** A station that an import wrote: its place and its colour image. */
public class ImageEntry {

    /** The format that imports write station images in. */
    public static final ImageFormat FILE_TYPE = ImageFormat.JPG;

    private final GeoPosition station;

    public ImageEntry(GeoPosition station) {
        this.station = station;
    }

    public GeoPosition getStation() {
        return station;
    }

    /** Where the station is in the model (its frame). */
    public Transform getTransform() {
        return station.getTransform();
    }

    /** True once the station's colour image is written. */
    public boolean isComplete() {
        return station.getLayer() != null;
    }

    /** The station's colour image, read from its file. */
    public LoadedImage getImageSource() {
        return ImageDecoder.DEFAULT.load(station.getLayer().getFile(ViewMode2.COLOR));
    }
}
