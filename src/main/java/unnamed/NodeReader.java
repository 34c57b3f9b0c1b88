package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Path;

import org.jogamp.vecmath.Point3d;

/**
 * Reads one record of an archive: the id of its group, its name and group name, its colour and its
 * box (lower and upper corner), as {@link ModelSerializer} writes it.
 */
public final class NodeReader {

    private NodeReader() {
    }

    public static Bounds2 read(ArchiveInput input, ModelContext context, String dial, String version, Path source) throws IOException {
        long start = input.getPosition();
        long parentId = input.readInt();
        String name = input.readUTF();
        String group = input.readUTF();
        Color color = new Color(input.readInt(), true);
        Point3d min = new Point3d(input.readDouble(), input.readDouble(), input.readDouble());
        Point3d max = new Point3d(input.readDouble(), input.readDouble(), input.readDouble());
        Bounds2 record = new Bounds2(name.isEmpty() ? null : name, group, color, min, max);
        record.setParentId(parentId);
        record.setSize(input.getPosition() - start);
        return record;
    }
}
