package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import org.jogamp.java3d.Texture;

/**
 * The textures of a tiled station: one per cube face, drawn from the panorama's overview that
 * its tile export wrote (the colour image when there is none), and how many tiles a face's side
 * is cut into.
 */
public class TileFactory {

    /** The side of a face's texture, in pixels. */
    public static final int FACE_SIZE = 512;

    private static final int DEFAULT_SUBDIVISIONS = 4;

    private final GeoPosition station;
    private final Map<Face, Texture> textures = new EnumMap<>(Face.class);
    private BufferedImage panorama;

    public TileFactory(GeoPosition station) {
        this.station = station;
    }

    /** How many tiles each side of a face is cut into. */
    public int getSubdivisions() {
        return DEFAULT_SUBDIVISIONS;
    }

    /** The request of a face's texture (it is drawn once, then kept). */
    public Loaders.TextureRequest textureFor(Face face, ViewMode viewMode) {
        return new Loaders.TextureRequest(null, () -> faceTexture(face, viewMode));
    }

    /** The texture of the face; null when the station has no panorama to draw it from. */
    synchronized Texture faceTexture(Face face, ViewMode viewMode) {
        Texture texture = textures.get(face);
        if (texture == null) {
            BufferedImage image = faceImage(face);
            if (image == null) {
                return null;
            }
            texture = new org.jogamp.java3d.utils.image.TextureLoader(image).getTexture();
            textures.put(face, texture);
        }
        return texture;
    }

    /**
     * The face as seen from the station: each pixel's direction (tiles' frame, Z up, which the
     * grid turns to the station's Y up) looked up in the panorama by its longitude and latitude.
     */
    BufferedImage faceImage(Face face) {
        BufferedImage source = panorama();
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage image = new BufferedImage(FACE_SIZE, FACE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int py = 0; py < FACE_SIZE; py++) {
            for (int px = 0; px < FACE_SIZE; px++) {
                double[] d = face.direction((px + 0.5) / FACE_SIZE, (py + 0.5) / FACE_SIZE);
                // the station's frame: x, then the tiles' z as up, the tiles' -y as z; the longitude grows to the right, towards -x
                double longitude = Math.atan2(-d[0], -d[1]);
                double latitude = Math.asin(Math.max(-1.0, Math.min(1.0, d[2])));
                int sx = (int) ((longitude + Math.PI) / (2.0 * Math.PI) * w);
                int sy = (int) ((0.5 - latitude / Math.PI) * h);
                image.setRGB(px, py, source.getRGB(Math.floorMod(sx, w), Math.max(0, Math.min(h - 1, sy))));
            }
        }
        return image;
    }

    private synchronized BufferedImage panorama() {
        if (panorama == null) {
            Path file = overviewFile();
            if (file == null && station.getImagePath() != null && Files.isRegularFile(station.getImagePath())) {
                file = station.getImagePath();
            }
            panorama = file == null ? null : ImageWriter.load(file.toString());
        }
        return panorama;
    }

    /** The overview that the station's tile export wrote beside its tiles, or null. */
    private Path overviewFile() {
        Path folder = station.getProjectPath();
        if (folder == null) {
            return null;
        }
        String name = Layer2.imageName(ViewMode2.OVERVIEW, station.getFileName(), true);
        for (ImageFormat format : ImageFormat.values()) {
            Path file = folder.resolve("tiles").resolve(format.withExtension(name));
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }
}
