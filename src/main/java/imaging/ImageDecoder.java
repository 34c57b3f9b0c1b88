package imaging;

import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import unnamed.Log;

/** Reads image files (through ImageIO: PNG, JPEG, BMP, GIF, TIFF). */
public class ImageDecoder {

    public static final ImageDecoder DEFAULT = new ImageDecoder();

    /** The file's image; one that holds no pixels when the file can't be read. */
    public LoadedImage load(Path file) {
        try {
            return new LoadedImage(ImageIO.read(file.toFile()));
        } catch (IOException e) {
            Log.log.warn("Cannot read the image " + file + ": " + e);
            return new LoadedImage(null);
        }
    }
}
