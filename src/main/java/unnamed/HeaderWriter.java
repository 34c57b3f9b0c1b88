package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import geometry.Point3d;

/**
 * Writes the header of a point-cloud index: its cube (which holds every point), the octree's sizes, the layout of
 * its files and the point record, then the job's own properties; a "key=value" line each.
 */
public class HeaderWriter {

    private HeaderWriter() {
    }

    /** Writes the header of the cube's index to the stream and closes it. */
    public static void write(ShapeGroup cube, OutputStream out, int nodeCapacity, Layout layout, Config config,
            PropertyMap properties) throws IOException {
        Point3d min = cube.getMin();
        Point3d max = cube.getMax();
        Point3d center = cube.getCenter();
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
            writer.println("center=" + triple(center));
            writer.println("min=" + triple(min));
            writer.println("max=" + triple(max));
            writer.println("size=" + cube.getSize());
            writer.println("depth=" + Tree.depthFor(cube.getSize() / 2, config));
            writer.println("nodeCapacity=" + nodeCapacity);
            writer.println("spacing=" + config.pointSpacing);
            writer.println("leafLimit=" + config.leafLimit);
            writer.println("resolution=" + config.getResolution());
            writer.println("layout=" + layout);
            writer.println("record=" + config.sizeProvider.getType() + " " + config.sizeProvider.getPointSize());
            writer.println("entries=" + config.sizeProvider.getType().getFileName());
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                writer.println(entry.getKey() + "=" + entry.getValue());
            }
        }
    }

    private static String triple(Point3d p) {
        return String.format(Locale.ROOT, "%s %s %s", p.x, p.y, p.z);
    }
}
