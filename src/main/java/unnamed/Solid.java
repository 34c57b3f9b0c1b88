package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import geometry.Point3d;

/**
 * A solid given by its cross-section loops (the same number of corners each): one loop is a flat
 * face, two loops the sides between them (a prism or a loft), closed by the end faces.
 */
public class Solid {

    private final List<List<Point3d>> loops = new ArrayList<>();

    public Solid(List<List<Point3d>> loops) {
        for (List<Point3d> loop : loops) {
            this.loops.add(Collections.unmodifiableList(new ArrayList<>(loop)));
        }
    }

    public List<List<Point3d>> getLoops() {
        return Collections.unmodifiableList(loops);
    }

    /** True for a solid with sides (two loops or more), false for a flat face. */
    public boolean isClosed() {
        return loops.size() > 1;
    }

    /** The area of the first loop (its polygon's area). */
    public double getArea() {
        List<Point3d> loop = loops.isEmpty() ? List.of() : loops.get(0);
        double nx = 0, ny = 0, nz = 0;
        for (int i = 0; i < loop.size(); i++) {
            Point3d a = loop.get(i);
            Point3d b = loop.get((i + 1) % loop.size());
            nx += a.y * b.z - a.z * b.y;
            ny += a.z * b.x - a.x * b.z;
            nz += a.x * b.y - a.y * b.x;
        }
        return 0.5 * Math.sqrt(nx * nx + ny * ny + nz * nz);
    }
}
