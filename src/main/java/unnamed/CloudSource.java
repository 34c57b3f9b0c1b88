package unnamed;

import java.util.Iterator;
import java.util.stream.Stream;

import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;

/** The points of one point cloud as Java3D geometry, with the box round them. */
public class CloudSource {

    /** The box round the points. */
    final PointBounds extent = new PointBounds();
    /** The cloud's index among the sources shown. */
    final int index;
    /** The points, one vertex each; null when there are none. */
    final PointArray geometry;
    private final SourceKind kind;
    private final int count;

    /**
     * The first {@code count} points of the stream as a point array, coloured (white, for the shader to tint) and with
     * normals (up) when asked.
     */
    public CloudSource(Stream<Position2> points, int count, SourceKind kind, boolean colored, boolean normals, int index) {
        this.kind = kind;
        this.index = index;
        int format = GeometryArray.COORDINATES | (colored ? GeometryArray.COLOR_3 : 0) | (normals ? GeometryArray.NORMALS : 0);
        PointArray array = count > 0 ? new PointArray(count, format) : null;
        int n = 0;
        for (Iterator<Position2> it = points.iterator(); it.hasNext() && n < count; n++) {
            Position2 p = it.next();
            extent.add(p.getX(), p.getY(), p.getZ());
            array.setCoordinate(n, new double[] {p.getX(), p.getY(), p.getZ()});
            if (colored) {
                array.setColor(n, new float[] {1f, 1f, 1f});
            }
            if (normals) {
                array.setNormal(n, new float[] {0f, 0f, 1f});
            }
        }
        if (array != null) {
            array.setValidVertexCount(n);
        }
        this.count = n;
        this.geometry = n > 0 ? array : null;
    }

    /** True when the source holds points. */
    public boolean isValid() {
        return geometry != null;
    }

    /** What the cloud is: its kind and number of points. */
    public String getLabel() {
        return kind + " (" + count + ")";
    }
}
